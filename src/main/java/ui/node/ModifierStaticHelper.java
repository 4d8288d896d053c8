/*
 * Static fallbacks that each take a NodeCoordinator: the two boolean queries always return false,
 * and the measured and laid-out hooks forward to onMeasured and onPlaced.
 */
package ui.node;

// Default implementations for NodeCoordinator.
public abstract class ModifierStaticHelper {

    public static boolean isFocusable(NodeCoordinator coordinator) {
        return false;
    }

    public static void onNodeMeasured(NodeCoordinator coordinator) {
        coordinator.onMeasured();
    }

    public static void onNodeLaidOut(NodeCoordinator coordinator) {
        coordinator.onPlaced();
    }

    public static boolean isPlacedInsideParent(NodeCoordinator coordinator) {
        return false;
    }
}
