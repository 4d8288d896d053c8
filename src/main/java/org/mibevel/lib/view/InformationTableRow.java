package org.mibevel.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

/**
 * Table row showing an information text with a close button.
 */
public class InformationTableRow extends TableRow {

    /**
     * Info text.
     */
    private TextView infoText;

    /**
     * Constructs the new row.
     * @param context context to attach the row on.
     * @param attrs attributes which are set on the tag.
     */
    public InformationTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation happens in the constructor so infoText exists before setInfoText can be
        // called.
        inflateLayout(context);
    }

    /**
     * Sets the content of the info text as a resource.
     * @param textId content of the info text.
     */
    public void setInfoText(int textId) {
        infoText.setText(textId);
    }

    /**
     * Adds the layout to the view.
     * @param context Context to attach the layer.
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this row as root, so its views become direct children.
        // findViewById works only after this call.
        inflater.inflate(ViewResourceIds.informationTableRow, this);

        infoText = findViewById(ResourceIdsMany.infoText);
    }

    /**
     * Add a click listener to the close-button.
     * @param onClickListener the listener to set.
     */
    public void setOnCloseClickListener(View.OnClickListener onClickListener) {
        // The close button is looked up on every call and the layout must contain it. Setting a
        // new listener replaces the previous one.
        findViewById(ResourceIdsMany.closeButton).setOnClickListener(onClickListener);
    }
}
