/*
 * Concrete binding for the add-favourite layout. The constructor maps 12 view slots from the
 * inflated tree, assigns them to the inherited and local fields, and marks everything dirty.
 * executeBindings then copies the view model's address, city and name into text views and shows
 * one of two views depending on isNamed. The EditText's watcher sends user edits back through
 * setName. mDirtyFlags is the shared state: bit 0x1 means the model changed, bit 0x2 means full
 * invalidation, and both are read and cleared under the object's lock.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import favoritelocation.viewmodel.FavoriteLocationViewModel;

import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityAddFavoriteBindingImpl extends ActivityAddFavoriteBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views located by id rather than by binding tag: the toolbar goes in slot 7 and the title
        // layout in slot 11 of the bindings array.
        sViewsWithIds.put(ResourceIdsMany.toolbar, 7);
        sViewsWithIds.put(ResourceIdsMany.selectFavoriteTitleLayout, 11);
    }
    // views
    private final LinearLayout mboundView0;
    /**
     * Three included divider layouts, taken from slots 8, 10 and 9; each is null when its slot is
     * empty.
     */
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView01;
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView02;
    private final org.mibevel.lib.databinding.GroupDividerBinding mboundView2;
    private final TextView mboundView3;
    private final LinearLayout mboundView4;
    // listeners
    private InverseBindingListener selectFavoriteTitleTextViewandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change once setTextWatcher installs it. It reads the current text and
        // calls setName, so user typing reaches the view model without a rebind; nothing happens
        // while no model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.setName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(selectFavoriteTitleTextView);
            // localize variables for thread safety
            FavoriteLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setName(callbackArg_0);
            }
        }
    };
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityAddFavoriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills an array of 12 slots, indexed as in sViewsWithIds
        // and by the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAddFavoriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because no observable fields are tracked. Slot mapping: 2 is the
        // location layout, 6 the subtitle, 5 the title, 11 the title layout, 1 the EditText and 7
        // the toolbar.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (bindings[7] != null) ? org.mibevel.lib.databinding.ToolbarBinding.bind((android.view.View) bindings[7]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView01 = (bindings[8] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[8]) : null;
        this.mboundView02 = (bindings[10] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[10]) : null;
        this.mboundView2 = (bindings[9] != null) ? org.mibevel.lib.databinding.GroupDividerBinding.bind((android.view.View) bindings[9]) : null;
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.selectFavoriteLocationLayout.setTag(null);
        this.selectFavoriteLocationSubtitle.setTag(null);
        this.selectFavoriteLocationTitle.setTag(null);
        this.selectFavoriteTitleTextView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which fills every view and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. executeBindings tests 0x3 for the model values and 0x2 for the
                // watcher, so a full invalidation refreshes both.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false and changes
        // nothing.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FavoriteLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FavoriteLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks only the model bit. For example, mDirtyFlags 0x1 makes the next pass refresh
            // texts and visibility but leaves the watcher alone, because 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's viewModel property know it was replaced before the
        // rebind runs.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is registered, so no field change ever forces a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setViewModel arriving mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAddress = null;
        java.lang.String viewModelName = null;
        boolean viewModelIsNamed = false;
        java.lang.String viewModelCity = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsNamedInt1VfalseViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsNamedInt1VfalseViewGONEViewVISIBLE = 0;
        favoritelocation.viewmodel.FavoriteLocationViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model, every text stays null and isNamed stays false, so mboundView3
                // shows and mboundView4 is gone.
                if (viewModel != null) {
                    // read viewModel.address
                    viewModelAddress = viewModel.getAddress();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.isNamed()
                    viewModelIsNamed = viewModel.isNamed();
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These extra bits only record which branch was taken; nothing later in this
                // method reads them.
                if(viewModelIsNamed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.isNamed() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsNamedInt1VfalseViewVISIBLEViewGONE = ((viewModelIsNamed) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.isNamed() ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsNamedInt1VfalseViewGONEViewVISIBLE = ((viewModelIsNamed) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNamedInt1VfalseViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsNamedInt1VfalseViewVISIBLEViewGONE);
            // The binding adapter leaves a view alone when its text already matches, so writing
            // the name back does not loop with the watcher.
            TextViewBindingAdapter.setText(this.selectFavoriteLocationSubtitle, viewModelAddress);
            TextViewBindingAdapter.setText(this.selectFavoriteLocationTitle, viewModelCity);
            TextViewBindingAdapter.setText(this.selectFavoriteTitleTextView, viewModelName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The watcher is installed only on a full invalidation, not on each model change.
            TextViewBindingAdapter.setTextWatcher(this.selectFavoriteTitleTextView, null, null, null, selectFavoriteTitleTextViewandroidTextAttrChanged);
        }
    }
}
