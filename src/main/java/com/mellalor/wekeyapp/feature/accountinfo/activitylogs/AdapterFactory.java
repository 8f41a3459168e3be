/*
 * Supplies a new ActivityLogsAdapter on each invoke; the shared INSTANCE is what
 * ActivityLogsActivity hands to LazyHelper.lazy for its adapter.
 */
package com.mellalor.wekeyapp.feature.accountinfo.activitylogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda<ActivityLogsAdapter> implements Function0<ActivityLogsAdapter> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    public AdapterFactory() {
        super(0);
    }

    @Override
    public final ActivityLogsAdapter invoke() {
        return new ActivityLogsAdapter();
    }
}
