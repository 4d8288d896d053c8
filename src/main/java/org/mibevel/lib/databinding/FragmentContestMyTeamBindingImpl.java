/*
 * Maps the contest team layout once into a six-slot array, passes five views to the parent
 * constructor, and keeps a dirty flag for the data binding cycle. With no variables and no
 * observed fields, executeBindings only resets the flag.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class FragmentContestMyTeamBindingImpl extends FragmentContestMyTeamBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers chosen here are the indices the constructor reads. For example,
    // ResourceIdsMany.resJ5 goes to slot 1, which becomes teamComposeView, and resLowerG3 goes to
    // slot 5, which becomes leaveTeamButton.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIdsMany.resJ5, 1);
    sViewsWithIds.put(ResourceIdsMany.resJ, 2);
    sViewsWithIds.put(ResourceIdsMany.resK, 3);
    sViewsWithIds.put(ResourceIdsMany.resLowerT0, 4);
    sViewsWithIds.put(ResourceIdsMany.resLowerG3, 5);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * All bits are set at first; the constructor's invalidateAll sets the flag to 1, and 0 means no
   * rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentContestMyTeamBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the root at slot 0 plus five mapped ids, so it must exceed the highest slot used, which
    // is 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentContestMyTeamBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2, the LinearLayout from resJ, is passed first because the parent's parameters run in
    // alphabetical field order.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (ComposeView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clearing the root's tag comes before setRootTag records this binding on root.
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and keeps nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resets the flag so hasPendingBindings reports false; no view is changed.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
