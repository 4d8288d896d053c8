/*
 * Concrete binding for the pelbetor content page, which holds the included chart layout's binding
 * as a child. The constructor registers pelbeTor as a contained binding. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also act on the child, so the
 * parent and child are handled as one unit. Reports from the child arrive through onFieldChange
 * and set dirty bit 0x1.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.BindingVariables;

public class PageViewPelbetorContentBindingImpl extends PageViewPelbetorContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 2 matches the bindings array. setIncludes on index 0 declares that the root
        // contains way_line_chart_layout, whose binding is placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"way_line_chart_layout"},
            new int[] {1},
            new int[] {org.mibevel.lib.ViewResourceIds.way_line_chart_layout});
        // No plain child views need ids, because only the include is mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PageViewPelbetorContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 2 is the root slot plus the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PageViewPelbetorContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, one observed field with local id 0, which is what
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (org.mibevel.lib.databinding.WayLineChartLayoutBinding) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers pelbeTor as a child, so its changes are reported back through onFieldChange.
        setContainedBinding(this.pelbeTor);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks this binding itself dirty. 0x1 is kept for change reports from
                // pelbeTor. The child is also reset, so both rebind.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before requestRebind, so the scheduled pass finds both bindings
        // dirty.
        pelbeTor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts, so a clean parent with a dirty child still
        // reports true.
        if (pelbeTor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData in the included layout follows the same
        // lifecycle.
        pelbeTor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is pelbeTor. Any other id is ignored.
                return onChangePelbeTor((org.mibevel.lib.databinding.WayLineChartLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePelbeTor(org.mibevel.lib.databinding.WayLineChartLayoutBinding PelbeTor, int fieldId) {
        // Only a report covering all fields marks this binding dirty. Returning true lets the base
        // class request a rebind, while any other fieldId returns false and is not acted on.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs. A report that arrives during the pass sets
            // bit 0x1 again and leaves a rebind pending.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings in this same pass.
        executeBindingsOn(pelbeTor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
