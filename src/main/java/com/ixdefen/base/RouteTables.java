/*
 * Collects group names from both root tables into a TreeMap. It then creates each group class
 * through its public no-argument constructor and hands the instance to ARouter's LogisticsCenter.
 * The TreeMap gives a sorted, fixed order. If a group name appears in both roots, the app's class
 * wins because it is loaded second.
 */
package com.ixdefen.base;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$wekey;

import java.util.Map;
import java.util.TreeMap;

/**
 * Registers the route tables (ARouter's own and the app's) the way ARouter's register plugin does at
 * build time; ARouter.init finds none by scanning the dex files where there are none, so this runs
 * before it.
 */
public final class RouteTables {
    public static void register() {
        Map<String, Class<? extends IRouteGroup>> groups = new TreeMap<>();
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$wekey().loadInto(groups);
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing public constructor, surfaces as an
            // unchecked IllegalStateException carrying the cause.
            throw new IllegalStateException(e);
        }
    }
}
