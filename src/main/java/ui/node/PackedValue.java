/*
 * Reads a long as a float in its high 32 bits, plus a flag that is set when any of its low 32 bits
 * is nonzero. compare orders values by that flag first, then by the float.
 */
package ui.node;

abstract class PackedValue {
    public static final int compare(long value, long other) {
        boolean hasY = PackedValue.hasY(value);
        boolean hasY2 = PackedValue.hasY(other);
        // A value with the flag set sorts first: compare(1L, 0L) returns -1 before any float is
        // read.
        if (hasY != hasY2) {
            return hasY ? -1 : 1;
        }
        return (int) Math.signum(PackedValue.unpackX(value) - PackedValue.unpackX(other));
    }

    public static long of(long value) {
        return value;
    }

    public static final float unpackX(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    public static final boolean hasY(long value) {
        return (value & 4294967295L) != 0;
    }


}
