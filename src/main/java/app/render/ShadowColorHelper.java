/*
 * Singleton that reads and writes a RenderNode's ambient and spot shadow colors, passing ARGB
 * color ints straight to the node.
 */
package app.render;

import android.graphics.RenderNode;

final class ShadowColorHelper {
    public static final ShadowColorHelper INSTANCE = new ShadowColorHelper();

    private ShadowColorHelper() {
    }

    public final int getAmbientShadowColor(RenderNode node) {
        return node.getAmbientShadowColor();
    }

    public final int getSpotShadowColor(RenderNode node) {
        return node.getSpotShadowColor();
    }

    /**
     * Setters change the node directly, and the getters read back whatever the node currently
     * holds.
     */
    public final void setAmbientShadowColor(RenderNode node, int value) {
        node.setAmbientShadowColor(value);
    }

    public final void setSpotShadowColor(RenderNode node, int value) {
        node.setSpotShadowColor(value);
    }
}
