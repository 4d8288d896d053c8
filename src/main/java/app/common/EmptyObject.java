/*
 * Provides one shared instance; the private constructor stops any other from being created.
 */
package app.common;

public final class EmptyObject {
    public static final EmptyObject INSTANCE = new EmptyObject();

    private EmptyObject() {
    }
}
