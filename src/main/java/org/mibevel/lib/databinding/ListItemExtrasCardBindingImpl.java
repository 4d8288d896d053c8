/*
 * Implements the extras card binding by locating all sixteen views in one tree walk and storing
 * them in the parent class fields. The card has no variables or expressions of its own. Its rebind
 * work therefore reduces to tracking dirty bits, while invalidation, pending checks, the lifecycle
 * owner and execution are forwarded to the included premium price binding. mDirtyFlags is shared
 * by all these methods and is read or written only while holding the object's monitor, except in
 * the constructor.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BR;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public class ListItemExtrasCardBindingImpl extends ListItemExtrasCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Sixteen binding slots; the view in slot 1 hosts an include of
    // extras_premium_subscriptions_price_view, whose binding lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(1, new String[] {"extras_premium_subscriptions_price_view"}, new int[] {2}, new int[] {ViewResourceIds.extras_premium_subscriptions_price_view});
    // Maps view ids to slots 3 to 15 so mapBindings can place each view it finds by id; slot 0
    // holds the RelativeLayout kept in mboundView0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIdsMany.extras_card_view, 3);
    sViewsWithIds.put(ResourceIdsMany.extras_banner_image_view, 4);
    sViewsWithIds.put(ResourceIdsMany.extras_title_view, 5);
    sViewsWithIds.put(ResourceIdsMany.extras_title_text_view, 6);
    sViewsWithIds.put(ResourceIdsMany.extras_subtitle_text_view, 7);
    sViewsWithIds.put(ResourceIdsMany.extras_purchase_check_image_view, 8);
    sViewsWithIds.put(ResourceIdsMany.extras_description_text_view, 9);
    sViewsWithIds.put(ResourceIdsMany.extras_buttons_and_prices_default_layout, 10);
    sViewsWithIds.put(ResourceIdsMany.extras_primary_button, 11);
    sViewsWithIds.put(ResourceIdsMany.extras_price_text_view, 12);
    sViewsWithIds.put(ResourceIdsMany.extras_bought_button, 13);
    sViewsWithIds.put(ResourceIdsMany.extras_secondary_button, 14);
    sViewsWithIds.put(ResourceIdsMany.extras_premium_info_button, 15);
  }

  private final RelativeLayout mboundView0;

  /**
   * Bit 0x1 marks a change reported by the included binding and bit 0x2 a full invalidation; zero
   * means nothing is pending.
   */
  private long mDirtyFlags;

  public ListItemExtrasCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills the 16-element array from the view tree before the private constructor
    // reads fixed indexes from it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ListItemExtrasCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields, namely the included binding, which
    // onFieldChange handles as local field 0; the slot indexes here must match sIncludes and
    // sViewsWithIds.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.widget.Button) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (org.mibevel.lib.databinding.ExtrasPremiumSubscriptionsPriceViewBinding) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.Button) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (android.widget.Button) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.Button) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        );
    // All bits stay set until invalidateAll below overwrites the value with 0x2.
    this.mDirtyFlags = -1L;
    // Links the price binding to this one as its container.
    setContainedBinding(this.extrasButtonsAndPricesPremiumBinding);
    // The two views that have no id mapping get their binding tags cleared; setRootTag then marks
    // the root with this binding.
    this.extrasButtonsAndPricesPremiumLayout.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so an earlier 0x1 is dropped; either way the value is nonzero
        // and a rebind is due.
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated too, otherwise its views would keep stale values after a
    // full refresh.
    extrasButtonsAndPricesPremiumBinding.invalidateAll();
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
    // Even when its own flags are clear, the card still reports pending work if the nested price
    // binding has some.
    if (extrasButtonsAndPricesPremiumBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Stores nothing and reports every variable id as accepted.
    return true;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the nested binding observes the same lifecycle.
    extrasButtonsAndPricesPremiumBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included price binding; any other id is not observed and returns
        // false.
        return onChangeExtrasButtonsAndPricesPremiumBinding((org.mibevel.lib.databinding.ExtrasPremiumSubscriptionsPriceViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeExtrasButtonsAndPricesPremiumBinding(
      ExtrasPremiumSubscriptionsPriceViewBinding ExtrasButtonsAndPricesPremiumBinding, int fieldId) {
    // Only a change to all of the nested binding's fields (BR._all) marks this binding dirty; any
    // single-field id yields false.
    if (fieldId == BR._all) {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared first, under the lock, so a change that arrives during the nested
        // execution sets new bits instead of being lost.
        mDirtyFlags = 0;
    }
    // The only work left is running the nested binding's pending bindings.
    ViewDataBinding.executeBindingsOn(extrasButtonsAndPricesPremiumBinding);
  }
}
