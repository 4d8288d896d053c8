package org.mibevel.lib.view;

import app.imaging.DimensionUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import org.mibevel.lib.ColorRes2;

/**
 * Button which is part of a segmented control.
 * This kind of control shows multiple options in a button.
 * Altering the position of the button causes other shape (rounded corners).
 */
public class SegmentedButton extends AppCompatButton {

    /**
     * Constructs a new button with style properties and format.
     * @param context context to attach the button to.
     * @param attributes Tag attributes.
     */
    public SegmentedButton(Context context, AttributeSet attributes) {
        // Mode 3 hits the default shape branch, so all four corners are rounded, as for a
        // standalone button.
        super(context, attributes);
        // Default
        setButtonMode(3);
    }

    /**
     * Returns the form for a shape at the given position out of a segmented ActionButton.
     * Each shape has different radiuses for each corner.
     * @param pos position out of 3 ActionButtons.
     * @return shape for the position.
     */
    private Shape createSegmentShape(int pos) {
        // The same 5 dp radius is used for every rounded corner.
        float radius = DimensionUtils.dpToPxFloat(getContext(), 5);
        float[] radii;
        switch (pos) {
            case 0:
                // The radii are x,y pairs in this order: top-left, top-right, bottom-right,
                // bottom-left. The first segment rounds its left side.
                radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                break;
            case 1:
                // The middle segment keeps square corners so it joins its neighbours flush.
                radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                break;
            case 2:
                // The last segment rounds its right side.
                radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                break;
            default:
                // In any other case all corners are rounded.
                radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                break;
        }
        // With no inset the shape is filled completely.
        return new RoundRectShape(radii, null, null);
    }

    /**
     * Sets the colors for the segmented button style.
     * Buttons are set with 0 based indexing.
     * @param buttonNo number of the button in the segmented action button to 0 based indicies.
     * @param onPressed color to set if button is selected.
     * @param onRegularText normal text color of the button.
     * @param onRegular normal button color.
     * @param onPressedText Text color to set for selected button.
     */
    public void applyColors(int buttonNo, int onPressed, int onRegularText, int onRegular, int onPressedText) {
        StateListDrawable drawableState = new StateListDrawable();

        // Get shape for button number
        Shape buttonShape = createSegmentShape(buttonNo);

        // Padding inside the shape
        int padding = DimensionUtils.dpToPx(getContext(), 5);

        // The parameters are color resource ids and are resolved to colors here.
        int onPressedColor = ContextCompat.getColor(getContext(), onPressed);
        int onBackgroundColor = ContextCompat.getColor(getContext(), onRegular);
        int textColor = ContextCompat.getColor(getContext(), onRegularText);
        int pressedTextColor = ContextCompat.getColor(getContext(), onPressedText);

        // Selected mode
        ShapeDrawable shape = new ShapeDrawable(); // Drawable shape
        // Both drawables share one Shape instance, so both states draw the same outline.
        shape.setShape(buttonShape);
        shape.setPadding(padding, padding, padding, padding);
        shape.getPaint().setColor(onPressedColor);
        // The selected state is added first. A StateListDrawable uses the first matching entry,
        // and EMPTY_STATE_SET matches every state, so it must come last.
        drawableState.addState(Button.SELECTED_STATE_SET, shape);

        // Default
        shape = new ShapeDrawable(); // Drawable shape
        shape.setShape(buttonShape);
        shape.setPadding(padding, padding, padding, padding);
        shape.getPaint().setColor(onBackgroundColor);
        drawableState.addState(Button.EMPTY_STATE_SET, shape);

        // Apply as background.
        setBackground(drawableState);

        // Text colors follow the same first-match order: selected first, empty state last.
        setTextColor(new ColorStateList(
                new int[][] {Button.SELECTED_STATE_SET, EMPTY_STATE_SET},
                new int[] {pressedTextColor, textColor}
        ));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setButtonMode(int mode) {
        // The mode is passed as the segment position used to pick the shape.
        applyColors(mode, ColorRes2.segmentedButtonSelected, ColorRes2.segmentedButtonRegularText, ColorRes2.segmentedButtonRegular, ColorRes2.segmentedButtonSelectedText);
    }
}
