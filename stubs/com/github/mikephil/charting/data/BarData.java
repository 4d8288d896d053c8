// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData): the bars of a bar chart and their width.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    /** Width of a bar in x units. */
    private final float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
