/*
 * Singleton whose isSupported check returns true on every call.
 */
package app.render;

public final class OutlineSupport {
    public static final OutlineSupport INSTANCE = new OutlineSupport();

    private OutlineSupport() {
    }

    public final boolean isSupported() {
        return true;
    }
}
