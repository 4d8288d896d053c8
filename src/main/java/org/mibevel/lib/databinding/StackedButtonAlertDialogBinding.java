/*
 * Finds the message TextView and the negative and positive Buttons of the
 * stacked_button_alert_dialog layout, and holds them with its LinearLayout root. Both inflate
 * overloads end in bind, which looks up each required view in turn. If any lookup fails, bind
 * throws with the first absent view's name before any binding object is created.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public final class StackedButtonAlertDialogBinding implements ViewBinding {
    public final TextView message;

    public final Button negativeButton;

    public final Button positiveButton;

    private final LinearLayout rootView;

    private StackedButtonAlertDialogBinding(LinearLayout rootView, TextView message,
            Button negativeButton, Button positiveButton) {
        this.rootView = rootView;
        this.message = message;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StackedButtonAlertDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StackedButtonAlertDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root rather than the parent, so
        // bind receives the dialog view; parent still supplies layout params, and attaching is
        // done with addView.
        View root = inflater.inflate(ViewResourceIds.stacked_button_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StackedButtonAlertDialogBinding bind(View rootView) {
        int id;
        // id always holds the id looked up last, so after a break it names the first view not
        // found. Example: if message is found but negativeButton is not, the error reports
        // negativeButton's resource name, and positiveButton is never looked up.
        missingId: {
            id = ResourceIdsMany.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ResourceIdsMany.negativeButton;
            Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = ResourceIdsMany.positiveButton;
            Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new StackedButtonAlertDialogBinding((LinearLayout) rootView, message,
                    negativeButton, positiveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name is resolved only on failure, for the error text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
