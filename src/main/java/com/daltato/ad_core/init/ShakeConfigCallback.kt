package com.daltato.ad_core.init

import com.daltato.ad_service.config.IAdShakeConfigProvider

/** Hands the host's shake settings provider (or null) to AdShakeConfigHelper. */
class ShakeConfigCallback(val provider: IAdShakeConfigProvider?)
