/*
 * Builds the binding for the same layout: mapBindings fills a seven-slot array from the view tree,
 * with slot 0 the root RelativeLayout and slots 1 to 6 the views whose ids sViewsWithIds lists.
 * The constructor casts each slot into the matching base field. The included layouts in slots 1
 * and 2 are wrapped in their own bindings only when present. There are no variables or observed
 * fields, so the rest is dirty-flag bookkeeping.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ActivityDeviceScanBindingImpl extends ActivityDeviceScanBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot order used by the constructor: 1 toolbar, 2 advertising layout, 3 settings ComposeView,
    // 4 unregister Button, 5 device scan ComposeView, 6 state TextView. A new id here needs a new
    // slot and a larger array size.
    sViewsWithIds.put(ResourceIdsMany.resU5, 1);
    sViewsWithIds.put(ResourceIdsMany.resLowerX, 2);
    sViewsWithIds.put(ResourceIdsMany.resU4, 3);
    sViewsWithIds.put(ResourceIdsMany.resLowerB6, 4);
    sViewsWithIds.put(ResourceIdsMany.resLowerW0, 5);
    sViewsWithIds.put(ResourceIdsMany.resLowerX0, 6);
  }

  public ActivityDeviceScanBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityDeviceScanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order; for example slots 5 and 6
    // come before slot 3.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , bindings[2] != null ? AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null
        , (androidx.compose.ui.platform.ComposeView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.compose.ui.platform.ComposeView) bindings[3]
        , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
        , (android.widget.Button) bindings[4]
        );
    // initialize components
    this.activityDeviceScanLayout.setTag(null);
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, matching the 0 passed as _localFieldCount.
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
