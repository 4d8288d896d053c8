/*
 * Concrete data binding for the default radio_group_map_style layout. The public constructor lets
 * mapBindings collect the views into an array indexed as in sViewsWithIds, with the root in slot
 * 0. It then passes the radio group and the three radio buttons to the abstract parent and tags
 * the root with this binding. setVariable accepts any id without storing anything and
 * onFieldChange reports no change, so the dirty flag only drives one pass of executeBindings,
 * which just clears it.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class RadioGroupMapStyleBindingImpl extends RadioGroupMapStyleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array. Slot 0 has no entry because
        // it is taken by the root, read below as mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.map_style_radio_group, 1);
        sViewsWithIds.put(ResourceIdsMany.default_map_style_radio_button, 2);
        sViewsWithIds.put(ResourceIdsMany.alternative_map_style_radio_button, 3);
        sViewsWithIds.put(ResourceIdsMany.three_d_map_style_radio_button, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RadioGroupMapStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size: the root at slot 0 plus the four ids at slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RadioGroupMapStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 3 holds the
        // alternative button, 2 the default one, 1 the group and 4 the 3D button. 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (org.mibevel.lib.view.map.MibevelMapTypeRadioButton) bindings[3]
            , (org.mibevel.lib.view.map.MibevelMapTypeRadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            , (org.mibevel.lib.view.map.MibevelMapTypeRadioButton) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so
        // DataBindingUtil.getBinding on it returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since nothing else can become dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the field starts as all
            // ones and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
