// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider): what a fill
// formatter may ask of a line chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();

    /** The lowest value the chart's value axes show. */
    float getYChartMin();

    /** The highest value the chart's value axes show. */
    float getYChartMax();
}
