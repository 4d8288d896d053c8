/*
 * Holds rootViewId, a fixed integer resource id kept as a compile-time constant.
 */
package app.ids;

public abstract class ResourceIds {

    public static final int rootViewId = 2131297382;
}
