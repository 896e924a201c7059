/*
 * Registers itself for activity lifecycle callbacks the first time get() is called, and from then
 * on counts transitions from zero started activities to one. Other code reads that tally through
 * getActiveCount. get() needs UclientApplication.getContext() to be set already, because it casts
 * that context to Application in order to register.
 */
package com.torlanex.jlongg.main.ad.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torlanex.jlongg.main.application.UclientApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts how often the app came to the foreground; the application asks for it at start, before
 * any activity starts.
 */
public class HotStartUpHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily by get() and kept for the life of the process.
     */
    private static HotStartUpHelper instance;
    /**
     * Atomic, so a thread other than the one running lifecycle callbacks can read the tally
     * safely.
     */
    private final AtomicInteger activeCount = new AtomicInteger();
    /**
     * Started activities minus stopped ones; it is touched only by the lifecycle callbacks.
     */
    private int startedActivities;

    /**
     * Synchronized, so that two racing first calls cannot create two instances and register the
     * callbacks twice.
     */
    public static synchronized HotStartUpHelper get() {
        if (instance == null) {
            instance = new HotStartUpHelper();
            ((Application) UclientApplication.getContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public AtomicInteger getActiveCount() {
        return activeCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts only the step from 0 to 1. For example, A starts (count +1), B starts (no
        // change), both stop, then A starts again (count +1). A move between activities does not
        // raise the tally.
        if (startedActivities++ == 0) {
            activeCount.incrementAndGet();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
