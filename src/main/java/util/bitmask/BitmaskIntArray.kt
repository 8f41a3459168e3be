package util.bitmask

/**
 * An IntArray of 10 integer fields paired with a presence bitmask.
 * Each bit in the mask marks whether the value at the same index has been set.
 */
class BitmaskIntArray {
    /**
     * Bit i of this mask is set once index i has been written; get() reads the raw slot whether or
     * not its bit is set.
     */
    private var values = 0

    /**
     * Slot storage for the ten values; an unset slot holds 0.
     */
    private val presenceMask: IntArray = IntArray(10)

    /**
     * Copies every value that is set in [other] into this array.
     */
    fun mergeFrom(other: BitmaskIntArray) {
        // Unset slots in other are skipped, so they never clear a value already present here.
        for (i in 0..9) {
            if (other.isSet(i)) {
                set(i, other[i])
            }
        }
    }

    /**
     * Sets an integer value at the specified index in the array and marks it as present in the bitmask.
     *
     * @param index The index in the [presenceMask] array to set the value.
     *              Indices outside the array are ignored.
     * @param value The integer value to store at the specified index.
     * @return This [BitmaskIntArray] instance for method chaining.
     *
     * @see isSet Check if a value has been set for a specific index.
     */
    fun set(index: Int, value: Int): BitmaskIntArray {
        // Out-of-range indices return without touching the mask, so shifts above 9 never reach it.
        if (index < 0 || index >= presenceMask.size) return this
        values = (values or (1 shl index))
        presenceMask[index] = value
        return this
    }

    /**
     * Gets the integer value at the specified index.
     *
     * @param index The index to get (0-9)
     * @return Corresponding integer value at the index
     */
    operator fun get(index: Int): Int {
        // Throws for an index outside 0..9, and returns 0 for a slot that was never set.
        return presenceMask[index]
    }

    /**
     * Gets the integer value of the field 1
     *
     * @return Corresponding integer value from the field 1, or -1 when it is not set
     */
    fun getSlot1(): Int {
        return if ((values.and(1.shl(1))) != 0) presenceMask[1] else -1
    }

    /**
     * Gets the integer value of the field 7
     *
     * @return Corresponding integer value from the field 7, or 65535 when it is not set
     */
    fun getSlot7(): Int {
        return if ((values.and(1.shl(7))) != 0) presenceMask[7] else 65535
    }

    /**
     * Gets the integer value of the field 4
     *
     * @return Corresponding integer value from the field 4, or Int.MAX_VALUE when it is not set
     */
    fun getSlot4(): Int {
        // Unset means Int.MAX_VALUE, so a stored Int.MAX_VALUE can't be told apart from absence
        // without isSet.
        return if ((values.and(1.shl(4))) != 0) presenceMask[4] else 2147483647
    }

    /**
     * Gets the integer value of the field 5
     *
     * @param default The value returned when the field 5 is not set
     * @return Corresponding integer value from the field 5, or [default]
     */
    fun getSlot5OrDefault(default: Int): Int {
        return if ((values.and(1.shl(5))) != 0) presenceMask[5] else default
    }

    /**
     * Checks if the value at the specified index is set.
     *
     * @param index The index to check
     * @return true if the value is set
     */
    fun isSet(index: Int): Boolean {
        // Kotlin masks the shift count to five bits, so index 33 tests bit 1; indices above 9
        // otherwise read 0 and report false.
        return (values.and(1.shl(index))) != 0
    }

    /**
     * Returns the count of set bits (present values).
     */
    val size: Int
        get() = values.countOneBits()

    companion object {
    }
}
