/*
 * Binds the coupon code screen's views. mapBindings fills an array of five slots: the root in 0,
 * the toolbar in 1, two included layouts in 2 and 3, and the progress bar in 4. Only the progress
 * bar and toolbar reach the public superclass fields; the root and both included bindings stay
 * private here. A single dirty bit marks a pending rebind, which does nothing beyond clearing it.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

@SuppressWarnings("unchecked")
public class ActivitySettingsCouponCodeBindingImpl extends ActivitySettingsCouponCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        // The progress bar takes slot 4 because slots 2 and 3 are read in the constructor for the
        // two included layouts.
        sViewsWithIds.put(ResourceIdsMany.couponProgressBar, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * This included ad layout binding is held privately and has no public field.
     */
    @Nullable
    private final AdvertisingLayoutBinding mboundView01;
    @Nullable
    private final GroupCouponCodeBinding mboundView02;

    public ActivitySettingsCouponCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The size of 5 must cover the highest slot read, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsCouponCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each included layout is bound only when its slot is non-null; otherwise its field stays
        // null.
        this.mboundView01 = bindings[2] != null ? AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? GroupCouponCodeBinding.bind((android.view.View) bindings[3]) : null;
        setRootTag(root);
        // Runs after every field is set, marking the binding dirty with 0x1 and scheduling a
        // rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // A rebind only clears the flag because nothing is bound to view values.
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
