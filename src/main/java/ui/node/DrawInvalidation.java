/*
 * When the node is active, invalidates the layer of the coordinator required for NodeKind.of(1).
 */
package ui.node;

public abstract class DrawInvalidation {

    public static final void invalidateAncestors(LayoutNodeHost node) {
        if (node.getNode().isActive()) {
            DelegatableNodeHelper.requireCoordinator(node, NodeKind.of(1)).invalidateLayer();
        }
    }

}
