package consent;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Creates a single entry Map using the provided key and value
 * 
 *
 */
public final class SingleEntryMap {

    /**
     * Creates a single entry Map using the provided key and value
     * 
     * @param key
     * @param value
     */
    public static Map of(Object key, Object value) {
        // Builds the map from a single array entry, so the result always holds exactly one key and
        // value pair.
        return Map.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry<>(key, value) });
    }
}
