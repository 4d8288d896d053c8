package org.mibevel.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.mibevel.lib.ColorRes2;
import org.mibevel.lib.ResourceIdsThree;
import org.mibevel.lib.DrawableRes;

/**
 * Footer layout showing an information text.
 */
public class InformationFooterLinearLayout extends LinearLayout {

    /**
     * Top padding
     */
    protected int topPadding = 3;

    /**
     * Bottom padding
     */
    protected int bottomPadding = 15;

    /**
     * Label to show the footer's title
     */
    private TextView titleView;

    /**
     * Constructor
     * @param context the application context
     * @param attrs attribute set from tag
     */
    public InformationFooterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Subclasses may override applyAttributes and adjust the padding fields first. This
        // class's field initializers have already run at this point.
        applyAttributes(context, attrs);
    }

    /**
     * Builds the footer and sets the text given by the tag attributes
     * @param context the application context
     * @param attrs attribute set from tag
     */
    protected void applyAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setClickable(false);
        setMinimumHeight(10);
        setBackgroundResource(org.mibevel.lib.ColorRes2.informationBackground);

        titleView = new TextView(context);
        titleView.setTextAppearance(org.mibevel.lib.DrawableRes.informationTextAppearance);

        int horizontalPadding = (int) getResources().getDimension(ResourceIdsThree.informationPadding);
        // Horizontal padding comes from a dimension resource. Top and bottom padding are raw pixel
        // values.
        titleView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        this.addView(titleView);

        if (attrs != null) {
            // Get with which text has to be filled
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.text
            });

            try {
                // Without a text attribute, getText returns null and the exception is swallowed.
                // The title then stays empty.
                setText(a.getText(0).toString());
            } catch (Exception ignored) {
            } finally {
                // The TypedArray is recycled in finally so it is released even when reading the
                // text fails.
                a.recycle();
            }
        }
    }

    /**
     * Set text from resource
     * @param stringId id of the string resource
     */
    public void setText(int stringId) {
        // This guards calls made before applyAttributes has created the title view.
        if (titleView != null) {
            titleView.setText(stringId);
        }
    }


    /**
     * Set the title text to footer text view
     * @param title payload as string
     */
    public void setText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
