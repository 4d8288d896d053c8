/*
 * Singleton that removes the render effect from a View.
 */
package app.render;

import android.view.View;

import androidx.compose.ui.graphics.RenderEffect;

final class ViewRenderEffectHelper {
    public static final ViewRenderEffectHelper INSTANCE = new ViewRenderEffectHelper();

    private ViewRenderEffectHelper() {}

    /**
     * Passing null to setRenderEffect clears whatever effect the view had.
     */
    public final void clearViewRenderEffect(View view, RenderEffect renderEffect) {
        view.setRenderEffect(null);
    }
}
