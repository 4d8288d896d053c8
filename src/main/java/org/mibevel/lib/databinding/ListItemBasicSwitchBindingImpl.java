/*
 * Concrete binding for the switch row. It locates four views at construction and tracks one dirty
 * bit. No values flow from variables into views, so a binding pass just clears the bit.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIds;

public class ListItemBasicSwitchBindingImpl extends ListItemBasicSwitchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three children are looked up by id into slots 1 to 3. The root LinearLayout in slot 0 is
     * found by its tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.list_item_primary_text_view, 1);
        sViewsWithIds.put(ResourceIds.list_item_secondary_text_view, 2);
        sViewsWithIds.put(ResourceIds.list_item_switch, 3);
    }

    private long mDirtyFlags = -1L;

    public ListItemBasicSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus three children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Here slot order and superclass parameter order match: layout 0, primary 1, secondary 2,
     * switch 3.
     */
    private ListItemBasicSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            );
        // Clearing the root's binding tag happens before setRootTag, which then marks the root as
        // belonging to this binding.
        this.listItemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag so hasPendingBindings is true until the next pass.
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
        // Every variable id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; the views keep whatever state callers gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
