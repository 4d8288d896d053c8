/*
 * Singleton that forwards to RenderNode.discardDisplayList, dropping the display list the node has
 * recorded.
 */
package app.render;

import android.graphics.RenderNode;

final class DisplayListDiscarder {
    public static final DisplayListDiscarder INSTANCE = new DisplayListDiscarder();

    private DisplayListDiscarder() {
    }

    public final void discardDisplayList(RenderNode node) {
        node.discardDisplayList();
    }
}
