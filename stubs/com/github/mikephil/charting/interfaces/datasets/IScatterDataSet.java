// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IScatterDataSet): a scatter data set as
// the scatter chart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

public interface IScatterDataSet extends IDataSet<Entry> {

    ScatterChart.ScatterShape getScatterShape();

    /** Size of the drawn shape in dp. */
    float getScatterShapeSize();
}
