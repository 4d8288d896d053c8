/*
 * A base binding for an edit screen. It exposes the header layout, the title and subtitle texts,
 * the content layout, the edit field and an optional included toolbar binding, and it holds the
 * FavoriteLocationViewModel they display. Subclasses implement setViewModel to store the model,
 * mark it dirty and schedule a rebind. getViewModel returns the stored reference, which is null
 * until a model is set.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.databinding.ToolbarBinding;

import favoritelocation.viewmodel.FavoriteLocationViewModel;

@SuppressWarnings("WeakerAccess")
public abstract class GroupEditLayoutBinding extends ViewDataBinding{

    // views
    @NonNull public final LinearLayout headerLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final EditText editText;
    /**
     * Null when the layout has no toolbar include.
     */
    @Nullable public final ToolbarBinding toolbar;

    // variables
    protected FavoriteLocationViewModel mViewModel;

    protected GroupEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull LinearLayout headerLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout contentLayout, @NonNull EditText editText,
            @Nullable ToolbarBinding toolbar){

        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.editText = editText;
        this.toolbar = toolbar;
    }

    @Nullable
    public FavoriteLocationViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable FavoriteLocationViewModel viewModel);
}
