/*
 * Fills ARouter's route map with two provider routes. Each key equals the path passed to
 * RouteMeta.build, and the path's first segment names the group. PROVIDER routes are looked up as
 * service objects rather than launched as screens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import com.mellalor.fido.Authenticator;
import com.mellalor.fido.CredManager;

import java.util.Map;

/**
 * The "fido" route group, as ARouter's annotation processor writes it from the @Route classes.
 */
public class ARouter$$Group$$fido implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fido/Authenticator", RouteMeta.build(RouteType.PROVIDER, Authenticator.class, "/fido/Authenticator", "fido", null, -1, -2147483648));
    atlas.put("/fido/CredManager", RouteMeta.build(RouteType.PROVIDER, CredManager.class, "/fido/CredManager", "fido", null, -1, -2147483648));
  }
}
