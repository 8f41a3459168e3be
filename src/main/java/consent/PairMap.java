package consent;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Creates a Map containing a single entry using the provided key and value
 * 
 *
 */
public final class PairMap {

    /**
     * Creates a Map containing a single entry using the provided key and value
     * 
     * @param key
     * @param value
     */
    public static Map of(Object key, Object value) {
        // Used to hold the presence and proximity flags as one key and value pair; equal flag
        // values collapse into the one entry.
        return Map.ofEntries(new Map.Entry[] { new AbstractMap.SimpleEntry<>(key, value) });
    }
}
