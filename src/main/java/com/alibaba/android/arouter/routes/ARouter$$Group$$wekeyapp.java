/*
 * Two activity routes, so ARouter starts these screens from a path. The path
 * /wekeyapp/MainActivity is bound to HomeActivity, so navigating to that path opens HomeActivity.
 * A class renamed or moved keeps working only if its entry here still matches the path callers
 * use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import com.mellalor.wekeyapp.feature.login.LoginActivity;
import com.mellalor.wekeyapp.feature.home.HomeActivity;

import java.util.Map;

/**
 * The "wekeyapp" route group, as ARouter's annotation processor writes it from the @Route classes.
 */
public class ARouter$$Group$$wekeyapp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/wekeyapp/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/wekeyapp/LoginActivity", "wekeyapp", null, -1, -2147483648));
    atlas.put("/wekeyapp/MainActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/wekeyapp/MainActivity", "wekeyapp", null, -1, -2147483648));
  }
}
