/*
 * A base binding for a list screen. It holds a title text, a recycler view, a swipe-refresh
 * container and an optional included toolbar, plus the FavoriteViewModel they reflect. Subclasses
 * implement setViewModel to store the model and schedule a rebind. getViewModel returns the stored
 * model, which is null before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.mibevel.lib.databinding.ToolbarBinding;
import org.mibevel.lib.view.ListSwipeRefreshLayout;

import favoritelocation.viewmodel.FavoriteViewModel;

@SuppressWarnings("WeakerAccess")
public abstract class ListLayoutBinding extends ViewDataBinding{

    // views
    @NonNull public final TextView titleView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ListSwipeRefreshLayout refreshLayout;
    /**
     * Null when the layout has no toolbar include.
     */
    @Nullable public final ToolbarBinding toolbar;

    // variables
    protected FavoriteViewModel mViewModel;

    protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull TextView titleView, @NonNull RecyclerView recyclerView,
            @NonNull ListSwipeRefreshLayout refreshLayout, @Nullable ToolbarBinding toolbar){

        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Nullable
    public FavoriteViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable FavoriteViewModel viewModel);
}
