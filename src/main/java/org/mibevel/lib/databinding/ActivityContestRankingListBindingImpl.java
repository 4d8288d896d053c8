/*
 * Builds the binding from a root view: mapBindings walks the hierarchy into a three-slot array,
 * with slot 0 the root and slots 1 and 2 the views listed in sViewsWithIds. The private
 * constructor then casts each slot into a base-class field. The layout binds no variables or
 * observed fields, so the remaining methods only mark and clear one pending rebind.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ActivityContestRankingListBindingImpl extends ActivityContestRankingListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps a view id to its slot in the bindings array: resU5 goes to slot 1, read back as the
    // toolbar, and resLowerB0 goes to slot 2, the ComposeView.
    sViewsWithIds.put(ResourceIdsMany.resU5, 1);
    sViewsWithIds.put(ResourceIdsMany.resLowerB0, 2);
  }

  public ActivityContestRankingListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array size: one slot for the root plus one per entry in sViewsWithIds, so it must
    // grow with that map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityContestRankingListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.compose.ui.platform.ComposeView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
        );
    // initialize components
    this.parentLayout.setTag(null);
    // Stores this binding on the root view so the data binding library can find it from that view
    // later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting bit 0 marks a pending rebind; requestRebind then schedules executeBindings,
        // which clears the flags again.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id, stores nothing and reports it as handled.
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
