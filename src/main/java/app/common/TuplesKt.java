/*
 * Offers a static helper that puts two objects, in the given order, into a new Pair.
 */
package app.common;

public abstract class TuplesKt {
    public static final Pair to(Object receiver, Object that) {
        return new Pair(receiver, that);
    }
}
