/*
 * Singleton wrapper that forwards to destroyDisplayListData on the android.view RenderNode it is
 * given.
 */
package app.render;

import android.view.RenderNode;

final class DisplayListHelper {
    public static final DisplayListHelper INSTANCE = new DisplayListHelper();

    private DisplayListHelper() {
    }

    public final void destroyDisplayListData(RenderNode node) {
        node.destroyDisplayListData();
    }
}
