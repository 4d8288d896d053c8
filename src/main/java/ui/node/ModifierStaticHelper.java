package ui.node;

// Default implementations for NodeCoordinator.
public abstract class ModifierStaticHelper {

    /**
     * By default a coordinator is not focusable.
     */
    public static boolean isFocusable(NodeCoordinator layoutNode) {
        return false;
    }

    /**
     * By default this forwards to the coordinator's onMeasured.
     */
    public static void onNodeMeasured(NodeCoordinator layoutNode) {
        layoutNode.onMeasured();
    }

    public static void onNodeLaidOut(NodeCoordinator layoutNode) {
        layoutNode.onPlaced();
    }

    /**
     * By default a coordinator is not placed inside its parent.
     */
    public static boolean isPlacedInsideParent(NodeCoordinator layoutNode) {
        return false;
    }
}
