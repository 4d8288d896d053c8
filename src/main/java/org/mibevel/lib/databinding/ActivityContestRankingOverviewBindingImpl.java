/*
 * Builds the overview binding: mapBindings fills a four-slot array from the view tree, with slot 0
 * the RelativeLayout root and slots 1 to 3 the views keyed in sViewsWithIds. The constructor hands
 * the typed slots to the base class. With no variables or observed fields, the only state is the
 * dirty flag. invalidateAll sets it and executeBindings clears it.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ActivityContestRankingOverviewBindingImpl extends ActivityContestRankingOverviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // resU5 goes to slot 1 (toolbar), resLowerS to slot 2 (ProgressBar) and resLowerY4 to slot 3
    // (ComposeView); these numbers must match the casts in the constructor below.
    sViewsWithIds.put(ResourceIdsMany.resU5, 1);
    sViewsWithIds.put(ResourceIdsMany.resLowerS, 2);
    sViewsWithIds.put(ResourceIdsMany.resLowerY4, 3);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityContestRankingOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the root slot plus the three mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityContestRankingOverviewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[2]
        , (androidx.compose.ui.platform.ComposeView) bindings[3]
        , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
        );
    // initialize components
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root is kept privately as mboundView0 because the base class has no field for it; its
    // tag is then cleared.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until executeBindings runs, since the constructor calls
        // invalidateAll.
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
