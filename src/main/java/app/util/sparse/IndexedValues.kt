package app.util.sparse

/**
 * Stores int values in a fixed-size array (indices 0..9) together with a
 * bit mask of the indices that have been set.
 */
public class IndexedValues {

    public companion object {

        /**
         * Size of value array (0..9).
         */
        private const val SIZE =       10
    }

    /**
     * Bit i is set once index i has been written through set; size() counts these bits, so it is
     * the number of distinct indices written, not of non-zero values.
     */
    private var mValides = 0

    private val mVals = IntArray(SIZE)

    /**
     * Returns the stored value even if the index was never set (0 then), and throws for an index
     * outside 0..9.
     */
    public operator fun get(index: Int): Int {
        return mVals[index]
    }

    /** Value at index 1, or -1 if it is not set. */
    public fun getSlot1(): Int {
        // Each mask is 1 shl index: 2 for index 1, 0x10 for 4, 0x20 for 5, 0x80 for 7.
        return if ((mValides and 2) != 0) mVals[1] else -1
    }

    /** Value at index 7, or 65535 if it is not set. */
    public fun getSlot7(): Int {
        return if ((mValides and 0x80) != 0) mVals[7] else 65535
    }

    /** Value at index 4, or [Int.MAX_VALUE] if it is not set. */
    public fun getSlot4(): Int {
        return if ((mValides and 0x10) != 0) mVals[4] else Int.MAX_VALUE
    }

    /** Value at index 5, or [defaultValue] if it is not set. */
    public fun getSlot5(defaultValue: Int): Int {
        return if ((mValides and 0x20) != 0) mVals[5] else defaultValue
    }

    /**
     * Only indices 0..9 can ever be recorded, so this is false for any other index that set was
     * given.
     */
    public fun isSet(index: Int): Boolean {
        return ((1 shl index) and mValides) != 0
    }

    /** Copies every value that is set in [other] into this instance. */
    public fun merge(other: IndexedValues) {
        for (i in 0 until SIZE) {
            if (other.isSet(i)) {
                set(i, other[i])
            }
        }
    }

    /**
     * Indices outside 0..9 are ignored without error and leave the mask unchanged; returns this so
     * calls can be chained.
     */
    public operator fun set(index: Int, value: Int): IndexedValues {
        if (index in 0..<mVals.size) {
            mVals[index] = value
            mValides = mValides or (1 shl index)
        }
        return this
    }

    public fun size(): Int {
        return Integer.bitCount(mValides)
    }
}
