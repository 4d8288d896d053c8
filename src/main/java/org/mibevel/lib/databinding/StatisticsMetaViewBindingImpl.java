/*
 * Concrete binding for statistics_meta_view. The constructor collects the tree's views into a
 * six-slot array through mapBindings, passes slots 1 to 5 to the parent's fields and keeps slot 0
 * as mboundView0. There are no variables or observed fields, so the binding state is one flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it without touching any
 * view, and hasPendingBindings reports whether it is set.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class StatisticsMetaViewBindingImpl extends StatisticsMetaViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registration fixes the slots: distance text 1, distance unit 2, image 3, elevation 4,
        // elevation unit 5.
        sViewsWithIds.put(ResourceIdsMany.statisticsMetaViewDistanceTextView, 1);
        sViewsWithIds.put(ResourceIdsMany.statisticsMetaViewDistanceUnitTextView, 2);
        sViewsWithIds.put(ResourceIdsMany.statisticsMetaViewDistanceImageView, 3);
        sViewsWithIds.put(ResourceIdsMany.statisticsMetaViewElevationTextView, 4);
        sViewsWithIds.put(ResourceIdsMany.statisticsMetaViewElevationUnitTextView, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 means pending from the start; invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;
    public StatisticsMetaViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StatisticsMetaViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the image first, so slot 3 leads, followed by slots 1, 2, 4 and 5.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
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
