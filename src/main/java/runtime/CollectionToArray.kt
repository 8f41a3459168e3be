/*
 * Copies a collection's elements into an object array without trusting the announced size. Both
 * functions read until the iterator ends, growing the array by about half when more elements
 * arrive and trimming it when fewer do. The second function fills the caller's array when it is
 * large enough.
 */
package runtime

/**
 * Shared result for empty input, so every such call returns the same instance.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

// Largest array length that can still be allocated
private const val MAX_SIZE = Int.MAX_VALUE - 2

internal fun toArray(collection: Collection<*>): Array<Any?> {
    val expectedSize = collection.size
    if (expectedSize != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(expectedSize)
            var i = 0
            while (true) {
                val size = i + 1
                result[i] = iterator.next()
                if (size >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // grow by half again when the collection delivers more elements than announced
                    var newSize = (size * 3 + 1) ushr 1
                    // If size*3+1 wraps past the Int range, the shifted value can fall to size or
                    // below. Growth is then capped at MAX_SIZE, or fails once size has reached
                    // that cap. For example, size 4 gives 13 ushr 1 = 6.
                    if (newSize <= size) {
                        if (size >= MAX_SIZE) {
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_SIZE
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When fewer elements arrive than announced, the array is trimmed to the count
                    // actually read.
                    return result.copyOf(size)
                }
                i = size
            }
        }
    }
    return EMPTY_ARRAY
}

internal fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val expectedSize = collection.size
    if (expectedSize == 0) {
        if (array.isNotEmpty()) {
            // Nulls the first slot to show that no elements were stored.
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (expectedSize <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, expectedSize) as Array<Any?>
    }
    var i = 0
    while (true) {
        val size = i + 1
        result[i] = iterator.next()
        if (size >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // grow by half again when the collection delivers more elements than announced
            var newSize = (size * 3 + 1) ushr 1
            if (newSize <= size) {
                if (size >= MAX_SIZE) {
                    throw OutOfMemoryError()
                }
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // Index size is in range here, because this branch runs only when size < result.size.
            // Arrays created or grown here are trimmed instead.
            if (result === array) {
                // mark the end of the elements in the caller's array
                array[size] = null
                return array
            }
            return result.copyOf(size)
        }
        i = size
    }
}
