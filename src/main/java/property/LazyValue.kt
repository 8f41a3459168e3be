/*
 * Contract for a no-argument value usable as a property getter and as a function.
 */
package property

import kotlin.reflect.KProperty.Getter

interface LazyValue<V> : Getter<V>, () -> V {
    fun get(): V
}
