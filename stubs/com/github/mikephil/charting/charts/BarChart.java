// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): draws each bar from zero to its value,
// centred on its x value; the x axis leaves half a bar width of room at both ends.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        super.setData(data);
    }

    /** The chart's data, or null when it holds none or data of another kind. */
    @Override
    public BarData getData() {
        return mData instanceof BarData ? (BarData) mData : null;
    }

    @Override
    protected void calcMinMax() {
        BarData data = getData();
        if (data == null) {
            super.calcMinMax();
            return;
        }
        float half = data.getBarWidth() / 2f;
        mXAxis.calculate(data.getXMin() - half, data.getXMax() + half);
        calcValueAxes();
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData data = getData();
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = getPixelY(Math.max(e.getY(), 0f), set.getAxisDependency());
                float bottom = getPixelY(Math.min(e.getY(), 0f), set.getAxisDependency());
                canvas.drawRect(getPixelX(e.getX() - half), top, getPixelX(e.getX() + half), bottom, mRenderPaint);
            }
        }
    }
}
