// Stand-in for the Mercury SDK: a served ad's model, its fields public as the material collector reads them.
package com.mercury.sdk.core.model;

import java.util.List;

public class a {
    /** An app download's click link and package. */
    public static class Download {
        public String clickUrl;
        public String bundle;
    }

    public String E;
    public String F;
    public List<String> u;
    public String H;
    public String a_5;
    public String f;
    public String t;
    public Object p;
    public int v;
    public Download k;

    public a(String title, List<String> imageUrls) {
        E = title;
        u = imageUrls;
    }
}
