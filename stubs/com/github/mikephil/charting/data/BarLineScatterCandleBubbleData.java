// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarLineScatterCandleBubbleData): chart data of the
// charts with x and value axes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends IDataSet<? extends Entry>> extends ChartData<T> {

    public BarLineScatterCandleBubbleData() {
        super();
    }

    protected BarLineScatterCandleBubbleData(List<T> sets) {
        super(sets);
    }
}
