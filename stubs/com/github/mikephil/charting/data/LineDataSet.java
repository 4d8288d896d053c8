// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): the entries of one line and how it is
// drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {

    /** How the points are joined: straight lines, or horizontal Bezier curves. */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private boolean mDrawCircles = true;
    private final float mCircleRadius = Utils.convertDpToPixel(4f);
    private IFillFormatter mFillFormatter = new DefaultFillFormatter();

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    /** Draws a circle on every point. */
    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** A null formatter gives the default one. */
    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter != null ? formatter : new DefaultFillFormatter();
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }
}
