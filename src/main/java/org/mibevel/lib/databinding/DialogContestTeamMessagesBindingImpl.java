/*
 * Maps the inflated team messages hierarchy once and hands the four found views to the parent
 * constructor. It keeps a dirty flag that drives the data binding rebind cycle. setVariable stores
 * nothing and onFieldChange never reports a change, so executeBindings only clears the flag and a
 * rebind never alters a view.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.mibevel.lib.ResourceIdsMany;

public class DialogContestTeamMessagesBindingImpl extends DialogContestTeamMessagesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills, with slot 0 being the
    // root. For example, the view with id ResourceIdsMany.resM5 lands in slot 1 and becomes
    // teamMessagesDialogCloseButton, and resN5 lands in slot 4 and becomes
    // teamMessagesDialogErrorText.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIdsMany.resM5, 1);
    sViewsWithIds.put(ResourceIdsMany.resP5, 2);
    sViewsWithIds.put(ResourceIdsMany.resO5, 3);
    sViewsWithIds.put(ResourceIdsMany.resN5, 4);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts at -1 with every bit set; the constructor's invalidateAll narrows it to 1, and 0 means
   * no binding is pending.
   */
  private long mDirtyFlags = -1L;

  public DialogContestTeamMessagesBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 5 is the root plus the four ids in sViewsWithIds, so it must stay at least one
    // above the highest slot used, which is 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogContestTeamMessagesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        , (RecyclerView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the root's own tag before setRootTag records this binding on root, so a later bind on
    // the same view can find it.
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
    // Returns true for any id and keeps nothing, so a caller cannot detect an unknown variable
    // from the result.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole rebind, after which hasPendingBindings returns false
        // until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
}
