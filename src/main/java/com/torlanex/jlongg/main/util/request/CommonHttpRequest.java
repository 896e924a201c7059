package com.torlanex.jlongg.main.util.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.hcs.uclient.utils.SPUtils;
import com.jz.common.keel.repo.CommonRepository;
import com.jz.scaffold.keel.bean.RespRoot;
import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.util.DateUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Requests to the app's back end with callbacks on the main thread.
 */
public class CommonHttpRequest {

    public interface CommonRequestCallBack<T> {
        void onSuccess(T t);

        void onFailure(HttpException e, String msg);
    }

    /** Code 0 hands over the data; another code or a failed request reports the failure. */
    public static <T> void call(Observable<RespRoot<T>> request, CommonRequestCallBack<T> callBack) {
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
            if (resp.code == 0) {
                callBack.onSuccess(resp.data);
            } else {
                callBack.onFailure(new HttpException(resp.code, resp.msg), resp.msg);
            }
        }, e -> callBack.onFailure(new HttpException(0, e.getMessage()), e.getMessage()));
    }

    /** Keeps the integral task config for the user. */
    public static void getIntegralTaskConfig() {
        call(CommonRepository.api().getIntegralTaskConfig(), new CommonRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object config) {
                SPUtils.put(SPUtils.getKeyWithUid("key_integral_task_config"), new Gson().toJson(config));
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /** Keeps how far the server's clock is ahead of this device's. */
    public static void getServerTime(Activity activity) {
        call(CommonRepository.api().getServerTime(), new CommonRequestCallBack<Long>() {
            @Override
            public void onSuccess(Long time) {
                SPUtils.put("key_server_time_offset", time - System.currentTimeMillis());
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /** The role's projects in a month, each with the month it was last recorded in. */
    public static void getProList(int role, int year, int month, CommonRequestCallBack<List<ProList>> callBack) {
        call(CommonRepository.api().getProList(role, year + DateUtil.getStringDay(month)), callBack);
    }

    public static void createPro(int role, String proName, CommonRequestCallBack<ProList> callBack) {
        call(CommonRepository.api().createPro(role, 2, proName), callBack);
    }

    public static void updatePro(String proId, String proName, CommonRequestCallBack<ProList> callBack) {
        call(CommonRepository.api().updatePro(proId, proName), callBack);
    }

    public static void deletePro(String proId, CommonRequestCallBack<Object> callBack) {
        call(CommonRepository.api().deletePro(proId), callBack);
    }
}
