// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): draws each line data set as a polyline
// or horizontal Bezier curve, with its fill area and point circles where the data set asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        super.setData(data);
    }

    /** The chart's data, or null when it holds none or data of another kind. */
    @Override
    public LineData getData() {
        return mData instanceof LineData ? (LineData) mData : null;
    }

    @Override
    public LineData getLineData() {
        return getData();
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineData data = getData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            float firstX = getPixelX(set.getEntryForIndex(0).getX());
            float prevX = firstX;
            float prevY = getPixelY(set.getEntryForIndex(0).getY(), set.getAxisDependency());
            line.moveTo(prevX, prevY);
            for (int i = 1; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = getPixelX(e.getX());
                float y = getPixelY(e.getY(), set.getAxisDependency());
                // Any mode but HORIZONTAL_BEZIER draws straight segments here, whereas the library
                // draws steps for STEPPED and a smoothed curve for CUBIC_BEZIER.
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float controlX = (prevX + x) / 2f;
                    line.cubicTo(controlX, prevY, controlX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }

            if (set.isDrawFilledEnabled() && count > 1) {
                float fillY = getPixelY(set.getFillFormatter().getFillLinePosition(set, this), set.getAxisDependency());
                Path fill = new Path(line);
                fill.lineTo(prevX, fillY);
                fill.lineTo(firstX, fillY);
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mRenderPaint);
            }

            if (set.getLineWidth() > 0f) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setColor(set.getColor());
                mRenderPaint.setStrokeWidth(set.getLineWidth());
                canvas.drawPath(line, mRenderPaint);
            }

            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                // Circles take the line colour and are solid; the library uses the set's circle
                // colours and by default cuts a hole of the hole radius in each.
                mRenderPaint.setColor(set.getColor());
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    canvas.drawCircle(getPixelX(e.getX()), getPixelY(e.getY(), set.getAxisDependency()),
                            set.getCircleRadius(), mRenderPaint);
                }
            }
        }
    }
}
