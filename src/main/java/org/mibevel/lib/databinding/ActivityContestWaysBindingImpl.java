/*
 * Builds the binding from a root view: mapBindings puts the root into slot 0 and the two ids in
 * sViewsWithIds into slots 1 and 2. The private constructor casts those slots into the base
 * fields. No variables are bound, so the only state is a dirty flag that marks a pending rebind.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ActivityContestWaysBindingImpl extends ActivityContestWaysBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIdsMany.resU5, 1);
    // resU5 goes to slot 1 and is wrapped as the toolbar; resLowerJ3 goes to slot 2, the list
    // ComposeView.
    sViewsWithIds.put(ResourceIdsMany.resLowerJ3, 2);
  }

  public ActivityContestWaysBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 3: the root slot plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityContestWaysBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.compose.ui.platform.ComposeView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
        );
    // initialize components
    this.parentLayout.setTag(null);
    // Stores this binding on the root view so the library can look it up from that view.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole rebind; there are no expressions to evaluate, and
        // hasPendingBindings turns false afterwards.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
