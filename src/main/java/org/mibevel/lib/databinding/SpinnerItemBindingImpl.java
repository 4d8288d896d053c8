/*
 * The spinner item binding has nothing to observe or bind. It maps one view, the root TextView,
 * and keeps a dirty flag only so that invalidation, the pending check and execution still behave
 * as the binding base class expects.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SpinnerItemBindingImpl extends SpinnerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes and no id-matched views, so mapBindings fills its single slot from
        // the layout alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public SpinnerItemBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private SpinnerItemBindingImpl(DataBindingComponent component, View view,
            Object[] bindings) {
        // Zero local fields are observed. bindings[0] is the root, so spinnerItemTextView is the
        // root view itself.
        super(component, view, 0, (TextView) bindings[0]);
        this.spinnerItemTextView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // While this flag is non-zero, hasPendingBindings reports true, until executeBindings
            // clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables: every id and value is ignored, and true is returned.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }

}
