/*
 * Contract for an input-keyed value usable as a property getter and as a function.
 */
package property

import kotlin.reflect.KProperty.Getter

interface LazyFunction<T, V> : Getter<V>, (T) -> V {
    fun get(input: T): V
    fun accessor(): Accessor<T, V>

    interface Accessor<T, V> : Getter<V>, (T) -> V
}
