// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.DefaultFillFormatter): fills a line to zero when
// the data crosses or touches zero, otherwise to the chart's bottom (positive data) or top (negative data).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class DefaultFillFormatter implements IFillFormatter {

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) {
            return 0f;
        }
        LineData data = dataProvider.getLineData();
        float max = data.getYMax() > 0 ? 0f : dataProvider.getYChartMax();
        float min = data.getYMin() < 0 ? 0f : dataProvider.getYChartMin();
        return dataSet.getYMin() >= 0 ? min : max;
    }
}
