/*
 * Returns the coordinator that DelegatableNodeHelper requires for NodeKind.of(16) on the given
 * node.
 */
package ui.node;

public abstract class NodeCoordinatorLookup {

    public static final ui.layout.LayoutCoordinates getMeasureNode(ui.node.NodeCoordinator node) {
        return DelegatableNodeHelper.requireCoordinator(node, NodeKind.of(16));
    }

}
