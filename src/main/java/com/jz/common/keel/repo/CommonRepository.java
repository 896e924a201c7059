/*
 * Builds the AppApi on first use and keeps it. It is rebuilt whenever the stored base URL differs
 * from the one the cached instance was built with. Every request gets the signed-in uid added as a
 * query parameter.
 */
package com.jz.common.keel.repo;

import com.hcs.uclient.utils.SPUtils;
import com.jz.common.R;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.keel.model.dto.setupconfig.SetupConfigBean;
import com.jz.scaffold.keel.bean.RespRoot;
import com.lidroid.xutils.exception.HttpException;
import com.torlanex.jlongg.main.application.UclientApplication;
import com.torlanex.jlongg.main.util.request.CommonHttpRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's back end at the base URL of the setting (string data_api_base_url, or the preference
 * "api_base_url" when set), plus the shared banner and config requests.
 */
public class CommonRepository {
    /**
     * api and apiBaseUrl are kept together; apiBaseUrl records which URL api was built for.
     */
    private static AppApi api;
    private static String apiBaseUrl;

    /**
     * synchronized, so two threads cannot build and store two clients at once.
     */
    public static synchronized AppApi api() {
        // The preference wins over the resource string when it is set.
        String baseUrl = (String) SPUtils.get("api_base_url", UclientApplication.getContext().getString(R.string.data_api_base_url));
        // After the preference changes, the next call builds a new client against the new URL.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // The uid is read on every request, so a change of user needs no rebuild.
                HttpUrl url = request.url().newBuilder().addQueryParameter("uid", UclientApplication.getUid()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }).build();
            // Retrofit requires a base URL ending in '/', or it throws IllegalArgumentException.
            // Calls are subscribed on the io scheduler.
            api = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build().create(AppApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }

    /** Banners and popups of the comma-separated positions, handed over on the main thread (null on failure). */
    public static void getBannerInfo(String positions, Function1<BannerInfoResult, Unit> callback) {
        CommonHttpRequest.call(api().getBannerInfo(positions), new CommonHttpRequest.CommonRequestCallBack<BannerInfoResult>() {
            @Override
            public void onSuccess(BannerInfoResult result) {
                callback.invoke(result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Every failure becomes null, so the callback must handle null.
                callback.invoke(null);
            }
        });
    }

    /** System configs of the comma-separated keys, observed on the main thread. */
    public static Observable<RespRoot<SetupConfigBean>> getSystemConfig(String keys) {
        // The call runs on io and results are delivered on the main thread.
        return api().getSystemConfig(keys).observeOn(AndroidSchedulers.mainThread());
    }
}
