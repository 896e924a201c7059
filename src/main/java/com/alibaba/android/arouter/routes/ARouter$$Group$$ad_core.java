// The ad module's route index in the form ARouter's annotation processor writes from @Route (the build runs no processor): its routes.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.daltato.ad_core.natives.AdServiceImpl;

import java.util.Map;

public class ARouter$$Group$$ad_core implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/ad_core/service", RouteMeta.build(RouteType.PROVIDER, AdServiceImpl.class, "/ad_core/service", "ad_core", null, -1, -2147483648));
    }
}
