/*
 * Invalidates parent data on the layout node required for the given node.
 */
package ui.node;

public abstract class DrawModifierUtils {

    public static final void invalidateDrawModifier(FocusAwareNode node) {
        DelegatableNodeHelper.requireLayoutNode(node).invalidateParentData();
    }

}
