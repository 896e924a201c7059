/*
 * Posts the role through AppApi.chooseRole via CommonHttpRequest and passes the outcome on to the
 * caller's callback.
 */
package com.jz.common.utils.chooserole;

import android.app.Activity;

import com.jz.common.keel.repo.CommonRepository;
import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

/**
 * Tells the back end the role the user chose.
 */
public class ChooseRoleUtils {

    public static void chooseRole(int role, Activity activity, boolean showLoading, CommonHttpRequest.CommonRequestCallBack<Object> callBack) {
        CommonHttpRequest.call(CommonRepository.api().chooseRole(role), new CommonHttpRequest.CommonRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A null callBack is allowed; the result is then dropped.
                if (callBack != null) {
                    callBack.onSuccess(o);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    callBack.onFailure(e, msg);
                }
            }
        });
    }
}
