/*
 * Keeps one CtapCommand per class, created by reflection on first request and cached in a static
 * map. getInstance is static synchronized, so callers lock on this class and do not race on the
 * map.
 */
package crypto.hmacsecret;

import java.util.HashMap;
import java.util.Map;

public class SingletonRegistry {
  private static final Map instances = new HashMap();

  public static final synchronized CtapCommand getInstance(Class clazz) {
    CtapCommand instance = (CtapCommand) instances.get(clazz);
    if (instance == null) {
      // Classes that are not CtapCommand subtypes are rejected with IllegalArgumentException
      // before any instantiation is attempted.
      if (!CtapCommand.class.isAssignableFrom(clazz)) {
        throw new IllegalArgumentException("Singleton: getInstance: Class " + clazz.getName() + " is not a subclass of AbstractSingleton.");
      }

      try {
        // This needs an accessible no-argument constructor. Any failure is printed and leaves
        // instance null, so nothing is cached, this call returns null, and a later call tries
        // again.
        instance = (CtapCommand) clazz.newInstance();
      } catch (Exception e) {
        System.out.println("Singleton: getInstance: Could not instantiate object for " + clazz.getName() + ": " + e.getMessage());
      }

      if (instance == null) {
        System.out.println("Singleton: getInstance: Could not register singleton " + clazz.getName() + ".");
      } else {
        instances.put(clazz, instance);
        System.out.println("Singleton: getInstance: Registered singleton " + clazz.getName() + ".");
      }
    }

    return instance;
  }
}
