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

        public Builder setUseLocation(boolean b) { return put("location", b); }
        public Builder setUseAndroidId(boolean b) { return put("androidId", b); }
        public Builder setUseWifiState(boolean b) { return put("wifiState", b); }
        public Builder setUseWriteExternal(boolean b) { return put("writeExternal", b); }
        public Builder setCanUsePhoneState(boolean b) { return put("phoneState", b); }
        public Builder setCanUseOaid(boolean b) { return put("oaid", b); }
        public Builder setCanDevImei(boolean b) { return put("imei", b); }
        public Builder setCanUseMacAddress(boolean b) { return put("mac", b); }
        public Builder setCanUseApplist(boolean b) { return put("appList", b); }
        public Builder setCanGdtUnionUseAppList(boolean b) { return put("gdtAppList", b); }
        public Builder setCanCSJUnionUseAppList(boolean b) { return put("csjAppList", b); }
        public Builder setCanKuaiShouUseAppList(boolean b) { return put("ksAppList", b); }
        public Builder setAndroidid(String s) { return put("androidIdValue", s); }
        public Builder setOaid(String s) { return put("oaidValue", s); }
        public Builder setProgrammaticRecommendState(boolean b) { return put("programmaticRecommend", b); }

        public MyCustomControl build() {
            current = new MyCustomControl(values);
            return current;
        }
    }
}
