/*
 * Adds four provider routes under the ms group, keyed by their paths. ARouter can then hand out
 * DeviceManager, MSClient and both transaction classes as services by path. The last two arguments
 * of each RouteMeta.build are the same fixed values used by every route in these tables. loadInto
 * only adds map entries and creates nothing else.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import com.mellalor.fidoclient.DeviceManager;
import com.mellalor.fidoclient.client.ms.MSClient;
import com.mellalor.fidoclient.transport.ms.MSTransaction;
import com.mellalor.fidoclient.transport.ms.WeKeyTransaction;

import java.util.Map;

/**
 * The "ms" route group, as ARouter's annotation processor writes it from the @Route classes.
 */
public class ARouter$$Group$$ms implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ms/DeviceManager", RouteMeta.build(RouteType.PROVIDER, DeviceManager.class, "/ms/DeviceManager", "ms", null, -1, -2147483648));
    atlas.put("/ms/MSClient", RouteMeta.build(RouteType.PROVIDER, MSClient.class, "/ms/MSClient", "ms", null, -1, -2147483648));
    atlas.put("/ms/MSTransaction", RouteMeta.build(RouteType.PROVIDER, MSTransaction.class, "/ms/MSTransaction", "ms", null, -1, -2147483648));
    atlas.put("/ms/WeKeyTransaction", RouteMeta.build(RouteType.PROVIDER, WeKeyTransaction.class, "/ms/WeKeyTransaction", "ms", null, -1, -2147483648));
  }
}
