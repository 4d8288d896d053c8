// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase): a chart with an x axis and a left
// and right value axis; computes the axis ranges and labels from the data, draws grid, axis lines, labels and the
// value texts, and lets the subclass draw the data. Not generic (the project names it without type arguments).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase extends Chart {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter mDefaultValueFormatter = new ValueFormatter() {
    };

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Sets the axis ranges from the data; fixed minimums and maximums stay. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        calcValueAxes();
    }

    protected void calcValueAxes() {
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // Axis ranges are recomputed from the data on every draw, so changed entries show on the
        // next invalidate; the library recomputes them only when notifyDataSetChanged runs, as
        // setData does, or with auto-scaling on.
        mData.notifyDataChanged();
        calcMinMax();
        mXAxis.computeAxisValues(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisLeft.computeAxisValues(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeAxisValues(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        calculateOffsets();

        drawGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mContentRect);
        drawData(canvas);
        drawValues(canvas);
        canvas.restoreToCount(save);
        drawAxisLines(canvas);
        drawAxisLabels(canvas);
    }

    /** Draws the data sets inside mContentRect. */
    protected abstract void drawData(Canvas canvas);

    private void calculateOffsets() {
        float left = mExtraLeftOffset;
        float top = mExtraTopOffset;
        float right = mExtraRightOffset;
        float bottom = mExtraBottomOffset + getLegendHeight();
        if (mAxisLeft.isEnabled()) {
            left += labelWidth(mAxisLeft) + 2 * mAxisLeft.getXOffset();
        }
        if (mAxisRight.isEnabled()) {
            right += labelWidth(mAxisRight) + 2 * mAxisRight.getXOffset();
        }
        if (mXAxis.isEnabled()) {
            float height = mXAxis.getTextSize() + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        float min = Utils.convertDpToPixel(15f);
        mContentRect.set(Math.max(min, left), Math.max(min, top),
                getWidth() - Math.max(min, right), getHeight() - Math.max(min, bottom));
    }

    private float labelWidth(AxisBase axis) {
        mTextPaint.setTextSize(axis.getTextSize());
        return mTextPaint.measureText(axis.getLongestLabel());
    }

    /** Pixel x of an x value. */
    protected float getPixelX(float x) {
        if (mXAxis.mAxisRange == 0f) {
            return mContentRect.centerX();
        }
        return mContentRect.left + (x - mXAxis.mAxisMinimum) / mXAxis.mAxisRange * mContentRect.width();
    }

    /** Pixel y of a value on the given axis. */
    protected float getPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        if (axis.mAxisRange == 0f) {
            return mContentRect.centerY();
        }
        return mContentRect.bottom - (y - axis.mAxisMinimum) / axis.mAxisRange * mContentRect.height();
    }

    private void setLineStyle(int color, float width) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(width);
    }

    private void drawGridLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLineStyle(mXAxis.getGridColor(), mXAxis.getGridLineWidth());
            mLinePaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float value : mXAxis.mEntries) {
                float x = getPixelX(value);
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
                continue;
            }
            setLineStyle(axis.getGridColor(), axis.getGridLineWidth());
            mLinePaint.setPathEffect(axis.getGridDashPathEffect());
            for (float value : axis.mEntries) {
                float y = getPixelY(value, axis.getAxisDependency());
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
            }
        }
        mLinePaint.setPathEffect(null);
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled()) {
            setLineStyle(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContentRect.bottom : mContentRect.top;
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled()) {
            setLineStyle(mAxisLeft.getAxisLineColor(), mAxisLeft.getAxisLineWidth());
            canvas.drawLine(mContentRect.left, mContentRect.top, mContentRect.left, mContentRect.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled()) {
            setLineStyle(mAxisRight.getAxisLineColor(), mAxisRight.getAxisLineWidth());
            canvas.drawLine(mContentRect.right, mContentRect.top, mContentRect.right, mContentRect.bottom, mLinePaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mContentRect.bottom + mXAxis.getYOffset() + mXAxis.getTextSize()
                    : mContentRect.top - mXAxis.getYOffset();
            for (int i = 0; i < mXAxis.mEntries.length; i++) {
                canvas.drawText(mXAxis.getFormattedLabel(i), getPixelX(mXAxis.mEntries[i]), y, mTextPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mTextPaint.setTextSize(axis.getTextSize());
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContentRect.left - axis.getXOffset() : mContentRect.right + axis.getXOffset();
            for (int i = 0; i < axis.mEntries.length; i++) {
                float y = getPixelY(axis.mEntries[i], axis.getAxisDependency()) + axis.getTextSize() / 2.5f
                        + axis.getYOffset();
                canvas.drawText(axis.getFormattedLabel(i), x, y, mTextPaint);
            }
        }
    }

    /**
     * Every set with values enabled is labelled here in its line colour, at a fixed 9 dp, through
     * one default formatter; the library uses each set's own value formatter, value text colour
     * and size, and draws no values once the entry count reaches the chart's maximum visible
     * count.
     */
    private void drawValues(Canvas canvas) {
        float textSize = Utils.convertDpToPixel(9f);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mTextPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(mDefaultValueFormatter.getFormattedValue(e.getY()), getPixelX(e.getX()),
                        getPixelY(e.getY(), set.getAxisDependency()) - textSize / 2f, mTextPaint);
            }
        }
    }
}
