/*
 * Wraps the PermissionX library behind one shared instance to request runtime permissions, chiefly
 * location, and builds the PermissionBean texts its dialogs show. A caller first builds a
 * PermissionBean with one of the get...Info methods, then passes it to getPermission or a location
 * method. Those methods hand the bean to GrantedPermissionXDialog for the rationale,
 * DeniedPermissionXDialog for the forward-to-settings prompt, or ContentAndTitleDialog when GPS is
 * off. Request outcomes reach the caller only through PermissionResultListener's GrantedPermission
 * or DeniedPermission. The instance fields isBoss and isFirst are shared by every caller: isBoss
 * must be set before getLocationInfoWithCustomText is called, and isFirst is reset by each
 * getPermission call.
 */
package com.jz.basic.tools.permissionx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jz.basic.R;
import com.jz.basic.log.LogProxy;
import com.jz.basic.tools.permissionx.bean.PermissionBean;
import com.jz.basic.tools.permissionx.dialog.ContentAndTitleDialog;
import com.jz.basic.tools.permissionx.dialog.DeniedPermissionXDialog;
import com.jz.basic.tools.permissionx.dialog.GrantedPermissionXDialog;
import com.jz.basic.tools.permissionx.listener.PermissionResultListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.dialog.RationaleDialog;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public class XPermissionUtils {
    /**
     * Tag passed to every LogProxy call in this class.
     */
    private final String TAG = "XPermissionUtils";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance, not one that is only partly set up.
     */
    private static volatile XPermissionUtils xPermissionUtils;
    private ContentAndTitleDialog dialog;
    /**
     * Set to true at the start of each getPermission call and cleared by the first explain-reason
     * callback, so the rationale dialog shows at most once per request. It lives on the singleton,
     * so a new getPermission call resets it for any request still open.
     */
    private boolean isFirst;
    /**
     * Chooses between the two granted-content texts in getLocationInfoWithCustomText; it stays
     * false until setCurrentWorkUserRole is called.
     */
    private boolean isBoss;

    private XPermissionUtils() {
    }

    /**
     * Creates the instance lazily on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    public static XPermissionUtils getInstance() {
        if (xPermissionUtils == null) {
            synchronized (XPermissionUtils.class) {
                if (xPermissionUtils == null) {
                    xPermissionUtils = new XPermissionUtils();
                }
            }
        }
        return xPermissionUtils;
    }

    public void setCurrentWorkUserRole(boolean isBoss) {
        // Affects only PermissionBeans built after this call by getLocationInfoWithCustomText;
        // beans already built keep their text.
        this.isBoss = isBoss;
    }

    /*
     * 用户如果是被动申请定位权限
     * */
    public void userPassiveGpsApplyPermission(Activity activity, PermissionResultListener permissonIntetcface) {
        // Only checks and never requests: the listener gets GrantedPermission when the GPS
        // provider is on and both location permissions are held, otherwise DeniedPermission. The
        // activity must not be null, because its system service is read first.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager counts as GPS off, so the method then reports DeniedPermission.
        boolean isOpenGPS = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A permission counts as held when checkSelfPermission returns anything other than
        // PERMISSION_DENIED; GRANTED is the only other value it returns.
        boolean isLoactionPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED)
                &&
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED);
        if (isOpenGPS && isLoactionPermission) {
            //GPS已开启且已授权
            LogProxy.instance().d(TAG, "PermissionX:权限已经授权过");
            if (permissonIntetcface != null) {
                permissonIntetcface.GrantedPermission();
            }
        } else {
            if (permissonIntetcface != null) {
                permissonIntetcface.DeniedPermission();
            }
        }
    }

    /**
     * 是否有Gps权限
     */
    public boolean isHaveGpsPermission(Activity activity) {
        // A null activity gives false at once, before any system service is read.
        if (activity == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGPS = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Both coarse and fine must be granted and the GPS provider must be on; if any of the
        // three is missing, the result is false.
        boolean isLoactionPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                &&
                (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        return isOpenGPS && isLoactionPermission;
    }

    /*
     * 获取定位权限
     * */
    public void getLoactionPermission(Activity activity, PermissionBean permissionBean, PermissionResultListener permissonIntetcface) {
        // Like the other location methods, this one reads the system service before anything else,
        // so a null activity fails here.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean isOpenGPS = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // With GPS off no permission is requested at all; the user only sees the dialog that can
        // open location settings.
        if (!isOpenGPS) {
            //GPS服务未开启，提示去设置中开启
            noGpsService(activity, permissionBean, permissonIntetcface);
        } else {
            // The rationale dialog is built for the same two permissions that are requested, so
            // its text matches the system prompt that follows.
            getPermission(activity, permissonIntetcface, permissionBean, new GrantedPermissionXDialog(activity, permissionBean, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 定位权限有无回调接口对象
     * 未打开GPS回调到{@linkplain PermissionResultListener#DeniedPermission()}
     * 未授权回调到{@linkplain PermissionResultListener#DeniedPermission()}
     * 已经授权回调到{@linkplain PermissionResultListener#GrantedPermission()}
     */
    public void getLocationPermissionNotShowReasonDialog(Activity activity, PermissionResultListener permissonIntetcface) {
        PermissionBean permissionBean;
        // A non-FragmentActivity caller returns here without any callback, so the listener never
        // hears an outcome.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // The text comes from getLocationInfoWithCustomText, so it follows the current isBoss
        // value. The same bean feeds both the GPS-off dialog and the settings dialog.
        permissionBean = XPermissionUtils.getInstance().getLocationInfoWithCustomText();
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // A null LocationManager is treated as GPS off and leads to noGpsService.
        boolean isOpenGPS = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isOpenGPS) {
            //GPS服务未开启，提示去设置中开启
            noGpsService(activity, permissionBean, permissonIntetcface);
        } else {
            // Reached only with GPS on. When both location permissions are already granted, no
            // request is made and the listener is told so at once.
            if (isHaveGpsPermission(activity)) {
                //已经有两个权限了，不需要做处理了
                if (permissonIntetcface != null) {
                    permissonIntetcface.GrantedPermission();
                }
                return;
            }
            // No explain-reason step is configured here, so no rationale dialog comes before the
            // system prompt; only the forward-to-settings dialog is set up.
            PermissionX.init(fragmentActivity)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onForwardToSettings((scope, deniedList) -> {
                        LogProxy.instance().d(TAG, "----PermissionX--区设置弹窗-" + deniedList);
                        // The settings dialog always names both location permissions, whichever of
                        // them are in deniedList.
                        scope.showForwardToSettingsDialog(new DeniedPermissionXDialog(activity, permissionBean, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
                    })
                    .request((allGranted, grantedList, deniedList) -> {
                        // With a null listener the request still runs and dialogs still show; only
                        // the outcome is dropped.
                        if (permissonIntetcface == null) {
                            return;
                        }
                        // allGranted is true only when both coarse and fine are granted; a grant
                        // of coarse alone still reports DeniedPermission.
                        if (allGranted) {
                            permissonIntetcface.GrantedPermission();
                        } else {
                            permissonIntetcface.DeniedPermission();
                        }
                    });
        }
    }

    /**
     * Shows the GPS-off dialog using the bean's texts. Confirming opens the system location-source
     * settings with request code 0 and calls no listener method, so the caller learns the outcome
     * only from its own onActivityResult. Declining reports DeniedPermission.
     */
    public void noGpsService(Activity activity, PermissionBean permissionBean, PermissionResultListener permissonIntetcface) {
        new ContentAndTitleDialog(activity, permissionBean, new ContentAndTitleDialog.PermissonIntetcface() {
            @Override
            public void PermissonSuccess() {
                //跳转到系统定位服务设置页，请求码为0
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            }

            @Override
            public void PermissonFail() {
                //GPS服务未开启错误回调处理,拒绝授权
                if (permissonIntetcface != null) {
                    permissonIntetcface.DeniedPermission();
                }
            }
        }).show();
    }

    /*
     * 获取指定权限
     * */

    public void getPermission(Activity activity, PermissionResultListener permissonIntetcface, PermissionBean permissionBean, RationaleDialog rationaleDialog, String... permissions) {
        //初始化申请权限提醒弹窗提示true代表第一次申请
        isFirst = true;
        // An empty permission list, or a platform before Android 6.0 (API 23) where runtime
        // permissions don't exist, counts as granted at once with no dialog.
        if (permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (permissonIntetcface != null) {
                permissonIntetcface.GrantedPermission();
            }
            return;
        }
        // Callers must pass a FragmentActivity; the cast has no check, so any other Activity type
        // throws here.
        PermissionX.init((FragmentActivity) activity)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallback() {
                    //显示申请权限理由提醒
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        LogProxy.instance().d(TAG, isFirst + "----PermissionX--申请权限弹窗-" + deniedList);
                        // The first explain-reason callback of a request shows rationaleDialog
                        // through the scope. Any later one skips the dialog and reports
                        // DeniedPermission. Example: a first round with [CAMERA] shows the dialog
                        // and sets isFirst to false; a second round in the same request calls
                        // DeniedPermission.
                        if (isFirst) {
                            LogProxy.instance().d(TAG, isFirst + "----PermissionX-1111-申请权限弹窗-");
                            isFirst = false;
                            scope.showRequestReasonDialog(rationaleDialog);
                        } else {
                            if (permissonIntetcface != null) {
                                permissonIntetcface.DeniedPermission();
                            }
                            LogProxy.instance().d(TAG, isFirst + "----PermissionX-22222-申请权限弹窗-");
                        }
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    //显示前往设置提醒
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        // PermissionX calls this for permissions it can no longer request through
                        // the system prompt, such as those the user denied and asked not to be
                        // asked about again.
                        LogProxy.instance().d(TAG, "----PermissionX--区设置弹窗-" + deniedList);
                        // The settings dialog is built from the whole requested set of permissions,
                        // not only from deniedList.
                        scope.showForwardToSettingsDialog(new DeniedPermissionXDialog(activity, permissionBean, permissions));
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        LogProxy.instance().d(TAG, "----PermissionX--GrantedPermission-CC");
                        // allGranted is true only when every requested permission was granted; any
                        // denied permission sends the caller DeniedPermission.
                        if (allGranted) {
                            LogProxy.instance().d(TAG, "----PermissionX--GrantedPermission-AA");
                            if (permissonIntetcface != null) {
                                LogProxy.instance().d(TAG, "----PermissionX--GrantedPermission-BB");
                                permissonIntetcface.GrantedPermission();
                            }
                        } else {
                            if (permissonIntetcface != null) {
                                permissonIntetcface.DeniedPermission();
                            }
                        }
                    }
                });
    }

    /*
     * 获取指定权限
     * */

    public void getPermission(Activity activity, PermissionResultListener permissonIntetcface, PermissionBean permissionBean, String... permissions) {
        // Builds the rationale dialog from the same bean and permission list, so the explain text
        // and the request cover the same set.
        getPermission(activity, permissonIntetcface, permissionBean, new GrantedPermissionXDialog(activity, permissionBean, permissions), permissions);
    }

    /*
     * 相册的权限描述
     * */
    public PermissionBean getAlbumInfo(Context context) {
        // Fixed texts; the context is not read, and the result does not depend on the current
        // grant state.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用存储权限，才能使用“相册”功能，请开启权限");
        permissionBean.setOpenPermContent("开启存储权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_sdcard);
        permissionBean.setDeniedPermistitle("存储服务已关闭");
        permissionBean.setDeniedPermisContent("开启存储服务，才能使用“相册”功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /**
     * 相机和文件权限描述
     * 如果没有授权过相机权限和相册权限，那么弹窗的话一次性弹出
     *
     * @param context    上下文
     * @param isQrCodeBz 是否是二维码扫描
     * @return 返回相机文件权限描述
     */
    public PermissionBean getCameraAndExternalStorageInfo(Context context, boolean isQrCodeBz) {
        // Names only the permissions still missing, because each helper returns its word or an
        // empty string. Example: camera granted and storage missing gives cameraInfo "" and
        // externalStorageInfo "存储", so the content is "存储" with the sd-card icon. Both missing
        // gives "相机和存储" with the combined icon.
        String cameraInfo = getCameraInfoText(context);
        // Storage counts as present only when both WRITE and READ external storage are granted.
        String externalStorageInfo = getExternalStorageInfoText(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int drawable = R.drawable.basic_icon_permission_camera_sdcard;
        // When both are already granted, none of the branches runs: the content stays empty and
        // the combined icon is kept, so the texts name no permission.
        String permisContentInfo = "";
        if (!TextUtils.isEmpty(cameraInfo) && !TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = cameraInfo + "和" + externalStorageInfo;
        } else if (!TextUtils.isEmpty(cameraInfo)) {
            //只拍照了功能
            permisContentInfo = cameraInfo;
            drawable = R.drawable.basic_icon_permission_camera;
        } else if (!TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = externalStorageInfo;
            drawable = R.drawable.basic_icon_permission_sdcard;
        }

        PermissionBean permissionBean = new PermissionBean();
        // isQrCodeBz picks the feature named in the granted text and, below, in the denied text.
        permissionBean.setGrantedPermContent(isQrCodeBz ? "需要使用手机" + permisContentInfo + "权限，才能使用“二维码、相册”功能，请开启权限" : "需要使用手机" + permisContentInfo + "权限，才能使用“拍照”等功能，请开启权限");
        permissionBean.setOpenPermContent("开启" + permisContentInfo + "权限");
        permissionBean.setOpenPermDrawable(drawable);
        permissionBean.setDeniedPermistitle(permisContentInfo + "服务已关闭");
        permissionBean.setDeniedPermisContent("开启" + permisContentInfo + "服务，才能使用“" + (isQrCodeBz ? "二维码" : "拍照") + "”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /**
     * 获取二维码扫描权限
     *
     * @return 返回
     */
    public PermissionBean getScanCameraInfo() {
        // Fixed texts that always name the camera; the grant state is not checked.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用手机相机权限，才能使用“扫一扫”功能，请开启权限");
        permissionBean.setOpenPermContent("开启相机权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_camera);
        permissionBean.setDeniedPermistitle("相机服务已关闭");
        permissionBean.setDeniedPermisContent("开启相机服务，才能使用“扫一扫”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /**
     * 相机和文件权限描述
     * 如果没有授权过相机权限和相册权限，那么弹窗的话一次性弹出
     *
     * @param context 上下文
     * @return 返回相机文件权限描述
     */
    public PermissionBean getCameraAndExternalStorageInfo(Context context) {
        // Same as the two-argument form with isQrCodeBz false, so the texts name the photo
        // feature.
        return getCameraAndExternalStorageInfo(context, false);
    }


    /**
     * 检测是否至少有一个权限已经授权
     */
    public boolean checkPermissions(Context context, String... permissions) {
        // count is the number of permissions not granted, so the result is true when at least one
        // of the permissions is granted. Example: three permissions with two denied gives count 2 != 3,
        // so true. No permissions give 0 == 0, so false.
        int count = 0;
        for (String perm : permissions) {
            boolean isRes = realCheck(context, perm);
            if (isRes) {
                count++;
            }
        }
        return count != permissions.length;
    }

    /*
     * 检测全部权限是否都已授权
     * */
    public boolean checkPermissions2(Context context, String... permissions) {
        // True only when every one of the permissions is granted; the first denied one returns false.
        // No permissions return true.
        for (String perm : permissions) {
            boolean isRes = realCheck(context, perm);
            if (isRes) {
                return false;
            }
        }
        return true;
    }

    /*
     * 检测实际权限，返回true表示未授权
     * */
    private boolean realCheck(Context context, String perm) {
        // True means not granted. A null context counts as not granted, so both checkPermissions
        // helpers treat every permission as missing.
        if (context == null) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED;
    }

    /*
     * 获取文件的标题
     * */
    private String getExternalStorageInfoText(Context context, String... permissions) {
        // Yields "存储" when any of the permissions is not granted and "" when all are, so the
        // dialog text names only what is still missing.
        boolean isResExternalStorage = checkPermissions2(context, permissions);
        return isResExternalStorage ? "" : "存储";
    }

    /*
     * 获取相机的标题
     * */
    private String getCameraInfoText(Context context) {
        // Yields "相机" while the camera permission is not granted and "" once it is.
        boolean isResCamera = checkPermissions2(context, Manifest.permission.CAMERA);
        return isResCamera ? "" : "相机";
    }

    /*
     * 获取拍照权限
     * */
    public PermissionBean getCameraInfo(boolean isRealName) {
        PermissionBean permissionBean = new PermissionBean();
        // isRealName swaps the feature word in both the granted and the denied text; the icon and
        // title stay the same.
        String feature = isRealName ? "实名认证" : "拍照";
        permissionBean.setGrantedPermContent("需要使用手机相机权限，才能使用“" + feature + "”等功能，请开启权限");
        permissionBean.setOpenPermContent("开启相机权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_camera);
        permissionBean.setDeniedPermistitle("相机服务已关闭");
        permissionBean.setDeniedPermisContent("开启相机服务，才能使用“" + feature + "”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /*
     * 获取拍照和外部存储数据写  权限
     * */

    public PermissionBean getCameraAndWriteExternalStorageInfo(Context context) {
        String cameraInfo = getCameraInfoText(context);
        // Checks only WRITE_EXTERNAL_STORAGE. getCameraAndExternalStorageInfo also checks READ, so
        // the two can name storage differently for the same device state.
        String externalStorageInfo = getExternalStorageInfoText(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int drawable = R.drawable.basic_icon_permission_camera_sdcard;
        String permisContentInfo = "";
        // Same selection as getCameraAndExternalStorageInfo: both missing gives "相机和存储" with the
        // combined icon, one missing names only that one, and none missing leaves the content
        // empty.
        if (!TextUtils.isEmpty(cameraInfo) && !TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = cameraInfo + "和" + externalStorageInfo;
        } else if (!TextUtils.isEmpty(cameraInfo)) {
            //只拍照了功能
            permisContentInfo = cameraInfo;
            drawable = R.drawable.basic_icon_permission_camera;
        } else if (!TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = externalStorageInfo;
            drawable = R.drawable.basic_icon_permission_sdcard;
        }

        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用手机" + permisContentInfo + "权限，才能使用“拍照”等功能，请开启权限");
        permissionBean.setOpenPermContent("开启" + permisContentInfo + "权限");
        permissionBean.setOpenPermDrawable(drawable);
        permissionBean.setDeniedPermistitle(permisContentInfo + "服务已关闭");
        permissionBean.setDeniedPermisContent("开启" + permisContentInfo + "服务，才能使用“拍照”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /*
     * 获取语音录制和外部存储  权限
     * */
    public PermissionBean getVoiceAndExternalStorageInfo(Context context) {
        // The microphone is always named and its own grant state is never checked. Storage is
        // added as "和存储" only while either storage permission is missing, which also switches to
        // the audio-and-storage icon.
        int drawable = R.drawable.basic_icon_permission_audio;
        String permisContentInfo = "";
        String externalStorageInfo = getExternalStorageInfoText(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = "和" + externalStorageInfo;
            drawable = R.drawable.basic_icon_permission_audio_sdcard;
        }
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用手机麦克风" + permisContentInfo + "权限，才能使用“语音聊天”等功能，请开启权限");
        permissionBean.setOpenPermContent("开启麦克风" + permisContentInfo + "权限");
        permissionBean.setOpenPermDrawable(drawable);
        // The denied title names only the microphone, even when the content below also names
        // storage. No denied-left text is set here.
        permissionBean.setDeniedPermistitle("麦克风服务已关闭");
        permissionBean.setDeniedPermisContent("开启麦克风" + permisContentInfo + "服务，才能使用“语音聊天”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        return permissionBean;
    }

    /*
     * 获取语音录制  权限
     * */
    public PermissionBean getVoiceInfo(Context context) {
        int drawable = R.drawable.basic_icon_permission_audio;
        String permisContentInfo = "";
        // externalStorageInfo starts and stays empty, so the condition below is false and the
        // texts name only the microphone with the audio-only icon.
        String externalStorageInfo = "";
        if (!TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = "和";
            drawable = R.drawable.basic_icon_permission_audio_sdcard;
        }
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用手机麦克风" + permisContentInfo + "权限，才能使用“语音识别”等功能，请开启权限");
        permissionBean.setOpenPermContent("开启麦克风" + permisContentInfo + "权限");
        permissionBean.setOpenPermDrawable(drawable);
        permissionBean.setDeniedPermistitle("麦克风服务已关闭");
        permissionBean.setDeniedPermisContent("开启麦克风" + permisContentInfo + "服务，才能使用“语音识别”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /*
     * 获取通讯录读和写权限
     * */
    public PermissionBean getContactsInfo() {
        // Fixed texts with no grant check; unlike most builders here, it sets no denied-left text.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要开启手机通讯录权限，才能使 用“手机通讯录”和“快速添加班组 成员”等功能，请开启权限");
        permissionBean.setOpenPermContent("开启通讯录权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_contact);
        permissionBean.setDeniedPermistitle("通讯录服务已关闭");
        permissionBean.setDeniedPermisContent("开启手机通讯录服务，才能使 用“通讯录”和“从手机联系人选择 班组长”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        return permissionBean;
    }

    /*
     * 获取通讯录读和写权限
     * */
    public PermissionBean getContactsInfoV2() {
        // Differs from getContactsInfo only in the granted-content text; the icon, title and
        // denied text are the same.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("由于使用\"快速添加班组成员\"等功能需要用到手机通讯录，请开启权限");
        permissionBean.setOpenPermContent("开启通讯录权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_contact);
        permissionBean.setDeniedPermistitle("通讯录服务已关闭");
        permissionBean.setDeniedPermisContent("开启手机通讯录服务，才能使 用“通讯录”和“从手机联系人选择 班组长”等功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        return permissionBean;
    }

    /*
     * 获取定位权限
     * */
    public PermissionBean getLocationInfo() {
        // Fixed location texts that do not depend on isBoss, unlike getLocationInfoWithCustomText.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用定位权限，才能获取到地址信息，请先开启权限。");
        permissionBean.setOpenPermContent("开启定位权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_location);
        permissionBean.setDeniedPermistitle("定位服务已关闭");
        permissionBean.setDeniedPermisContent("开启定位权限，才能使用该功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    /*
     * 自定义提示内容的的方式获取定位权限
     * */
    public PermissionBean getLocationInfoWithCustomText() {
        PermissionBean permissionBean = new PermissionBean();
        String content = "";
        // isBoss true names nearby talent, and false names nearby job postings; the rest of the
        // bean is the same for both roles.
        if (isBoss) {
            content = "为了更精准向您推荐附近的牛人信息，" + "提高您的效率，需要获取您的位置信息。";
        } else {
            content = "为了更精准向您推荐附近的招聘信息，" + "提高您的效率，需要获取您的位置信息。";
        }
        permissionBean.setGrantedPermContent(content);
        permissionBean.setOpenPermContent("开启定位权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_location);
        permissionBean.setDeniedPermistitle("定位服务已关闭");
        permissionBean.setDeniedPermisContent("开启定位权限，才能使用该功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        // This is the only builder here that sets the grant dialog's right-button text.
        permissionBean.setGrantRightText("好的");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }
    /*
     * 写和读文件权限
     * */
    public PermissionBean getExternalStorageInfo() {
        // Fixed storage texts with no grant check and no denied-left text.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需使用手机存储权限，才能使用该功能，请开启权限");
        permissionBean.setOpenPermContent("开启存储权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_sdcard);
        permissionBean.setDeniedPermistitle("存储服务已关闭");
        permissionBean.setDeniedPermisContent("开启存储权限，才能使用该功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        return permissionBean;
    }

    /**
     * 申请相机和存储和GPS权限
     */
    public PermissionBean getCameraAndStorageAndGpsInfoForWatermark() {
        // Always names camera, storage and location together, with the camera-only icon, whatever
        // is already granted.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用手机相机、存储和定位权限，才能使用水印相机功能，请开启权限");
        permissionBean.setOpenPermContent("开启相机、存储和定位权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_camera);
        permissionBean.setDeniedPermistitle("水印相机服务已关闭");
        permissionBean.setDeniedPermisContent("开启相机、存储和定位权限，才能使用水印相机功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }
    /**
     * 申请相机和存储权限
     */
    public PermissionBean getWatermarkCameraInfo(Context context) {
        // Works out its content like getCameraAndWriteExternalStorageInfo (camera plus WRITE
        // only), but the denied title is always the watermark-camera one, whichever permission is
        // missing.
        String cameraInfo = getCameraInfoText(context);
        String externalStorageInfo = getExternalStorageInfoText(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int drawable = R.drawable.basic_icon_permission_camera_sdcard;
        String permisContentInfo = "";
        if (!TextUtils.isEmpty(cameraInfo) && !TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = cameraInfo + "和" + externalStorageInfo;
        } else if (!TextUtils.isEmpty(cameraInfo)) {
            //只拍照了功能
            permisContentInfo = cameraInfo;
            drawable = R.drawable.basic_icon_permission_camera;
        } else if (!TextUtils.isEmpty(externalStorageInfo)) {
            permisContentInfo = externalStorageInfo;
            drawable = R.drawable.basic_icon_permission_sdcard;
        }

        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("需要使用手机" + permisContentInfo + "权限，才能使用水印相机功能，请开启权限");
        permissionBean.setOpenPermContent("开启" + permisContentInfo + "权限");
        permissionBean.setOpenPermDrawable(drawable);
        permissionBean.setDeniedPermistitle("水印相机服务已关闭");
        permissionBean.setDeniedPermisContent("开启" + permisContentInfo + "权限，才能使用水印相机功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        permissionBean.setDeniedLeftText("残忍拒绝");
        return permissionBean;
    }

    public PermissionBean getReadSMSPermission() {
        // Fixed texts for reading SMS; they reuse the storage icon and set no denied-left text.
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.setGrantedPermContent("允许读取短信，可自动填入内容，是否允许");
        permissionBean.setOpenPermContent("开启读取短信权限");
        permissionBean.setOpenPermDrawable(R.drawable.basic_icon_permission_sdcard);
        permissionBean.setDeniedPermistitle("读取短信已关闭");
        permissionBean.setDeniedPermisContent("开启读取短信权限，才能使用该功能。请到设置 > 应用管理 > 工地考勤 > 权限管理中开启。");
        return permissionBean;
    }
}
