package com.torlanex.jlongg.main.util.request;

import android.app.Activity;

import com.jz.common.keel.repo.CommonRepository;

import io.reactivex.Observable;

/**
 * Group requests.
 */
public class GroupHttpRequest {

    /** The group (a GroupManager) with its members; an unknown group fails with code 810002. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void getGroupInfo(Activity activity, String groupId, String classType, CommonHttpRequest.CommonRequestCallBack<Object> callBack) {
        CommonHttpRequest.call((Observable) CommonRepository.api().getGroupInfo(groupId, classType), callBack);
    }
}
