/*
 * Binds the user report screen and forwards binding work to the included bottom sheet content
 * binding. mapBindings fills five slots: the root in 0, the bottom sheet in 1, the toolbar in 2,
 * the included content binding in 3 and the map view in 4. Every call to invalidateAll,
 * executeBindings, hasPendingBindings and setLifecycleOwner is passed on to the content binding as
 * well. The content binding is also registered as observed local field 0, so its changes set dirty
 * bit 0x1.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

@SuppressWarnings("unchecked")
public class ActivityUserReportBindingImpl extends ActivityUserReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the view in slot 1 includes the named layout, whose binding is placed in
        // slot 3 of the array.
        sIncludes.setIncludes(1
            , new String[] {"sheet_view_user_report"}
            , new int[] {3}
            , new int[] {ViewResourceIds.sheetViewUserReport});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 2);
        sViewsWithIds.put(ResourceIdsMany.mapView, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityUserReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 5 covers the slots up to the map view at index 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityUserReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, index 0, for the content binding. Slot 3
        // already holds that binding, so it is cast rather than bound.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (org.mibevel.lib.databinding.SheetViewUserReportBinding) bindings[3]
            , (org.mibevel.lib.view.map.MibevelMapView) bindings[4]
            , bindings[2] != null ? ToolbarBinding.bind((android.view.View) bindings[2]) : null
            );
        this.bottomSheet.setTag(null);
        // Registers the content binding as a child, so its changes reach onFieldChange with local
        // field 0.
        setContainedBinding(this.bottomSheetContentView);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
        // Runs the child's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(bottomSheetContentView);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, the bit for the binding as a whole, then invalidates the child so
                // both rebind. After construction the flags read 0x2.
                mDirtyFlags = 0x2L;
        }
        bottomSheetContentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work whenever the child has any, even when its own flags are
        // 0.
        if (bottomSheetContentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only local field 0 is observed. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                    return onChangeBottomSheetContentView((org.mibevel.lib.databinding.SheetViewUserReportBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheetContentView(
            @NonNull org.mibevel.lib.databinding.SheetViewUserReportBinding object, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    // Example: with the flags at 0x2, a change reported with _all ORs in 0x1,
                    // giving 0x3. The next executeBindings resets this to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to any single field of the child is ignored; only _all marks this binding
        // dirty.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child, so both bindings follow one lifecycle.
        bottomSheetContentView.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheetContentView
        flag 1 (0x2L): null
    flag mapping end*/
}
