/*
 * Binds a grid layout variant that has no guideline. The constructor fills a four-slot view array,
 * passes slots 1 to 3 to the base class with a null guideline, then invalidates so that a rebind
 * is scheduled. With no variables and no observed fields, executeBindings only resets the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

public class ConstraintGridBindingSw600dpImpl extends ConstraintGridBinding{

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static{

        // Slot 1 is the grid, 2 is icon_wrapper used as the LinearLayout, 3 is text_wrapper used
        // as the status TextView, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid_layout, 1);
        sViewsWithIds.put(R.id.icon_wrapper, 2);
        sViewsWithIds.put(R.id.text_wrapper, 3);
    }
    // views
    @NonNull private final ConstraintLayout rootLayout;
    // computed values
    private long dirtyFlags = -1L;

    public ConstraintGridBindingSw600dpImpl(DataBindingComponent bindingComponent, @NonNull View root){

        // mapBindings fills 4 slots; the count must stay above the highest slot index, which is 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConstraintGridBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){

        super(bindingComponent, root, 0, null, (GridLayout)bindings[1], (LinearLayout)bindings[2], (TextView)bindings[3]);

        rootLayout = (ConstraintLayout)bindings[0];
        // Clears the tag the root held during mapping, so the tag is free afterwards.
        rootLayout.setTag(null);

        // Records this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // Schedules the first pass, which sets hasPendingBindings back to false.
        invalidateAll();
    }
    @Override public void invalidateAll(){

        synchronized(this){
            // A single flag bit is enough here, because any nonzero value only signals that a
            // rebind is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings(){

        synchronized(this){
            // Reads under the same lock that guards every write to dirtyFlags.
            if(dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable){

        boolean handled = true;

        return handled;
    }
    /**
     * No observables are registered, because the local field count passed to super is 0.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId){

        return false;
    }
    /**
     * The pass only clears the flags, because there are no expressions to evaluate.
     */
    @Override protected void executeBindings(){

        synchronized(this){
            this.dirtyFlags = 0L;
        }
    }
}
