package org.mibevel.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import logging.Logger;

public class ProgressLoadingBar extends View {

    /**
     * -1 means the progress is unknown and leaves the bar untouched.
     */
    private final int unsetValue = -1;

    public ProgressLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Updates the width of the bar to the progress.
     * @param progress between 0 and 100, -1 is ignored.
     * @param parentWidth absolute size of the parent.
     */
    public void updateProgress(int progress, int parentWidth) {
        if (progress == unsetValue) {
            return;
        }

        // A zero width is only logged. The bar then gets width 0.
        if (parentWidth == 0) {
            Logger.debug("Width of parent is 0.");
        }

        // Show only if there is progress made
        setVisibility(progress == 0 ? GONE : VISIBLE);

        // For example, 40 percent of a 500 px parent gives a 200 px wide bar. Layout params must
        // already be set.
        getLayoutParams().width = (int) (parentWidth * ((float) progress / 100F));
        requestLayout();
    }
}
