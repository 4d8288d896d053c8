/*
 * Concrete binding for the home layout that only locates views: it binds no variables and observes
 * no fields. The constructor fills an eight-slot array through mapBindings and passes the views to
 * ActivityHomeBinding. It then marks a single dirty bit, which executeBindings simply clears.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 come from view ids, and slot 0 is the root found by its binding tag, so the
        // array size is 8. Slot 1 is the advertising include, which is bound as its own
        // AdvertisingLayoutBinding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.home_ad, 1);
        sViewsWithIds.put(ResourceIdsMany.home_header, 2);
        sViewsWithIds.put(ResourceIdsMany.interfererButton, 3);
        sViewsWithIds.put(ResourceIdsMany.home_buttons, 4);
        sViewsWithIds.put(ResourceIdsMany.user_activation_banner, 5);
        sViewsWithIds.put(ResourceIdsMany.user_activation_banner_text, 6);
        sViewsWithIds.put(ResourceIdsMany.button_top_guideline, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes no local observable fields, which matches onFieldChange ignoring every change.
        // homeAd stays null when no home_ad view was found.
        super(bindingComponent, root, 0
            , (Guideline) bindings[7]
            , (bindings[1] != null ? AdvertisingLayoutBinding.bind((View) bindings[1]) : null)
            , (GridLayout) bindings[4]
            , (ImageView) bindings[2]
            , (ImageButton) bindings[3]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag once it has been used to locate the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, since this layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
