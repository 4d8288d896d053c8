/*
 * Feeds a WearableListView with one row per target name, plus an optional search row in front. Row
 * positions are shifted by one when the voice option is on, both in onBindViewHolder and in
 * getItemCount. Every row uses the same layout with a round colored icon behind the image, and
 * setTargets swaps the whole name list.
 */
package org.mibevel.wear.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.mibevel.wear.R;

/**
 * Rows of the target list: with the voice option, row 0 starts a voice search and the targets
 * follow from row 1.
 */
public class TargetListAdapter extends WearableListView.Adapter {

    /**
     * Made once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;
    /**
     * Fixed for the adapter's life; it decides whether row 0 is the search row.
     */
    private final boolean hasVoiceOption;
    /**
     * Resolved once, since every row gets the same circle color.
     */
    private final int circleColor;
    /**
     * Starts empty, so the list shows only the search row, or nothing, until setTargets is called.
     */
    private List<String> targets = new ArrayList<>();

    public TargetListAdapter(Context context, boolean hasVoiceOption) {
        this.inflater = LayoutInflater.from(context);
        this.hasVoiceOption = hasVoiceOption;
        this.circleColor = ContextCompat.getColor(context, R.color.light_grey);
    }

    /**
     * Replaces the target names. The caller calls notifyDataSetChanged on the UI thread.
     */
    public void setTargets(List<String> targets) {
        // The list is kept as given, not copied, so later changes to the caller's list show up at
        // the next notify.
        this.targets = targets;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = inflater.inflate(R.layout.wear_list_item, parent, false);
        // WearableListItemLayout recolors this circle as the row moves to and from the center.
        GradientDrawable circle = new GradientDrawable();
        // Each row gets its own drawable, so recoloring one row's circle leaves the others alone.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(circleColor);
        row.findViewById(R.id.wear_circle).setBackground(circle);
        return new WearableListView.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView.findViewById(R.id.wear_name);
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.wear_circle);
        // Row 0 is the search row only with the voice option; otherwise it is the first target.
        if (hasVoiceOption && position == 0) {
            name.setText(R.string.search);
            icon.setImageResource(R.drawable.ic_search);
        } else {
            // With the voice option, position 3 shows targets.get(2).
            name.setText(targets.get(hasVoiceOption ? position - 1 : position));
            icon.setImageResource(R.drawable.pin_dp_target_green);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 targets with the voice option give 5 rows, and no targets with it give
        // the single search row.
        return targets.size() + (hasVoiceOption ? 1 : 0);
    }
}
