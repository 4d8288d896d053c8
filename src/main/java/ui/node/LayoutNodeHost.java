/*
 * Declares a delegatable node that takes a content draw scope and is told when its layout is
 * invalidated.
 */
package ui.node;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.node.DelegatableNode;

public interface LayoutNodeHost extends DelegatableNode {

    public abstract void attachModifier(ContentDrawScope drawScope);

    public abstract void onLayoutInvalidated();

}
