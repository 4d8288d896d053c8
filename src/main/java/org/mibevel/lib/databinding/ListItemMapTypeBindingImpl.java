/*
 * Binds the map type list item by mapping its four views into slots and passing them to the parent
 * constructor. The layout has no includes, variables or observed fields. So mDirtyFlags only
 * records that a first binding is due, and executeBindings merely clears it.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ListItemMapTypeBindingImpl extends ListItemMapTypeBinding {
  /**
   * With no included layouts, mapBindings follows only sViewsWithIds.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 3 hold the thumbnail, name and checkbox; slot 0 is the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIdsMany.map_type_thumbnail, 1);
    sViewsWithIds.put(ResourceIdsMany.map_type_name, 2);
    sViewsWithIds.put(ResourceIdsMany.map_type_checkbox, 3);
  }

  private long mDirtyFlags;

  public ListItemMapTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListItemMapTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0: nothing is observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.mapTypeListItemLayout.setTag(null);
    setRootTag(root);
    // Replaces the -1 start value with 0x1, the only bit this binding uses.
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
    // Return true if anyone has bindings pending.
    synchronized (this) {
      if(mDirtyFlags != 0) {
          return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id without storing anything.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is all a rebind does; no view values are set here.
        mDirtyFlags = 0;
    }
  }
}
