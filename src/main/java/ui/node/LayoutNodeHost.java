package ui.node;

import ui.draw.ContentDrawScope;

/**
 * Attaches a content draw scope, and is notified when layout is invalidated.
 */
public interface LayoutNodeHost extends DelegatableNode {

    public abstract void attachModifier(ContentDrawScope modifier);

    public abstract void onLayoutInvalidated();

}
