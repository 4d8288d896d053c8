/*
 * Concrete binding for the create-team layout. The constructor maps nine slots, the root
 * LinearLayout at 0 and eight views found by id at 1 to 8, then passes them to the abstract base.
 * No data is bound, so the dirty flag only records whether the single pending pass has run.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ResourceIdsMany;

public class ActivityContestCreateTeamBindingImpl extends ActivityContestCreateTeamBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every child view is located by id, so slots 1 to 8 are filled without binding tags; the
        // order here sets the slot indexes the constructor reads.
        sViewsWithIds.put(ResourceIdsMany.toolbar, 1);
        sViewsWithIds.put(ResourceIdsMany.scrollview, 2);
        sViewsWithIds.put(ResourceIdsMany.name, 3);
        sViewsWithIds.put(ResourceIdsMany.categoriesTitle, 4);
        sViewsWithIds.put(ResourceIdsMany.categoriesLayout, 5);
        sViewsWithIds.put(ResourceIdsMany.submitButton, 6);
        sViewsWithIds.put(ResourceIdsMany.descriptionTextField, 7);
        sViewsWithIds.put(ResourceIdsMany.progressBar, 8);
    }
    private long mDirtyFlags = -1L;
    public ActivityContestCreateTeamBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a nine-slot array from the root; slot 0 is the root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityContestCreateTeamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is tracked; slot 1 becomes a nested
        // ToolbarBinding only when that view exists.
        super(bindingComponent, root, 0
            , (org.mibevel.lib.view.MibevelRadioButtonLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (bindings[1] != null) ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // Only the root had a binding tag to clear, since the other views were found by id.
        this.contestCreateTeamParentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole binding.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing anything.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
