/*
 * Singleton that removes the render effect from a platform RenderNode.
 */
package app.render;

import android.graphics.RenderNode;

import androidx.compose.ui.graphics.RenderEffect;

public final class RenderEffectHelper {
    public static final RenderEffectHelper INSTANCE = new RenderEffectHelper();

    private RenderEffectHelper() {}

    /**
     * Passing null to setRenderEffect clears whatever effect the node had.
     */
    public final void clearRenderEffect(RenderNode view, RenderEffect renderEffect) {
        view.setRenderEffect(null);
    }
}
