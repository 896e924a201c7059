package com.torlanex.jlongg.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daltato.ad_core.init.AdInit;
import com.daltato.ad_protocol.AdInitStatusManager;
import com.daltato.ad_protocol.InitResult;
import com.jz.ad.AdConfigDataCache;
import com.torlanex.jlongg.R;
import com.torlanex.jlongg.account.ui.fragment.RecordWorkFragment;
import com.torlanex.jlongg.account.ui.fragment.RecordWorkFragmentBase;
import com.torlanex.workimpl.bean.worklist.WorkListEntity;
import com.torlanex.workimpl.bean.worklist.WorkerEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The launcher: holds the record screen in its container, and hands it the ad rights once the ad
 * SDK's init (type 1) has answered, or at once when it answered before this screen.
 */
public class AppMainActivity extends FragmentActivity {
    private final Function1<InitResult, Unit> adInitListener = result -> {
        if (result.getType() == 1) runOnUiThread(this::handAdRights);
        return Unit.INSTANCE;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new RecordWorkFragment()).commitNow();
        }
        AdInitStatusManager.INSTANCE.addListener(adInitListener);
        // A later launch finds the SDK started already, so the rights go over once the screen is up.
        if (AdInit.INSTANCE.isInit()) getWindow().getDecorView().post(this::handAdRights);
    }

    @Override
    protected void onDestroy() {
        AdInitStatusManager.INSTANCE.removeListener(adInitListener);
        super.onDestroy();
    }

    private void handAdRights() {
        if (getCurrentFragment() instanceof RecordWorkFragmentBase) {
            ((RecordWorkFragmentBase) getCurrentFragment()).handleAdRightsData(!AdConfigDataCache.getAdSwitch());
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    public void showLayoutBottom() {
        findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
    }

    public void hideLayoutBottom() {
        findViewById(R.id.layout_bottom).setVisibility(View.GONE);
    }

    /** True while the record screen is the fragment on show. */
    public boolean showRecordFragment() {
        Fragment fragment = getCurrentFragment();
        return fragment != null && fragment.isVisible();
    }

    /**
     * Hands over a job found for the worker after recording. This program has no job-finding
     * module, so nothing is found and the callback gets null.
     */
    public void getFindWorkInfoForRecord(Function1<WorkListEntity, Unit> callback) {
        callback.invoke(null);
    }

    /** Hands over a worker found for the foreman after recording; as above, none is found here. */
    public void getFindWorkerInfoForRecord(Function1<WorkerEntity, Unit> callback) {
        callback.invoke(null);
    }
}
