// The ad module's route index in the form ARouter's annotation processor writes from @Route (the build runs no processor): the services it provides.
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.daltato.ad_core.natives.AdServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$ad_core implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.daltato.ad_service.AdService", RouteMeta.build(RouteType.PROVIDER, AdServiceImpl.class, "/ad_core/service", "ad_core", null, -1, -2147483648));
    }
}
