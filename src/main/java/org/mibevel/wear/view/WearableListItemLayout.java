/*
 * A LinearLayout row for a WearableListView that restyles itself whenever the list reports whether
 * the row is at the center. The centered row shows full-opacity text and an inverted-colour circle
 * scaled up by a quarter. Other rows show dimmed text and a light grey circle at normal size.
 * Colours are resolved once at construction, and the child views are looked up after inflation for
 * the callbacks to use.
 */
package org.mibevel.wear.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.mibevel.wear.R;

/**
 * The layout for a list item. Contains logic to scale and change alpha values of the circle
 * image and text based on where the view is on the screen.
 */
public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    /**
     * Opacity of the name text while the row is away from the center; the centered row uses 1.
     */
    private final float inactiveAlpha = 0.7f;
    private final int lightGreyColor;
    private final int invertedBackgroundColor;

    private TextView nameText;
    private ImageView circleView;

    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so both colours are resolved on every creation path.
     */
    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lightGreyColor = ContextCompat.getColor(context, R.color.light_grey);
        invertedBackgroundColor = ContextCompat.getColor(context, R.color.wear_background_color_inverted);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These are defined in the layout file for list items
        nameText = (TextView) findViewById(R.id.wear_name);
        // Both center callbacks dereference these views, so the inflated layout must contain both
        // ids.
        circleView = (ImageView) findViewById(R.id.wear_circle);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        nameText.setAlpha(1f);
        final Drawable circleBackground = circleView.getBackground();
        // Only a GradientDrawable background is recoloured; any other background keeps its colour,
        // though the scaling below still runs.
        if (circleBackground != null && circleBackground instanceof GradientDrawable) {
            ((GradientDrawable) circleBackground).setColor(invertedBackgroundColor);
        }
        // The animate flag is not consulted; the circle always animates to 1.25 times its size,
        // e.g. 40px grows to 50px.
        circleView.animate().scaleX(1.25f).scaleY(1.25f).start();
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        final Drawable circleBackground = circleView.getBackground();
        if (circleBackground != null && circleBackground instanceof GradientDrawable) {
            ((GradientDrawable) circleBackground).setColor(lightGreyColor);
        }
        // Animates back to natural size, undoing the 1.25 scale applied at the center.
        circleView.animate().scaleX(1f).scaleY(1f).start();
        nameText.setAlpha(inactiveAlpha);
    }
}
