package com.jz.basic.datastore;

import com.hcs.uclient.utils.SPUtils;

/**
 * App-wide values by key, kept in the app's preferences.
 */
public class DataStoreProxy {
    private static final DataStoreProxy INSTANCE = new DataStoreProxy();

    public static DataStoreProxy instance() {
        return INSTANCE;
    }

    public <V> void putValue(String key, V value) {
        SPUtils.put(key, value);
    }
}
