/*
 * Binds a FavoriteViewModel to a list layout and shows the title text only when the model's
 * favorites LiveData holds an empty list. The binding observes that LiveData as local field 0. A
 * new value sets dirty bit 0x1, a new model sets 0x2 and invalidateAll sets 0x4, and any of them
 * makes executeBindings re-read the list and update the title's visibility. Each pass also
 * re-registers the observer, so swapping models moves observation to the new model's LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.mibevel.lib.R;
import org.mibevel.lib.databinding.ToolbarBinding;
import org.mibevel.lib.view.ListSwipeRefreshLayout;

import favoritelocation.viewmodel.FavoriteViewModel;

public class ListLayoutBindingImpl extends ListLayoutBinding{

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static{

        sViewsWithIds = new SparseIntArray();
        // The toolbar, refresh layout and recycler view are found by id in slots 2 to 4. The title
        // in slot 1 and the root in slot 0 come from the layout itself, so mapBindings needs 5
        // slots.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull private final LinearLayout rootLayout;
    // computed values
    private long dirtyFlags = -1L;

    public ListLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root){

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){

        // A local field count of 1 reserves the single LiveData slot that
        // updateLiveDataRegistration uses.
        super(bindingComponent, root, 1, (TextView)bindings[1], (RecyclerView)bindings[4], (ListSwipeRefreshLayout)bindings[3],
                bindings[2] != null ? ToolbarBinding.bind((View)bindings[2]) : null);

        // Clears the title's mapping tag, since its visibility is set by the binding.
        titleView.setTag(null);

        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override public void invalidateAll(){

        synchronized(this){
            // 0x4 marks a full invalidate. In executeBindings, the mask 0x7 covers it together
            // with the LiveData bit 0x1 and the model bit 0x2.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override public boolean hasPendingBindings(){

        synchronized(this){
            if(dirtyFlags != 0){
                return true;
            }
        }
        return false;
    }
    @Override public boolean setVariable(int variableId, @Nullable Object variable){

        boolean handled = true;

        // Only id 16, the view model, is accepted; any other id returns false.
        if(16 == variableId){
            setViewModel((FavoriteViewModel)variable);
        }
        else{
            handled = false;
        }

        return handled;
    }
    @Override public void setViewModel(@Nullable FavoriteViewModel viewModel){

        this.mViewModel = viewModel;
        synchronized(this){
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId){

        // Local field 0 is the favorites LiveData registered in executeBindings; any other field
        // id is ignored.
        switch(localFieldId){
            case 0:
                return onChangeViewModelFavorites((MutableLiveData)object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavorites(MutableLiveData ViewModelFavorites, int fieldId){

        // Field id 0 means the LiveData value changed. Setting 0x1 and returning true tells the
        // base class to rebind.
        switch(fieldId){
            case 0:{
                synchronized(this){
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override protected void executeBindings(){

        long dirtyFlags;
        FavoriteViewModel viewModel;
        int viewModelGetFavoritesViewVISIBLEViewGONE = 0;
        boolean viewModelGetFavoritesIsEmpty = false;
        // variables
        boolean viewModelGetFavoritesJavaLangObjectNull = false;
        LiveData viewModelFavorites = null;
        List viewModelGetFavorites = null;

        // Taking and clearing the flags in one locked step lets a change that arrives mid-pass set
        // bits for the next pass.
        synchronized(this){
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A null model leaves the LiveData null, and the title ends up GONE.
        viewModel = this.mViewModel;
        if((dirtyFlags & 0x7L) != 0){

            if(viewModel != null){
                // read viewModel.getFavorites()
                viewModelFavorites = viewModel.getFavorites();
            }
            // Passing null unregisters any earlier LiveData, and a non-null value replaces it, so
            // the binding always follows the current model.
            updateLiveDataRegistration(0, viewModelFavorites);

            // getValue returns null until the LiveData is first set, and the null check below then
            // yields GONE.
            if(viewModelFavorites != null){
                // read the current value of viewModel.getFavorites()
                viewModelGetFavorites = (List)viewModelFavorites.getValue();
            }


            // read the current favorites != null
            viewModelGetFavoritesJavaLangObjectNull = (viewModelGetFavorites) != (null);
            // For example, an empty list gives VISIBLE, a list [a, b] gives GONE, and null gives
            // GONE without ever calling isEmpty.
            if(viewModelGetFavoritesJavaLangObjectNull){
                // read the current favorites .isEmpty()
                viewModelGetFavoritesIsEmpty = viewModelGetFavorites.isEmpty();
            }
            if((dirtyFlags & 0x7L) != 0){
                dirtyFlags |= viewModelGetFavoritesIsEmpty ? 0x10L : 0x8L;
            }


            // current favorites != null ?  favorites.isEmpty() ?  View.VISIBLE : View.GONE : View.GONE
            viewModelGetFavoritesViewVISIBLEViewGONE = ((viewModelGetFavoritesJavaLangObjectNull) ? ((viewModelGetFavoritesIsEmpty) ?
                    (View.VISIBLE) :
                    (View.GONE)) :
                    (View.GONE));
        }
        // batch finished
        if((dirtyFlags & 0x7L) != 0){
            // api target 1

            this.titleView.setVisibility(viewModelGetFavoritesViewVISIBLEViewGONE);
        }
    }
}
