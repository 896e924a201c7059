package com.daltato.ad_biz_data.rep.req

/** Body of the config requests that match all ad locations. */
open class BaseAdConfigParamsModel
