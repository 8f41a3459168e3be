/*
 * A single provider route: asking ARouter for /push/PushProvider yields the PushProvider class as
 * a service. The group name push matches the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import com.jalderio.sdk.PushProvider;

import java.util.Map;

/**
 * The "push" route group, as ARouter's annotation processor writes it from the @Route classes.
 */
public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/push/PushProvider", RouteMeta.build(RouteType.PROVIDER, PushProvider.class, "/push/PushProvider", "push", null, -1, -2147483648));
  }
}
