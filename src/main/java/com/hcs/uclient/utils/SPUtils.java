/*
 * Picks the typed SharedPreferences editor or getter by the runtime class of the value or default.
 * The short forms pass the application context and FILE_NAME to the full forms. put uses apply,
 * which writes to disk in the background, but a get straight after already sees the new value in
 * memory.
 */
package com.hcs.uclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanex.jlongg.main.application.UclientApplication;

/**
 * Shared preferences by key; the value's type follows the default's (or the stored value's) type.
 * The forms without a context use the app's "jlongg" file.
 */
public class SPUtils {
    public static final String FILE_NAME = "jlongg";

    public static void put(String key, Object value) {
        put(UclientApplication.getContext(), key, value, FILE_NAME);
    }

    public static Object get(String key, Object defaultObject) {
        return get(UclientApplication.getContext(), key, defaultObject, FILE_NAME);
    }

    public static int getInt(String key, int defaultValue) {
        // The int default boxes to Integer, so get takes its getInt branch and this cast holds.
        return (Integer) get(key, defaultValue);
    }

    /** Stored under the key followed by the signed-in user's uid. */
    public static String getKeyWithUid(String key) {
        // Plain concatenation: key "k" with uid 42 becomes "k42".
        return key + UclientApplication.getUid();
    }

    public static void put(Context context, String key, Object value, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Every other type, including Double and String, is stored as its toString text. A
            // null value goes to putString as null, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's class picks the getter, so it must match the type that put chose when the
        // key was stored.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default, null included, reads the key as a string, matching the toString
        // storage in put.
        return sp.getString(key, (String) defaultObject);
    }
}
