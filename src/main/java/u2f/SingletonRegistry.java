/*
 * Lazily builds one instance per handler class through its no-argument constructor and keeps it in
 * a static map for all later calls. The method is synchronized, so concurrent first calls cannot
 * create two instances.
 */
package u2f;

import java.util.HashMap;
import java.util.Map;

public class SingletonRegistry {
    private static final Map instances = new HashMap();

    public static final synchronized U2fRequestHandler getInstance(Class clazz) {
        U2fRequestHandler instance = (U2fRequestHandler) instances.get(clazz);
        if (instance == null) {
            // Classes that are not handlers are rejected with IllegalArgumentException before any
            // construction is tried.
            if (U2fRequestHandler.class.isAssignableFrom(clazz)) {
                try {
                    instance = (U2fRequestHandler) clazz.newInstance();
                } catch (Exception e) {
                    System.out.println("Singleton: getInstance: Could not instantiate object for " + clazz.getName() + ": " + e.getMessage());
                }

                // A failed construction is logged and not cached, so null is returned now and the
                // next call tries again.
                if (instance != null) {
                    instances.put(clazz, instance);
                    System.out.println("Singleton: getInstance: Registered singleton " + clazz.getName() + ".");
                } else {
                    System.out.println("Singleton: getInstance: Could not register singleton " + clazz.getName() + ".");
                }
            } else {
                throw new IllegalArgumentException("Singleton: getInstance: Class " + clazz.getName() + " is not a subclass of AbstractSingleton.");
            }
        }

        return instance;
    }
}
