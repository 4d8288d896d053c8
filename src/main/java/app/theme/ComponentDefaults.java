/*
 * Singleton holding fixed component measurements and text settings, all computed once when the
 * class is initialised and returned unchanged by the getters. Float sizes come from U0.i_2.g, font
 * values from y_2.f and y_2.e, and the shape, line count and weight from library calls.
 * createTextStyle combines the caller's color with these stored values into a new P_2 on each
 * call.
 */
package app.theme;

import I0.P_2;

import N0.q_2;

import U0.y_2;

public final class ComponentDefaults {

    public static final ComponentDefaults INSTANCE = new ComponentDefaults();
    /**
     * These statics are evaluated in declaration order during class initialisation, before
     * INSTANCE can be used by other classes.
     */
    private static final float thumbHeight = U0.i_2.g(112);
    private static final float trackWidth = U0.i_2.g(280);
    private static final float iconSize = U0.i_2.g(48);
    private static final float borderWidth = U0.i_2.g(3);
    private static final float outlineWidth = U0.i_2.g(4);
    private static final d0.c_2.c_3 shape = d0.c_2.a.i();
    private static final int maxLines = T0.j_2.b.f();
    private static final float paddingSmall = U0.i_2.g(12);
    private static final float spacing = U0.i_2.g(8);
    private static final float paddingLarge = U0.i_2.g(24);
    private static final long labelFontSize = y_2.f(14);
    private static final q_2 fontWeight = q_2.d.b();
    private static final long bodyFontSize = y_2.f(20);
    private static final long letterSpacing = y_2.e(0.1f);

    private ComponentDefaults() {
    }

    public final float getTrackWidth() {
        return trackWidth;
    }

    public final float getThumbHeight() {
        return thumbHeight;
    }

    public final float getOutlineWidth() {
        return outlineWidth;
    }

    public final float getPaddingSmall() {
        return paddingSmall;
    }

    public final float getPaddingLarge() {
        return paddingLarge;
    }

    public final d0.c_2.c_3 getShape() {
        return shape;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getSpacing() {
        return spacing;
    }

    /**
     * Only color varies: labelFontSize, fontWeight, letterSpacing, maxLines and bodyFontSize go
     * into fixed argument slots, and every other slot is null, 0 or a fixed constant. Reordering
     * the arguments would place values in the wrong slots.
     */
    public final P_2 createTextStyle(long color) {
        return new P_2(color, labelFontSize, fontWeight, null, null, null, null, letterSpacing, null, null, null, 0L, null, null, null, maxLines, 0, bodyFontSize, null, null, null, 0, 0, null, 16613240, null);
    }
}
