/*
 * Data binding for the night variant of radio_group_map_style, which has no alternative map style
 * button. mapBindings fills a four-slot array with the root, the radio group, the default button
 * and the 3D button, and the constructor passes null in the alternative button's place. The root
 * is then tagged with this binding and a rebind is requested. Nothing is bound to any view, so
 * executeBindings only resets the dirty flag that invalidateAll set.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class RadioGroupMapStyleBindingNightImpl extends RadioGroupMapStyleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only three ids are mapped, to slots 1 to 3. Unlike the default layout, the 3D button
        // sits in slot 3 here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.map_style_radio_group, 1);
        sViewsWithIds.put(ResourceIdsMany.default_map_style_radio_button, 2);
        sViewsWithIds.put(ResourceIdsMany.three_d_map_style_radio_button, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RadioGroupMapStyleBindingNightImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 and the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioGroupMapStyleBindingNightImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes null for alternativeMapStyleRadioButton, so callers sharing the parent type must
        // check that field before use. The 3D button comes from slot 3, not 4.
        super(bindingComponent, root, 0
            , (org.mibevel.lib.view.map.MibevelMapTypeRadioButton) null
            , (org.mibevel.lib.view.map.MibevelMapTypeRadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            , (org.mibevel.lib.view.map.MibevelMapTypeRadioButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read, and setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts as all ones and is reset only by executeBindings, so a new binding
            // reports pending work until its first execution.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view updates are needed, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
