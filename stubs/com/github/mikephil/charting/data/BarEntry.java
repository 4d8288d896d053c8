// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarEntry): one bar, its value and x position.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /**
     * The values of a stacked bar. Bars are only built from a single value here, so they are not
     * stacked and this is null.
     */
    public float[] getYVals() {
        return null;
    }

    /** Sum of the negative values of a stacked bar; 0 for a bar that is not stacked. */
    public float getNegativeSum() {
        return 0f;
    }
}
