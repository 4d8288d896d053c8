/*
 * Concrete binding for the user-data box whose root is a LinearLayout. Construction maps the view
 * tree into three slots (root, included speedometer and cockpit pager), passes them to the
 * abstract parent, and registers the speedometer binding as a child. The only bound value is a
 * background alpha on the root, applied in executeBindings when bit 1 of mDirtyFlags is set. Every
 * read or write of the flags synchronizes on this, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings also reach the speedometer binding.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.BindingVariables;

public class ActivityRecorderUserdataBoxBindingImpl extends ActivityRecorderUserdataBoxBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 contains one include, the speedometer layout, whose binding goes to
        // slot 1; the pager view takes slot 2, for 3 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"activity_recorder_userdata_speedometer"},
            new int[] {1},
            new int[] {org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_speedometer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.cockpit_pager_view, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityRecorderUserdataBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderUserdataBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: observable field 0 is the included speedometer binding.
        super(bindingComponent, root, 1
            , (org.mibevel.lib.view.cockpit.MibevelCockpitPagerView) bindings[2]
            , (org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and the root is kept as a field because
        // executeBindings writes to it.
        this.mboundView0.setTag(null);
        setContainedBinding(this.recorderUserdataPulseSpeedometerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, the bit that makes the next executeBindings apply the root's
                // background alpha.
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
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // clear.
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
                return onChangeRecorderUserdataPulseSpeedometerLayout((org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecorderUserdataPulseSpeedometerLayout(org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBinding RecorderUserdataPulseSpeedometerLayout, int fieldId) {
        if (fieldId == BindingVariables.variableId) {
            synchronized(this) {
                // Bit 0 records a change in the speedometer binding. executeBindings clears it but
                // applies nothing for it beyond running the child's bindings.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        recorderUserdataPulseSpeedometerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset inside the lock, so a change arriving during the pass sets
        // fresh bits for the next pass. Example: right after construction the flags are 0x2, so
        // the first pass sets the alpha; if later only the child changes, the flags become 0x1 and
        // the alpha step is skipped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The literal is the float 0.8 written out exactly as a double, then cast back to
            // float.
            app.imaging.ViewBindingAdapters.setBackgroundAlpha(this.mboundView0, (float) (0.800000011920928955078125));
        }
        // Runs after this binding's own step, so the child's views are bound within the same pass.
        executeBindingsOn(recorderUserdataPulseSpeedometerLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recorderUserdataPulseSpeedometerLayout
        flag 1 (0x2L): java.lang.Object
    flag mapping end*/
}
