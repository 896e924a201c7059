// The ad module's route index in the form ARouter's annotation processor writes from @Route (the build runs no processor): its group.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ad_core implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("ad_core", ARouter$$Group$$ad_core.class);
    }
}
