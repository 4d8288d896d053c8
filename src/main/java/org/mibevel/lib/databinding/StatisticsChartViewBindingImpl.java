/*
 * Concrete binding for statistics_chart_view. Its constructor asks ViewDataBinding.mapBindings for
 * an array with one slot per tracked view, hands those slots to the parent in the parent's
 * parameter order and keeps slot 0 as mboundView0. With no variables or observed fields, rebinding
 * is a flag that invalidateAll sets to 1, executeBindings resets to 0 and hasPendingBindings
 * tests.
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

public class StatisticsChartViewBindingImpl extends StatisticsChartViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 go to the four named views; slot 0 is reserved for mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.statisticsChartTitleTextView, 1);
        sViewsWithIds.put(ResourceIdsMany.statisticsChartDataSumTextView, 2);
        sViewsWithIds.put(ResourceIdsMany.statisticsChartDataUnitTextView, 3);
        sViewsWithIds.put(ResourceIdsMany.statisticsChartLayout, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;
    public StatisticsChartViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is slot 0 plus the four registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StatisticsChartViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent: the title is slot 1 but the last argument, while
        // slots 2, 3 and 4 fill sum, unit and layout.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag left on this view, then setRootTag links this binding to the root.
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
