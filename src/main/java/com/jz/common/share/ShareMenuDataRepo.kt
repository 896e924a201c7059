/*
 * Builds the ordered list of entries for a share menu, each pairing a label, a target code from
 * the companion constants and an icon drawable. The flags pick one of three menus: QQ and WeChat
 * when shareToQQAndWeChat is set, the app plus QQ and WeChat when only shareToApp is set, and
 * otherwise WeChat friends and Moments. Only the last menu reads the share bean, and it may add a
 * face-to-face invite entry.
 */
package com.jz.common.share

import com.jz.common.R

class ShareMenuDataRepo {

    companion object {

        /**
         * These codes differ from UMShareH5Helper's own constants: 4 (WeChat friends here) passed
         * there unchanged is not its 1, so it would select Moments.
         */
        const val SHARE_TO_APP = 1 //分享到工地考勤
        const val SHARE_TO_WORK_CIRCLE = 2 //分享到工程圈
        const val SHARE_TO_QQ_FRIENDS = 3 //qq分享
        const val SHARE_TO_WECHAT_FRIENDS = 4 //微信分享
        const val SHARE_TO_QZONE = 5 //qq空间分享
        const val SHARE_TO_WECHAT_FRIENDS_CIRCLE = 6 //微信朋友圈分享
        const val SHARE_TO_FACE_TO_FACE = 7 // 面对面分享

    }


    fun initShareMenuConfigData(
        shareToQQAndWeChat: Boolean,
        shareToApp: Boolean,
        hideFaceToFace: Boolean,
        shareBean: ShareBean?,
    ): MutableList<ShareMenuConfigBean> {
        val dataList = mutableListOf<ShareMenuConfigBean>()
        // Branches are tested in order, so shareToQQAndWeChat wins when both flags are true, and
        // shareBean and hideFaceToFace are then ignored.
        when {
            shareToQQAndWeChat -> {
                dataList.add(
                    ShareMenuConfigBean(
                        "分享到QQ", SHARE_TO_QQ_FRIENDS,
                        R.drawable.common_icon_umeng_socialize_qq
                    )
                )
                dataList.add(
                    ShareMenuConfigBean(
                        "分享到微信", SHARE_TO_WECHAT_FRIENDS,
                        R.drawable.common_icon_umeng_socialize_wechat
                    )
                )
            }
            shareToApp -> {
                dataList.apply {
                    add(
                        ShareMenuConfigBean(
                            "工地考勤", SHARE_TO_APP,
                            R.drawable.common_icon_share_jgj_app
                        )
                    )
                    add(
                        ShareMenuConfigBean(
                            "QQ好友", SHARE_TO_QQ_FRIENDS,
                            R.drawable.common_icon_umeng_socialize_qq
                        )
                    )
                    add(
                        ShareMenuConfigBean(
                            "微信好友", SHARE_TO_WECHAT_FRIENDS,
                            R.drawable.common_icon_umeng_socialize_wechat
                        )
                    )
                }
            }
            else -> {
                dataList.apply {
                    add(
                        ShareMenuConfigBean(
                            "分享给\n微信好友", SHARE_TO_WECHAT_FRIENDS,
                            R.drawable.common_icon_umeng_socialize_wechat
                        )
                    )
                    add(
                        ShareMenuConfigBean(
                            "分享到\n微信朋友圈", SHARE_TO_WECHAT_FRIENDS_CIRCLE,
                            R.drawable.common_icon_umeng_socialize_wechat_circle
                        )
                    )
                }

                // The null-or-empty test short-circuits first, which keeps shareBean!! from
                // failing. For example, a url containing invite_code with hideFaceToFace false
                // gives three entries, while a null bean leaves two.
                if (shareBean?.url.isNullOrEmpty().not() && shareBean!!.url.let {
                        it.contains("mobid") || it.contains("invite_code")
                    } && !hideFaceToFace
                ) {
                    dataList.add(
                        ShareMenuConfigBean(
                            "面对面\n邀请", SHARE_TO_FACE_TO_FACE,
                            R.drawable.common_icon_share_face_to_face
                        )
                    )
                }

            }
        }


        return dataList
    }

}
