package com.daltato.ad_biz_data.daltato.rep.req

import com.daltato.ad_biz_data.rep.req.BaseAdConfigParamsModel

/** Body of the config requests for one ad location. */
class AdConfigParamsModel(val adLocation: String?) : BaseAdConfigParamsModel()
