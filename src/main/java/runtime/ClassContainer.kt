package runtime

import property.c_2

/**
 * Implementations expose the Java class behind the declaration through jClass.
 */
internal interface ClassContainer : c_2 {
    /**
     * @return the runtime (Java) class, corresponding to this class declaration.
     */
    val jClass: Class<*>
}
