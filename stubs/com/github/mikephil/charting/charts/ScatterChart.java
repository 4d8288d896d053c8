// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.ScatterChart): draws a square or circle of the data
// set's shape size at every point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

public class ScatterChart extends BarLineChartBase {

    /** The shape drawn for each point. */
    public enum ScatterShape {
        /**
         * Only two shapes here; the library's enum also has TRIANGLE, CROSS, X, CHEVRON_UP and
         * CHEVRON_DOWN.
         */
        SQUARE, CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(ScatterData data) {
        super.setData(data);
    }

    /** The chart's data, or null when it holds none or data of another kind. */
    @Override
    public ScatterData getData() {
        return mData instanceof ScatterData ? (ScatterData) mData : null;
    }

    @Override
    protected void drawData(Canvas canvas) {
        ScatterData data = getData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IScatterDataSet set : data.getDataSets()) {
            float half = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f;
            mRenderPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = getPixelX(e.getX());
                float y = getPixelY(e.getY(), set.getAxisDependency());
                if (set.getScatterShape() == ScatterShape.CIRCLE) {
                    canvas.drawCircle(x, y, half, mRenderPaint);
                } else {
                    canvas.drawRect(x - half, y - half, x + half, y + half, mRenderPaint);
                }
            }
        }
    }
}
