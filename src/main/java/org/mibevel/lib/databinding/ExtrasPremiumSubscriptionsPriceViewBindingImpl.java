/*
 * Maps the inflated premium price layout once into a 13-slot array, hands twelve views to the
 * parent constructor, and tracks a dirty flag for the rebind cycle. No variables are stored and no
 * field changes are observed, so executeBindings clears the flag without touching any view.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ExtrasPremiumSubscriptionsPriceViewBindingImpl extends ExtrasPremiumSubscriptionsPriceViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id's slot number picks where mapBindings stores that view, and the constructor reads
    // those slots back. For example, ResourceIdsMany.resC1 goes to slot 1, which becomes
    // extrasPremiumSubscribeLayout. resLowerU1 goes to slot 12, which becomes
    // extrasPremiumChangeButton. resD1 goes to slot 9, which becomes
    // extrasPremiumSubscribedLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIdsMany.resC1, 1);
    sViewsWithIds.put(ResourceIdsMany.resLowerT1, 2);
    sViewsWithIds.put(ResourceIdsMany.resA1, 3);
    sViewsWithIds.put(ResourceIdsMany.resLowerW1, 4);
    sViewsWithIds.put(ResourceIdsMany.resE1, 5);
    sViewsWithIds.put(ResourceIdsMany.resB1, 6);
    sViewsWithIds.put(ResourceIdsMany.resLowerX1, 7);
    sViewsWithIds.put(ResourceIdsMany.resF1, 8);
    sViewsWithIds.put(ResourceIdsMany.resD1, 9);
    sViewsWithIds.put(ResourceIdsMany.resLowerV1, 10);
    sViewsWithIds.put(ResourceIdsMany.resLowerZ1, 11);
    sViewsWithIds.put(ResourceIdsMany.resLowerU1, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 sets every bit until the constructor's invalidateAll sets it to 1; 0 means nothing is
   * pending.
   */
  private long mDirtyFlags = -1L;

  public ExtrasPremiumSubscriptionsPriceViewBindingImpl(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root at slot 0 plus the twelve ids in slots 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ExtrasPremiumSubscriptionsPriceViewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are passed in the parent's alphabetical parameter order. For example, slot 2, the
    // LinearLayout from resLowerT1, comes first as extrasPremiumButtonsLayout, and slot 12 comes
    // second as extrasPremiumChangeButton.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (AppCompatButton) bindings[12]
        , (AppCompatTextView) bindings[10]
        , (Button) bindings[4]
        , (AppCompatTextView) bindings[7]
        , (AppCompatButton) bindings[11]
        , (Button) bindings[3]
        , (AppCompatTextView) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[9]
        , (Button) bindings[5]
        , (AppCompatTextView) bindings[8]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it, so that a later bind
    // on this root can find the existing binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings through the data binding base class rather than
    // running it inline.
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
    // Accepts any variable id and stores nothing, so the result does not tell a caller whether the
    // id is known.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flag; no view is updated because no variables or observed fields exist to
    // read.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
