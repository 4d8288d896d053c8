/*
 * Styles a page indicator with the app's look. Both constructors call applyStyle after the
 * superclass constructor. It makes the background transparent, sizes the circles from the display
 * mode, and applies fill, page and stroke colors from the app's color resources.
 */
package org.mibevel.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import org.mibevel.lib.ColorIds;
import org.mibevel.lib.settings.display.DisplayMode;
import org.mibevel.lib.utils.ui.Dimensions;

/**
 * Circle page indicator with the app's sizes and colors
 */
public class MibevelCirclePageIndicator extends e.e.a
{
    public MibevelCirclePageIndicator(Context context)
    {
        super(context);
        // Styling runs after the superclass constructor, so the values set here replace any that
        // constructor applied.
        applyStyle(context);
    }

    public MibevelCirclePageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyStyle(context);
    }

    private void applyStyle(Context context)
    {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Compact mode uses a 3 dp radius with a 1 dp stroke; otherwise it uses 5 dp with 1.5 dp.
        // Both pairs are converted through Dimensions for this context.
        if (DisplayMode.getInstance().isCompact())
        {
            setRadius(Dimensions.dpToPx(context, 3));
            setStrokeWidth(Dimensions.dpToPxFloat(context, 1.0f));
        }
        else
        {
            setRadius(Dimensions.dpToPx(context, 5));
            setStrokeWidth(Dimensions.dpToPxFloat(context, 1.5f));
        }
        setFillColor(ContextCompat.getColor(context, ColorIds.indicatorFill));
        setPageColor(ContextCompat.getColor(context, ColorIds.indicatorPage));
        setStrokeColor(ContextCompat.getColor(context, ColorIds.indicatorStroke));
    }
}
