/*
 * Pairs a value with its integer index and is covariant in the value type.
 */
package sf

data class IndexedValue<out T>(val index: Int, val value: T)
