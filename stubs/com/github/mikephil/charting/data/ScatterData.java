// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ScatterData): the point sets of a scatter chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.Arrays;

public class ScatterData extends BarLineScatterCandleBubbleData<IScatterDataSet> {

    public ScatterData(IScatterDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
