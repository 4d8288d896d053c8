/*
 * Concrete recorder binding: it declares no variables of its own and exists to hold the map, the
 * container, the optional advertising binding and the included user-data box. The constructor maps
 * five slots, registers the user-data box as a contained binding and invalidates everything. Dirty
 * bits are kept under the instance lock. Invalidation, pending checks, lifecycle owner and
 * executeBindings are all forwarded to the user-data box. executeBindings clears this binding's
 * flags and then runs the box's bindings.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BR;
import org.mibevel.lib.R;

public class ActivityRecorderBindingImpl extends ActivityRecorderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots; the user-data box layout is included inside the view at slot 1, and its
        // binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"activity_recorder_userdata_box"},
            new int[] {3},
            new int[] {R.layout.activity_recorder_userdata_box});
        sViewsWithIds = new SparseIntArray();
        // The advertising view sits at slot 2 and the content container at slot 4; both are found
        // by resource ID.
        sViewsWithIds.put(R.id.advertising_layout_root, 2);
        sViewsWithIds.put(R.id.content_container, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // 0x1: recordingUserdataBoxLayout, 0x2: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityRecorderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is used as the map view; the advertising binding is built only when slot 2 holds
        // a view, otherwise null is passed.
        super(bindingComponent, root, 1
            , bindings[2] != null ? AdvertisingLayoutBinding.bind((View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[1]
            , (org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBinding) bindings[3]
            );
        // Clears the lookup tags on the map view and on the root LinearLayout now that both are
        // bound.
        this.mapView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the user-data box as local field 0, so its change notifications reach
        // onFieldChange.
        setContainedBinding(this.recordingUserdataBoxLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, then invalidates the included box so that both
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        recordingUserdataBoxLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has flags set or when the user-data box still has
        // bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recordingUserdataBoxLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; nothing is stored, and true is returned for every ID.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included box gets the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        recordingUserdataBoxLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user-data box; any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRecordingUserdataBoxLayout((org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecordingUserdataBoxLayout(org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBinding RecordingUserdataBoxLayout, int fieldId) {
        // Only a whole-binding change of the box sets bit 0x1; other field IDs are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions of its own to write, so the pass only clears the flags and then
        // lets the box run its bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(recordingUserdataBoxLayout);
    }
}
