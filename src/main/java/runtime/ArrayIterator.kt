package runtime

/**
 * An [Iterator] over an array that returns the element at the current index and increases the index by one.
 */
internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed call leaves index at array.size and hasNext stays
            // false.
            index--;
            throw NoSuchElementException(e.message)
        }
    }
}
