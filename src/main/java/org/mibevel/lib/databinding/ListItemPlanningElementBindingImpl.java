/*
 * Implements the planning element binding for a root LinearLayout that includes a waypoint layout
 * and a way layout. Its only rebind state is mDirtyFlags. Invalidation, pending checks, the
 * lifecycle owner and execution are forwarded to the two included bindings, always waypoint before
 * way. Bit 0x1 tracks the waypoint binding, 0x2 the way binding and 0x4 a full invalidation.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BR;
import org.mibevel.lib.ViewResourceIds;

public class ListItemPlanningElementBindingImpl extends ListItemPlanningElementBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: the root in slot 0 includes list_item_planning_waypoint into slot 1 and
    // list_item_planning_way into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"list_item_planning_waypoint", "list_item_planning_way"}, new int[] {1, 2}, new int[] {ViewResourceIds.list_item_planning_waypoint, ViewResourceIds.list_item_planning_way});
    // No views are mapped by id; everything comes from the root and the includes.
    sViewsWithIds = null;
  }

  private final LinearLayout mboundView0;

  private long mDirtyFlags;

  public ListItemPlanningElementBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListItemPlanningElementBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot numbers here must match sIncludes, with 2 for the way binding and 1 for the
    // waypoint binding; the 2 before them is the number of observed local fields.
    super(bindingComponent, root, 2
        , (org.mibevel.lib.databinding.ListItemPlanningWayBinding) bindings[2]
        , (org.mibevel.lib.databinding.ListItemPlanningWaypointBinding) bindings[1]
        );
    // All bits stay set until invalidateAll below writes 0x4.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Both included bindings get this binding as their container.
    setContainedBinding(this.wayLayout);
    setContainedBinding(this.waypointLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x4 and discards any 0x1 or 0x2 already set; the value stays nonzero, so a
        // rebind is still pending.
        mDirtyFlags = 0x4L;
    }
    // Both includes are invalidated, otherwise they would keep their old values through a full
    // refresh.
    waypointLayout.invalidateAll();
    wayLayout.invalidateAll();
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
    // After its own flags, this binding also counts as pending if either include is.
    if (waypointLayout.hasPendingBindings()) {
        return true;
    }
    if (wayLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as accepted and nothing is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    waypointLayout.setLifecycleOwner(lifecycleOwner);
    wayLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the waypoint binding and local field 1 is the way binding; any other id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeWaypointLayout((org.mibevel.lib.databinding.ListItemPlanningWaypointBinding) object, fieldId);
      case 1 :
        return onChangeWayLayout((org.mibevel.lib.databinding.ListItemPlanningWayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeWaypointLayout(ListItemPlanningWaypointBinding WaypointLayout,
      int fieldId) {
    // Only BR._all marks the parent dirty, here with bit 0x1.
    if (fieldId == BR._all) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeWayLayout(ListItemPlanningWayBinding WayLayout, int fieldId) {
    // The way binding follows the same rule with bit 0x2; for example, if both report BR._all, the
    // flags become 0x3.
    if (fieldId == BR._all) {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the nested work, so changes reported during it set fresh bits.
        mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(waypointLayout);
    ViewDataBinding.executeBindingsOn(wayLayout);
  }
}
