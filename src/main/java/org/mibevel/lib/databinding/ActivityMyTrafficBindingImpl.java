/*
 * Concrete binding for the activityMyTraffic layout, which has no variables. mapBindings fills a
 * five-slot array from the view ids in sViewsWithIds. The private constructor then wraps the
 * toolbar and advertising slots in nested bindings when present and casts the others to their view
 * types. Rebinding is reduced to setting and clearing a dirty flag under the object's lock.
 */
package org.mibevel.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityMyTrafficBindingImpl extends ActivityMyTrafficBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot indexes: the toolbar is 1, the advertising layout 2, the content FrameLayout 3 and
        // the bottom navigation 4, with 0 for the root.
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.myTrafficAd, 2);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.myTrafficContentLayout, 3);
        sViewsWithIds.put(org.mibevel.lib.ResourceIdsMany.myTrafficBottomNavigationView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyTrafficBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the root and the four registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMyTrafficBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[2] != null ? org.mibevel.lib.databinding.AdvertisingLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , bindings[1] != null ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout once its slot has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts a rebind at once, so the flag is set before any caller asks hasPendingBindings.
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
        // There are no variables to set, so every id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
