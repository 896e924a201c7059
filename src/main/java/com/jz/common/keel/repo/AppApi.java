/*
 * Retrofit interface to the back end. GET calls send their arguments as query parameters; POST
 * calls send form-encoded fields. Each call returns an RxJava Observable of the RespRoot envelope.
 * CommonRepository.api() builds it, adds the uid and subscribes calls on the io scheduler.
 */
package com.jz.common.keel.repo;

import com.jz.bookkeepingimpl.bean.MainRecordBean;
import com.jz.bookkeepingimpl.bean.ProjectGroupBean;
import com.jz.common.keel.model.dto.banner.BannerInfoResult;
import com.jz.common.keel.model.dto.setupconfig.SetupConfigBean;
import com.jz.scaffold.keel.bean.RespRoot;
import com.torlanex.jlongg.account.recordWorkAlert.SwitchInfoBean;
import com.torlanex.jlongg.account.ui.fragment.bean.RoleInfoBean;
import com.torlanex.jlongg.account.ui.fragment.bean.UserInfoDto;
import com.torlanex.jlongg.db.datacenter.entity.FlowRecordInfoBean;
import com.torlanex.jlongg.db.datacenter.entity.ProList;
import com.torlanex.jlongg.main.bean.GroupManager;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's back end (every request also carries the signed-in uid). Months are yyyyMM.
 */
public interface AppApi {

    @GET("account/flow")
    Observable<RespRoot<FlowRecordInfoBean>> getRecordFlow(@Query("role") int role, @Query("month") String month, @Query("page") int page);

    @GET("account/month")
    Observable<RespRoot<MainRecordBean>> getMainAccountList(@Query("role") int role, @Query("month") String month, @Query("pro_id") String proId);

    @GET("account/last_bill")
    Observable<RespRoot<RoleInfoBean>> getLastBillRecord();

    @GET("user/status")
    Observable<RespRoot<UserInfoDto>> getUserStatus();

    @GET("user/switch")
    Observable<RespRoot<SwitchInfoBean>> getSwitchInfo();

    @FormUrlEncoded
    @POST("user/role")
    Observable<RespRoot<Object>> chooseRole(@Field("role") int role);

    @GET("project/list")
    Observable<RespRoot<List<ProList>>> getProList(@Query("role") int role, @Query("month") String month);

    /** Creates a project with its group; without a name it is the default project. */
    @FormUrlEncoded
    @POST("project/create")
    Observable<RespRoot<ProjectGroupBean>> createGroupProject(@Field("role") int role, @Field("type") int type);

    @FormUrlEncoded
    @POST("project/create")
    Observable<RespRoot<ProList>> createPro(@Field("role") int role, @Field("type") int type, @Field("pro_name") String proName);

    @FormUrlEncoded
    @POST("project/update")
    Observable<RespRoot<ProList>> updatePro(@Field("pro_id") String proId, @Field("pro_name") String proName);

    @FormUrlEncoded
    @POST("project/delete")
    Observable<RespRoot<Object>> deletePro(@Field("pro_id") String proId);

    @GET("group/info")
    Observable<RespRoot<GroupManager>> getGroupInfo(@Query("group_id") String groupId, @Query("class_type") String classType);

    @GET("banner")
    Observable<RespRoot<BannerInfoResult>> getBannerInfo(@Query("positions") String positions);

    @GET("config/system")
    Observable<RespRoot<SetupConfigBean>> getSystemConfig(@Query("keys") String keys);

    @GET("config/integral_task")
    Observable<RespRoot<Object>> getIntegralTaskConfig();

    @GET("system/time")
    Observable<RespRoot<Long>> getServerTime();
}
