// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Utils): the dp conversion the chart stand-ins use.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /** Converts a size in dp to pixels with the display density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
