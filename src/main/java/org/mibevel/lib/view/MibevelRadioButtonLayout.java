package org.mibevel.lib.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Collection;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

/**
 * Linear layout containing a radio button list.
 * The options are passed as strings during runtime.
 */
public class MibevelRadioButtonLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Current selected radio button.
     */
    private int selectedPosition = 0;

    /**
     * Listener which listens to selected positions.
     */
    private OnPositionSelectedListener listener;

    /**
     * Constructor.
     * @param context context to attach the layout to.
     * @param attrs attributes set to the tag.
     */
    public MibevelRadioButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an option to the list of radio buttons.
     * @param text label to show
     * @param position position to assign.
     */
    private void addOption(String text, int position) {
        View optionView = LayoutInflater
                .from(getContext())
                .inflate(ViewResourceIds.radioButtonOption, this, false);

        ((TextView) optionView.findViewById(ResourceIdsMany.radioButtonLabel))
                .setText(text);
        // The tag holds the option index. onClick casts it back to Integer.
        optionView.setTag(position);
        optionView.setOnClickListener(this);
        this.addView(optionView);
    }

    /**
     * Unselects all radio buttons in list.
     */
    private void clearSelection() {
        RadioButton rb;

        for (int i = 0; i < getChildCount(); i++) {
            // Every child must contain a view with the radioButton id, otherwise rb is null.
            rb = getChildAt(i).findViewById(ResourceIdsMany.radioButton);
            rb.setChecked(false);
        }
    }

    /**
     * Set different options to the list.
     * @param options different options to show.
     */
    public void setOptions(Collection<String> options) {
        int pos = 0;

        // Old options are dropped. selectedPosition is not reset and may now lie past the end,
        // which selectPosition ignores.
        this.removeAllViews();

        for (String option : options) {
            addOption(option, pos++);
        }
    }

    /**
     * Sets the listener to notify with the position index.
     * @param l listener to set.
     */
    public void setOnPositionSelectedListener(OnPositionSelectedListener l) {
        this.listener = l;
    }

    /**
     * Select a given position to mark.
     * @param position position index to show.
     */
    public void selectPosition(int position) {
        RadioButton radioButton;

        // Positions past the last option are ignored and the current selection is kept.
        if (getChildCount() <= position) {
            return;
        }

        clearSelection();
        radioButton = getChildAt(position).findViewById(ResourceIdsMany.radioButton);
        radioButton.setChecked(true);
        this.selectedPosition = position;
    }

    /**
     * Returns current position index.
     *
     * @return current position index.
     */
    public int getCurrentPosition() {
        return selectedPosition;
    }

    /**
     * Apply position on attach to window.
     * Ensures that the view is initialized.
     */
    @Override
    protected void onAttachedToWindow() {
        // Selection is reapplied on attach, so a position restored or set before the options
        // existed takes effect once the children are there.
        super.onAttachedToWindow();
        // Select initial position
        selectPosition(selectedPosition);
    }

    @Override
    public void onClick(View v) {
        RadioButton radioButton;
        // The tag was set in addOption for every option view.
        int position = (Integer) v.getTag();
        clearSelection();

        radioButton = v.findViewById(ResourceIdsMany.radioButton);
        radioButton.setChecked(true);
        this.selectedPosition = position;

        if (listener != null) {
            // The layout id is passed so one listener can tell several layouts apart.
            listener.onPositionSelected(position, getId());
        }
    }

    /**
     * Interface of the callback listener to listen to position changed.
     */
    public interface OnPositionSelectedListener {
        /**
         * Callback to listen to position events.
         * @param position position which is selected.
         * @param id id of the layout.
         */
        void onPositionSelected(int position, int id);
    }

    // Save/Restore active position after configuration changing
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only the index is restored here. The radio button is checked on the next attach.
            selectedPosition = bundle.getInt("activePosition");

            // This unwraps the parent's own state before handing it to super.
            state = bundle.getParcelable("superState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // These keys must match the ones read in onRestoreInstanceState.
        Bundle bundle = new Bundle();
        bundle.putInt("activePosition", selectedPosition);
        bundle.putParcelable("superState", super.onSaveInstanceState());
        return bundle;
    }
}
