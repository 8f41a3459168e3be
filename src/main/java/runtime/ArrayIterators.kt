package runtime

/**
 * Returns an array iterator of the given array.
 */
public fun <T> arrayIterator(array: Array<T>): Iterator<T> {
    // Each call starts a fresh iterator at index 0 over the same array reference.
    return ArrayIterator(array)
}
