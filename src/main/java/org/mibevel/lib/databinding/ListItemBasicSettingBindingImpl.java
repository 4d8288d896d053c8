/*
 * Concrete binding for the settings row. It finds three views once at construction and keeps a
 * single dirty bit. It binds no variables, so each binding pass only clears that bit and leaves
 * the views as they are.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIds;

public class ListItemBasicSettingBindingImpl extends ListItemBasicSettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root LinearLayout takes slot 0 and is found by its tag, so only the two text views are
     * listed by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.basic_setting_name_text, 1);
        sViewsWithIds.put(ResourceIds.basic_setting_description_text, 2);
    }

    private long mDirtyFlags = -1L;

    public ListItemBasicSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass takes the views in its own parameter order (description, layout, name), which
     * is slot order 2, 0, 1. Swapping the indices would give each field the wrong TextView.
     */
    private ListItemBasicSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.basicSettingListItemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as set and keeps no value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
