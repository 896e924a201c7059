/*
 * Gson response model that extends BaseListData of AdConfigListNetModel and reads JSON
 * noDisplayDays into newDeviceNoAdDays.
 */
package com.daltato.ad_biz_data.rep.rsp

import com.google.gson.annotations.SerializedName
import com.daltato.data.net.daltato.BaseListData

class AdAllConfigNetModel(
    @SerializedName(value = "noDisplayDays")
    val newDeviceNoAdDays: Int? = null
) : BaseListData<AdConfigListNetModel>()
