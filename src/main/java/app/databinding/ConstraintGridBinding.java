/*
 * A base binding that holds typed references to a grid layout's views: an optional guideline, the
 * grid, a linear layout and a status text. Subclasses map the inflated view tree and pass the
 * views they find to this constructor. The constructor forwards the binding component, the root
 * and the observed-field count to ViewDataBinding. guideline is null for layout variants that have
 * no guideline.
 */
package app.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("WeakerAccess")
public abstract class ConstraintGridBinding extends ViewDataBinding{

    // views
    @Nullable public final Guideline guideline;
    @NonNull public final GridLayout gridLayout;
    @NonNull public final LinearLayout linearLayout;
    @NonNull public final TextView statusText;

    protected ConstraintGridBinding(Object _bindingComponent, View _root, int _localFieldCount, @Nullable Guideline guideline,
            @NonNull GridLayout gridLayout, @NonNull LinearLayout linearLayout, @NonNull TextView statusText){

        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.gridLayout = gridLayout;
        this.linearLayout = linearLayout;
        this.statusText = statusText;
    }
}
