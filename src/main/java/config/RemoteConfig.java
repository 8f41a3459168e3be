/*
 * Holds config values in a HashMap guarded by synchronized methods and fills in defaults before
 * the first read.
 */
package config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteConfig {
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final AtomicBoolean defaultsApplied = new AtomicBoolean(false);

    public final synchronized boolean isAssetOnlyUpdatesEnabled(String key) {
        if (!defaultsApplied.get()) {
            applyDefaults();
        }
        Object value = this.values.get("assetOnlyUpdates");
        // A missing or non-Boolean value reads as false, so the cast below cannot fail.
        if (!(value instanceof Boolean)) {
            return false;
        }
        return (Boolean) value;
    }

    private final synchronized void applyDefaults() {
        this.values.put("assetOnlyUpdates", Boolean.FALSE);
    }
}
