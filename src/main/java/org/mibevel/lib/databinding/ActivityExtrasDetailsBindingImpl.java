/*
 * Concrete binding for the extras details layout. It has no variables of its own; it locates the
 * views and drives the nested premium subscriptions price binding. The constructor maps fifteen
 * slots, including the include's binding at slot 2, passes them to the base class and registers
 * the nested binding as contained. Invalidation, pending-binding checks, the lifecycle owner and
 * executeBindings are each forwarded to that nested binding, so it refreshes together with this
 * one.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;

public class ActivityExtrasDetailsBindingImpl extends ActivityExtrasDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the view in slot 1 contains one include, the price view layout.
        // mapBindings creates that include's binding and stores it in slot 2 instead of a raw
        // view.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"extras_premium_subscriptions_price_view"},
            new int[] {2},
            new int[] {ViewResourceIds.extras_premium_subscriptions_price_view});
        // Identified views take slots 3 to 14. Slot 0 is the root and slot 1 the include's parent,
        // both found by binding tags, so the array holds 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.extras_details_banner_guideline, 3);
        sViewsWithIds.put(ResourceIdsMany.extras_details_banner_image_view, 4);
        sViewsWithIds.put(ResourceIdsMany.extras_details_close_button, 5);
        sViewsWithIds.put(ResourceIdsMany.extras_details_top_layout, 6);
        sViewsWithIds.put(ResourceIdsMany.extras_details_title_layout, 7);
        sViewsWithIds.put(ResourceIdsMany.extras_details_title_text_view, 8);
        sViewsWithIds.put(ResourceIdsMany.extras_details_subtitle_text_view, 9);
        sViewsWithIds.put(ResourceIdsMany.extras_details_purchase_check_image_view, 10);
        sViewsWithIds.put(ResourceIdsMany.extras_details_buy_layout, 11);
        sViewsWithIds.put(ResourceIdsMany.extras_details_buy_button, 12);
        sViewsWithIds.put(ResourceIdsMany.extras_details_price_text_view, 13);
        sViewsWithIds.put(ResourceIdsMany.extras_details_description_text_view, 14);
    }

    public ActivityExtrasDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityExtrasDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field id, 0, is reserved for the nested binding, as onFieldChange shows.
        super(bindingComponent, root, 1
            , (Guideline) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (Button) bindings[12]
            , (LinearLayout) bindings[11]
            , (AppCompatImageButton) bindings[5]
            , (AppCompatTextView) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (ExtrasPremiumSubscriptionsPriceViewBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (AppCompatTextView) bindings[13]
            , (AppCompatImageView) bindings[10]
            , (AppCompatTextView) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (ConstraintLayout) bindings[6]
            );
        // Clears the binding tag on the root after lookup.
        this.extrasDetailsLayout.setTag(null);
        // Links the nested binding to this one, so it rebinds as part of this binding's pass
        // rather than on its own schedule.
        setContainedBinding(this.extrasDetailsPremiumSubscriptionsBinding);
        // Clears the binding tag on the include's parent after lookup.
        this.extrasDetailsPremiumSubscriptionsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating this binding also invalidates the nested one, so a full refresh reaches the
        // included views.
        extrasDetailsPremiumSubscriptionsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the nested binding has unapplied changes, even if this one has
        // none.
        if (extrasDetailsPremiumSubscriptionsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so its own observations are tied to the same
        // lifecycle.
        extrasDetailsPremiumSubscriptionsBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExtrasDetailsPremiumSubscriptionsBinding((ExtrasPremiumSubscriptionsPriceViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExtrasDetailsPremiumSubscriptionsBinding(ExtrasPremiumSubscriptionsPriceViewBinding ExtrasDetailsPremiumSubscriptionsBinding, int fieldId) {
        // A change of the nested binding reported for all fields sets bit 0 and asks for a rebind.
        // Other field ids are ignored.
        if (fieldId == BindingVariables._all) {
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
            mDirtyFlags = 0;
        }
        // Nothing here is bound to variables, so the pass only runs the nested binding's pending
        // updates.
        executeBindingsOn(extrasDetailsPremiumSubscriptionsBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): extrasDetailsPremiumSubscriptionsBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
