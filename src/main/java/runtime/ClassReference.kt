/*
 * Wraps a Java class as a class container whose equality and hash depend only on that class, so
 * moduleName never affects comparisons.
 */
package runtime

internal class ClassReference(override val jClass: Class<*>, val moduleName: String) : ClassContainer {
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
