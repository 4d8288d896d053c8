/*
 * Binds the edit-favorites screen layout to a FavoriteViewModel, showing an empty-state text view
 * only while the model's favorites list is empty. The constructor resolves views from the inflated
 * tree into a five-slot array, hands them to the base binding, then marks everything dirty.
 * setViewModel and LiveData change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-registers the favorites
 * LiveData observer and applies the visibility.
 */
package org.mibevel.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import favoritelocation.viewmodel.FavoriteViewModel;
import org.mibevel.lib.BindingVariables;
import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.view.ListSwipeRefreshLayout;

public class ActivityEditFavoriteBindingImpl extends ActivityEditFavoriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding slots: the toolbar include sits in slot 2, the refresh layout
        // in 3 and the recycler view in 4. Slot 0 is the root and slot 1 the empty text view,
        // which mapBindings finds through their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIdsMany.toolbar, 2);
        sViewsWithIds.put(ResourceIdsMany.edit_favorite_swipe_refresh_layout, 3);
        sViewsWithIds.put(ResourceIdsMany.edit_favorite_recycler_view, 4);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityEditFavoriteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 matches slots 0 to 4 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEditFavoriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves local field id 0 for the favorites LiveData registered in
        // executeBindings. The toolbar is wrapped in a ToolbarBinding only when its view was
        // found, so that field is null otherwise.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (RecyclerView) bindings[4]
            , (ListSwipeRefreshLayout) bindings[3]
            , (bindings[2] != null ? ToolbarBinding.bind((View) bindings[2]) : null)
            );
        // Clears the binding tags on the two views that were located by tag.
        this.editFavoriteEmptyTextView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty, so the first pass sets the empty-state visibility even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 2, which falls inside the 0x7 mask that
                // executeBindings tests, so a full pass runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. For any other id it returns false, so the
        // caller knows nothing was stored.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((FavoriteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FavoriteViewModel ViewModel) {
        // The field is written before bit 1 (0x2) is set, so the rebind that the flag triggers
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding that the viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the favorites LiveData registered through updateLiveDataRegistration(0,
        // ...). Changes to any other id are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavorites((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavorites(MutableLiveData FavoriteViewModelFavorites, int fieldId) {
        // Only a change reported for all fields (_all) sets bit 0. Returning true tells the base
        // class to schedule a rebind.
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
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a change that arrives during the
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FavoriteViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelFavoritesEmpty = null;
        List<?> viewModelFavoritesValue = null;
        LiveData<?> viewModelFavorites = null;
        int viewModelFavoritesEmptyViewVISIBLEViewGONE = 0;

        // Mask 0x7 covers bits 0 to 2: favorites value changed, view model replaced, or
        // invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFavorites()
                    viewModelFavorites = viewModel.getFavorites();
                }
                // Called even when viewModelFavorites is null, so switching to a null model drops
                // the observer on the old LiveData.
                updateLiveDataRegistration(0, viewModelFavorites);

                if (viewModelFavorites != null) {
                    // read viewModel.getFavorites().getValue()
                    viewModelFavoritesValue = (List<?>) viewModelFavorites.getValue();
                }

                // read viewModel.getFavorites().getValue().isEmpty()
                viewModelFavoritesEmpty = false;
                // With no model, no LiveData or a null value, the flag stays false and the text
                // view is hidden. For example, an empty list gives true and View.VISIBLE, while a
                // list of 3 gives false and View.GONE.
                if (viewModelFavoritesValue != null) {
                    viewModelFavoritesEmpty = viewModelFavoritesValue.isEmpty();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelFavoritesEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.getFavorites().getValue().isEmpty() ? true : false
                viewModelFavoritesEmptyViewVISIBLEViewGONE = ((viewModelFavoritesEmpty) ? (true) : (false)) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The view is only touched when one of the three relevant bits was set.
            this.editFavoriteEmptyTextView.setVisibility(viewModelFavoritesEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.favorites
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.favorites.empty ? true : false
        flag 4 (0x10L): viewModel.favorites.empty ? true : false
    flag mapping end*/
}
