package util;

import java.util.Arrays;

/**
 * Null-safe equality and hashing for the generated models' equals and hashCode. The models call
 * it under several names; each pair of names does the same as java.util.Objects.
 */
public final class NullSafeObjects {

    private NullSafeObjects() {
    }

    /**
     * True when both are null, or when a is non-null and a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static boolean equal(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equals(a, b);
    }

    /**
     * Combines the values in order, as Arrays.hashCode does; null counts as 0. A single list passed
     * here is one value, so its own hashCode is used.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static int hashAll(Object... values) {
        return hash(values);
    }

    public static int hashCode(Object... values) {
        return hash(values);
    }
}
