/*
 * Keeps one lazily created Command per class, built with that class's no-argument constructor and
 * cached in a static map. getInstance is synchronized, so concurrent first calls create just one
 * object. A class that is not a Command throws IllegalArgumentException. A failed construction
 * returns null and is not cached, so the next call tries again.
 */
package app.galdario.command;

import java.util.HashMap;
import java.util.Map;

public class SingletonRegistry {

    private static final Map instances = new HashMap();

    public static final synchronized Command getInstance(Class c)
    {

        Command instance = (Command)instances.get(c);

        if (instance == null)
        {
            if (!Command.class.isAssignableFrom(c))
                throw new IllegalArgumentException("Singleton: getInstance: Class "+c.getName()+" is not a subclass of AbstractSingleton.");

            try
            {
                instance = (Command)c.newInstance();
            }
            catch(Exception e)
            {
                System.out.println("Singleton: getInstance: Could not instantiate object for "+c.getName()+": "+e.getMessage());
            }

            if (instance != null)
            {
                instances.put(c, instance);
                System.out.println("Singleton: getInstance: Registered singleton "+c.getName()+".");
            }
            else
                System.out.println("Singleton: getInstance: Could not register singleton "+c.getName()+".");
        }

        return instance;
    }
}
