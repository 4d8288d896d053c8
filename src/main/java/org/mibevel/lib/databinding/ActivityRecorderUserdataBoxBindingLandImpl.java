/*
 * Concrete binding for the user-data box whose root is a ConstraintLayout; apart from that root
 * type, its slots, dirty bits and call flow match ActivityRecorderUserdataBoxBindingImpl. The
 * constructor maps three slots, hands the pager view and the included speedometer binding to the
 * abstract parent, and makes the speedometer binding a child. mDirtyFlags is read and written
 * under a lock on this and decides whether executeBindings reapplies the root's background alpha.
 * The included binding is invalidated, checked, given the lifecycle owner and executed alongside
 * this one.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.BindingVariables;

public class ActivityRecorderUserdataBoxBindingLandImpl extends ActivityRecorderUserdataBoxBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include: the speedometer layout, whose binding goes into
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"activity_recorder_userdata_speedometer"},
            new int[] {1},
            new int[] {org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_speedometer});
        sViewsWithIds = new SparseIntArray();
        // The pager view is found by its ID and stored in slot 2.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.cockpit_pager_view, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRecorderUserdataBoxBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderUserdataBoxBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable field 0 for the included speedometer binding, which
        // onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (org.mibevel.lib.view.cockpit.MibevelCockpitPagerView) bindings[2]
            , (org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBinding) bindings[1]
            );
        // Kept as a field because executeBindings sets its background alpha; the cast requires
        // this layout's root to be a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.recorderUserdataPulseSpeedometerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 1, so the next pass reapplies the
                // alpha.
                mDirtyFlags = 0x2L;
        }
        recorderUserdataPulseSpeedometerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work keeps this binding pending too.
        if (recorderUserdataPulseSpeedometerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id falls through to false.
                return onChangeRecorderUserdataPulseSpeedometerLayout((org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecorderUserdataPulseSpeedometerLayout(org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBinding RecorderUserdataPulseSpeedometerLayout, int fieldId) {
        if (fieldId == BindingVariables.variableId) {
            synchronized(this) {
                // Bit 0 flags a child change; no view of this binding depends on it, so the pass
                // only clears it.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is handed down so the included binding shares it.
        recorderUserdataPulseSpeedometerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset happen together under the lock, so bits set during the pass survive
        // for the next one. For instance, flags of 0x3 apply the alpha and run the child, while
        // flags of 0x1 only run the child.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // 0.800000011920928955078125 is the exact double value of the float 0.8, cast back to
            // float.
            app.imaging.ViewBindingAdapters.setBackgroundAlpha(this.mboundView0, (float) (0.800000011920928955078125));
        }
        executeBindingsOn(recorderUserdataPulseSpeedometerLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recorderUserdataPulseSpeedometerLayout
        flag 1 (0x2L): java.lang.Object
    flag mapping end*/
}
