/*
 * Concrete binding for statistics_chart_list_view. The public constructor collects the views of
 * the inflated tree into an index-addressed array, passes the indexed views to the parent's fields
 * and clears the tag on the root. Nothing in the layout is bound to variables or observed fields,
 * so the rebind cycle reduces to one flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class StatisticsChartListViewBindingImpl extends StatisticsChartListViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array; slot 0 goes to mboundView0, so these
        // slots start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.statisticsChartViewLayout, 1);
        sViewsWithIds.put(ResourceIdsMany.statisticsChartNoContentTextView, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starting at -1 marks bindings as pending even before the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public StatisticsChartListViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers slot 0 plus the two ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StatisticsChartListViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the no-content text view and slot 1 the layout, passed in the parent's
        // parameter order rather than in slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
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
}
