package com.torlanex.jlongg;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.hcs.uclient.utils.SPUtils;
import com.torlanex.jlongg.backend.AppBackend;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/** Starts the back-end stand-in on a free port with the sample data, points the app at it and signs in user 1001. */
public class TestBackend {

    public static AppBackend start() throws IOException {
        AppBackend backend = AppBackend.start(0, "stubs/com/torlanex/jlongg/backend/backend-data.json");
        SPUtils.put("api_base_url", backend.baseUrl());
        SPUtils.put("uid", "1001");
        SPUtils.put("ROLETYPE", "1");
        return backend;
    }

    /** Runs the request and waits (main looper included) for the next value the LiveData hands on. */
    @SuppressWarnings("unchecked")
    public static <T> T next(LiveData<T> liveData, Runnable request) throws InterruptedException {
        Object[] box = new Object[1];
        boolean[] changed = new boolean[1];
        Observer<T> observer = value -> {
            box[0] = value;
            changed[0] = true;
        };
        liveData.observeForever(observer);
        changed[0] = false;
        request.run();
        for (int i = 0; i < 2000 && !changed[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        assertTrue("no answer", changed[0]);
        return (T) box[0];
    }
}
