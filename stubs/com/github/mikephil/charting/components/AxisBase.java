// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): range, label values, grid and axis
// line settings and the label formatter of one chart axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    protected ValueFormatter mAxisValueFormatter;

    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private DashPathEffect mGridDashPathEffect;
    protected boolean mDrawGridLines = true;

    /** The values the labels are drawn for, filled by computeAxisValues. */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    /** Decimal digits of the default label format. */
    public int mDecimals;
    private final int mLabelCount = 6;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    /** Distance between mAxisMinimum and mAxisMaximum. */
    public float mAxisRange = 0f;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Width of the grid lines in dp. */
    public void setGridLineWidth(float width) {
        mGridLineWidth = Utils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** Width of the axis line in dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = Utils.convertDpToPixel(width);
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** Draws the grid lines dashed; lengths in dp. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    /** A null formatter gives the default labels with mDecimals digits. */
    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    /** The label of entry index, from the formatter set or the default number format. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (mAxisValueFormatter == null) {
            StringBuilder pattern = new StringBuilder("###,###,###,##0");
            for (int i = 0; i < mDecimals; i++) {
                pattern.append(i == 0 ? ".0" : "0");
            }
            return new DecimalFormat(pattern.toString()).format(mEntries[index]);
        }
        return mAxisValueFormatter.getAxisLabel(mEntries[index], this);
    }

    /** The longest label, for the space the axis needs. */
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Lets the maximum follow the data again. */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    /** Lets the minimum follow the data again. */
    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    /** Fixes the maximum, whatever the data. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    /** Fixes the minimum, whatever the data. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    /**
     * Sets the range from the data's minimum and maximum; a fixed minimum or maximum is kept. An
     * empty range is widened by one on each side.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /**
     * Fills mEntries with evenly spaced, rounded label values from min to max (at most about six),
     * and mDecimals with the digits their interval needs. The library does this in its axis renderer.
     */
    public void computeAxisValues(float min, float max) {
        double range = Math.abs(max - min);
        if (mLabelCount == 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[]{};
            mEntryCount = 0;
            mDecimals = 0;
            return;
        }
        double interval = roundToSignificant(range / mLabelCount);
        double magnitude = roundToSignificant(Math.pow(10, (int) Math.log10(interval)));
        // An interval starting with a digit above 5 becomes the next power of ten
        if (magnitude > 0 && (int) (interval / magnitude) > 5) {
            double next = Math.floor(10 * magnitude);
            if (next != 0.0) {
                interval = next;
            }
        }
        double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
        double last = interval == 0.0 ? 0.0 : Math.nextUp(Math.floor(max / interval) * interval);
        int count = 0;
        if (interval != 0.0) {
            for (double f = first; f <= last; f += interval) {
                count++;
            }
        }
        mEntryCount = count;
        mEntries = new float[count];
        double f = first;
        for (int i = 0; i < count; i++, f += interval) {
            // no negative zero
            mEntries[i] = f == 0.0 ? 0f : (float) f;
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /** Rounds to one significant digit, e.g. 0.0372 to 0.04 and 372 to 400. */
    private static double roundToSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        float digits = (float) Math.ceil((float) Math.log10(Math.abs(number)));
        float factor = (float) Math.pow(10, 1 - (int) digits);
        return Math.round(number * factor) / factor;
    }
}
