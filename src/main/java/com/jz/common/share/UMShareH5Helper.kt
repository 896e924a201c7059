/*
 * Shares content described by a JSON string to WeChat through the WeChat open SDK. A caller stores
 * an activity with with() and then calls share(). share() checks that the WeChat API is available,
 * parses the JSON into a ShareBean, loads its image asynchronously and passes the bean to
 * shareToWeChat. That method sends a mini-program, webpage or image message built from the stored
 * activity. It then subscribes the caller's callback to result strings posted on the data bus
 * under SHARE_RESULT.
 */
package com.jz.common.share

import android.app.Activity
import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.jz.basic.databus.JgjDataBus
import com.jz.basic.json.JsonProxy
import com.jz.basic.listener.BitMapResultListener
import com.jz.basic.listener.UrlConvertBitmapUtil
import com.jz.common.BuildConfig
import com.jz.common.pay.wxapi.WXAPIConfig
import com.jz.scaffold.popup.toast.JgjCommonToast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class UMShareH5Helper {

    companion object {
        const val SHARE_TO_WECHAT_FRIENDS = 1 //微信分享
        const val SHARE_TO_WECHAT_FRIENDS_CIRCLE = 2 //微信朋友圈分享

        const val SHARE_RESULT = "share_result"
    }

    /**
     * Kept until with() replaces it. While it is null, share() stops after the WeChat check and
     * each send method returns without sending.
     */
    private var activity: Activity? = null

    /**
     * Returns this so the call can be chained, as in with(activity).share(...).
     */
    fun with(activity: Activity?): UMShareH5Helper {
        this.activity = activity
        return this
    }

    fun share(data: String?, shareType: Int, shareResultCallback: (String) -> Unit) {
        val iwxapi = WXAPIConfig.getWXAPI()
        // This check runs before the activity check, so the install toast is attempted even when
        // no activity is set.
        if (iwxapi == null || !iwxapi.isWXAppInstalled) {
            JgjCommonToast.instance()
                .showShortToast(activity, "请先安装微信应用", -3)
            return
        }

        if (activity == null) {
            return
        }

        // Sending waits for onResult, so the message goes out, and the callback is registered,
        // only after the image load finishes, not when share() returns.
        val shareBean = JsonProxy.instance().fromJson(data, ShareBean::class.java)
        UrlConvertBitmapUtil.getShareBitmap(
            null,
            shareBean.imgUrl,
            null,
            activity!!,
            object : BitMapResultListener {
                override fun onResult(bitmap: Bitmap?) {
                    // The bitmap may be null. It is stored on the bean so the chosen send method
                    // can use it for the image and the thumbnail.
                    shareBean.imageBitMap = bitmap
                    shareToWeChat(shareBean, shareType, shareResultCallback)
                }
            }
        )
    }

    internal fun shareToWeChat(
        shareBean: ShareBean,
        shareType: Int,
        shareResultCallback: (String) -> Unit
    ) {
        // An explicit shareType of 1, 2 or 3 picks mini program, webpage or image. Otherwise the
        // first non-empty of appId with path, url, then imgUrl decides. Every branch, the error
        // toast included, then registers the callback.
        when {
            // The bean's own shareType is checked before any field. For example, a bean with
            // shareType 2 sends a webpage even when appId and path are set.
            shareBean.shareType == 1 -> {
                shareMiniProgram(shareBean, shareType)
            }

            shareBean.shareType == 2 -> {
                shareUrl(shareBean, shareType)
            }

            shareBean.shareType == 3 -> {
                shareImage(shareBean, shareType)
            }

            shareBean.appId.isNullOrEmpty().not() && shareBean.path.isNullOrEmpty().not() -> {
                shareMiniProgram(shareBean, shareType)
            }

            shareBean.url.isNullOrEmpty().not() -> {
                shareUrl(shareBean, shareType)
            }

            shareBean.imgUrl.isNullOrEmpty().not() -> {
                shareImage(shareBean, shareType)
            }

            else -> {
                JgjCommonToast.instance()
                    .showShortToast(
                        activity, "参数错误", -2
                    )
            }
        }
        // This runs after whichever branch ran. If the activity is not a LifecycleOwner, nothing
        // is observed and the callback is never invoked.
        observeShareResult(shareResultCallback)
    }

    private fun shareImage(shareBean: ShareBean?, shareType: Int) {
        if (activity == null || shareBean == null) {
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")

        val wxImageObject = WXImageObject(shareBean.imageBitMap)

        val msg = WXMediaMessage()
        msg.mediaObject = wxImageObject
        msg.thumbData = UrlConvertBitmapUtil.compressBitmap(shareBean.imageBitMap)
        // The bitmap, when one loaded, is recycled after the thumbnail is compressed, so this
        // bean's bitmap cannot be drawn again.
        shareBean.imageBitMap?.recycle()

        val req = SendMessageToWX.Req()
        req.transaction = "img"
        req.message = msg
        // Only shareType 1 picks a chat session. Any other value, 2 included, picks Moments.
        req.scene =
            if (shareType == SHARE_TO_WECHAT_FRIENDS) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
    }

    private fun shareUrl(shareBean: ShareBean?, shareType: Int) {
        if (activity == null || shareBean == null) {
            return
        }

        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")
        val webpageObject = WXWebpageObject()
        webpageObject.webpageUrl = shareBean.url
        val msg = WXMediaMessage(webpageObject)
        msg.title = shareBean.title
        msg.description = shareBean.describe
        // Unlike shareImage, this path leaves the bean's bitmap unrecycled after compressing it
        // for the thumbnail.
        msg.thumbData = UrlConvertBitmapUtil.compressBitmap(shareBean.imageBitMap)

        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg

        req.scene =
            if (shareType == SHARE_TO_WECHAT_FRIENDS) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api.sendReq(req)
    }

    private fun shareMiniProgram(shareBean: ShareBean?, shareType: Int) {
        if (activity == null || shareBean == null) {
            return
        }
        val api: IWXAPI = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID")

        val wxMiniProgramObject = WXMiniProgramObject()
        // A null url becomes an empty string, so the object never holds a null webpageUrl.
        wxMiniProgramObject.webpageUrl = shareBean.url ?: ""//兼容旧版本，低版本微信
        //设置小程序versionType，正式版\开发版\体验版
        wxMiniProgramObject.miniprogramType = if (BuildConfig.BUILD_TYPE == "release") {
            WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE
        } else {
            //非正式包，使用体验版小程序
            WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW
        }

        // Null appId and path also become empty strings. On the inferred path, both were non-empty
        // to reach here, unless the bean's shareType was 1.
        wxMiniProgramObject.userName = shareBean.appId ?: ""//小程序原始id
        wxMiniProgramObject.path = shareBean.path ?: ""
        val msg = WXMediaMessage(wxMiniProgramObject)
        msg.title = shareBean.title ?: ""
        msg.description = shareBean.describe ?: ""
        msg.thumbData = UrlConvertBitmapUtil.compressBitmap(shareBean.imageBitMap)

        val req = SendMessageToWX.Req()
        req.transaction = "miniProgram"
        req.message = msg

        // 小程序只分享到会话
        req.scene = SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }


    /**
     * Each string posted under SHARE_RESULT is passed unchanged to the callback, with the activity
     * as the lifecycle owner.
     */
    private fun observeShareResult(shareResultCallback: (String) -> Unit) {
        if (activity is LifecycleOwner) {
            JgjDataBus.instance().with<String>(SHARE_RESULT)
                .observeIn(
                    activity as LifecycleOwner,
                    Observer {
                        shareResultCallback(it)
                    })
        }

    }
}
