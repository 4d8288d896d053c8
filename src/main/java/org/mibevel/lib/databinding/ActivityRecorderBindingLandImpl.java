/*
 * Binds the landscape recorder screen. The root is a RelativeLayout holding a map view, an ad
 * layout that may be absent, a content LinearLayout and an included user-data box that has its own
 * binding. The public constructor maps the view tree into a five-slot array, and the private
 * constructor hands those slots to the parent constructor and registers the included binding as a
 * child. Dirty state lives in mDirtyFlags and is guarded by synchronizing on this. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle their own flags and then
 * forward to the included binding.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.BindingVariables;

public class ActivityRecorderBindingLandImpl extends ActivityRecorderBinding {

    /**
     * Slot 1, the map view, contains one include whose binding lands in slot 3; the 5 is the total
     * slot count, matching the array size later passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"activity_recorder_userdata_box"},
            new int[] {3},
            new int[] {org.mibevel.lib.ViewResourceIds.activity_recorder_userdata_box});
        // These views have IDs but no binding of their own: ad_layout takes slot 2 and
        // content_layout takes slot 4, while slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.ad_layout, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.content_layout, 4);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public ActivityRecorderBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count, and field 0 is the included box binding
        // handled in onFieldChange. Slot 2 is null when the layout has no ad_layout view, so
        // AdvertisingLayoutBinding.bind is called only when that view exists.
        super(bindingComponent, root, 1
            , (bindings[2] != null) ? org.mibevel.lib.databinding.AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[1]
            , (org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBinding) bindings[3]
            );
        // Clears the tags that mapBindings read from the layout on the map view and, below, on the
        // root.
        this.mapView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the included box binding before the first
        // invalidateAll forwards to it.
        setContainedBinding(this.recordingUserdataBoxLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 1 only; bit 0 is set later, by
                // onFieldChange.
                mDirtyFlags = 0x2L;
        }
        recordingUserdataBoxLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are all clear.
        if (recordingUserdataBoxLayout.hasPendingBindings()) {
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
                return onChangeRecordingUserdataBoxLayout((org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecordingUserdataBoxLayout(org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBinding RecordingUserdataBoxLayout, int fieldId) {
        if (fieldId == BindingVariables.variableId) {
            synchronized(this) {
                // Bit 0 records a change in the included binding; returning true reports the
                // change as relevant to this binding.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        recordingUserdataBoxLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags: no view here has a bound expression, so the pass just runs
            // the included binding's bindings below.
            mDirtyFlags = 0;
        }
        executeBindingsOn(recordingUserdataBoxLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recordingUserdataBoxLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
