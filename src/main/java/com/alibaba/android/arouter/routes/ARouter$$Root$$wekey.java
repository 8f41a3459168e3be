/*
 * Maps each group name to its group class without creating the group; RouteTables later
 * instantiates each class and loads its routes. Each name must match the path prefix used inside
 * its group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups by name, as ARouter's annotation processor writes them.
 */
public class ARouter$$Root$$wekey implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("fido", ARouter$$Group$$fido.class);
    routes.put("ms", ARouter$$Group$$ms.class);
    routes.put("push", ARouter$$Group$$push.class);
    routes.put("wekeyapp", ARouter$$Group$$wekeyapp.class);
  }
}
