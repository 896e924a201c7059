// Stand-in for the Meiyue SDK (ad service, not served): the privacy settings the app hands over.
package com.my.adpoymer.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MyCustomControl {
    private static MyCustomControl current;
    public final Map<String, Object> values;

    MyCustomControl(Map<String, Object> values) {
        this.values = values;
    }

    public static MyCustomControl getCurrent() {
        return current;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder(Context context) {
        }

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setUseLocation(boolean allowed) { return put("location", allowed); }
        public Builder setUseAndroidId(boolean allowed) { return put("androidId", allowed); }
        public Builder setUseWifiState(boolean allowed) { return put("wifiState", allowed); }
        public Builder setUseWriteExternal(boolean allowed) { return put("writeExternal", allowed); }
        public Builder setCanUsePhoneState(boolean allowed) { return put("phoneState", allowed); }
        public Builder setCanUseOaid(boolean allowed) { return put("oaid", allowed); }
        public Builder setCanDevImei(boolean allowed) { return put("imei", allowed); }
        public Builder setCanUseMacAddress(boolean allowed) { return put("mac", allowed); }
        public Builder setCanUseApplist(boolean allowed) { return put("appList", allowed); }
        public Builder setCanGdtUnionUseAppList(boolean allowed) { return put("gdtAppList", allowed); }
        public Builder setCanCSJUnionUseAppList(boolean allowed) { return put("csjAppList", allowed); }
        public Builder setCanKuaiShouUseAppList(boolean allowed) { return put("ksAppList", allowed); }
        public Builder setAndroidid(String value) { return put("androidIdValue", value); }
        public Builder setOaid(String value) { return put("oaidValue", value); }
        public Builder setProgrammaticRecommendState(boolean allowed) { return put("programmaticRecommend", allowed); }

        public MyCustomControl build() {
            current = new MyCustomControl(values);
            return current;
        }
    }
}
