// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter): turns axis and data values into
// label texts; subclasses override what they format.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    /** Formats any value; the other methods fall back to it. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Formats an axis label. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
