/*
 * Binds the settings screen's views and tracks whether a rebind is pending. The static id table
 * maps the toolbar, ad layout and compose view to slots 1 to 3 of the array filled by mapBindings.
 * The constructor passes them up as fields and keeps the unnamed root in slot 0 privately. A
 * single dirty bit, set by invalidateAll and cleared by executeBindings, is the only binding
 * state.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

@SuppressWarnings("unchecked")
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.adLayout, 2);
        // These slot numbers must match the indexes the private constructor reads.
        sViewsWithIds.put(ResourceIdsMany.settingsComposeView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 4 holds the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that no local fields are observed. A null slot for an
        // included toolbar or ad layout leaves that field null instead of failing in bind.
        super(bindingComponent, root, 0
            , bindings[2] != null ? AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so only the flag is reset.
                mDirtyFlags = 0x0L;
        }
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
            // Any nonzero value counts, including the all-ones value the field starts with.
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
