package org.mibevel.lib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Information header with information about the content of the following list items.
 */
public class InformationHeaderLinearLayout extends InformationFooterLinearLayout {

    /**
     * Constructor
     * @param context the application context
     * @param attrs attribute set from tag
     */
    public InformationHeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Set before the super call, because super.applyAttributes reads these fields when padding
        // the title.
        topPadding = 15;
        bottomPadding = 15;
        super.applyAttributes(context, attrs);
    }
}
