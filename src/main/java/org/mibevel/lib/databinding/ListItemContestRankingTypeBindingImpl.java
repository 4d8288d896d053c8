/*
 * Concrete binding for the ranking-type row. It finds six views once and tracks a single dirty
 * bit. With no variables, a binding pass only clears the bit, so the text and images are set by
 * callers through the exposed fields.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIds;

public class ListItemContestRankingTypeBindingImpl extends ListItemContestRankingTypeBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five children are looked up by id into slots 1 to 5; the root in slot 0 is found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.ranking_type_thumbnail_background, 1);
        sViewsWithIds.put(ResourceIds.ranking_type_thumbnail, 2);
        sViewsWithIds.put(ResourceIds.ranking_type_title, 3);
        sViewsWithIds.put(ResourceIds.ranking_type_rank, 4);
        sViewsWithIds.put(ResourceIds.ranking_type_statistics, 5);
    }

    private long mDirtyFlags = -1L;

    public ListItemContestRankingTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass wants root, rank, statistics, thumbnail, background, title, which is slot
     * order 0, 4, 5, 2, 1, 3. A wrong index here would put a view in the wrong field, and could
     * fail the cast if the types differ.
     */
    private ListItemContestRankingTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's binding tag; setRootTag then records this binding on the root.
        this.contestTypeListItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag, set so the first rebind runs.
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
        // Every variable id is reported as set, and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag ends the pass; no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
