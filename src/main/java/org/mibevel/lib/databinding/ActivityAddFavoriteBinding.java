/*
 * Abstract binding for the add-favourite layout. It exposes the views the layout's concrete
 * binding maps, the nested toolbar binding and the FavoriteLocationViewModel variable. The static
 * inflate and bind factories all resolve to ViewDataBinding with the layout id
 * ViewResourceIds.activityAddFavorite. The overloads without a component fill in DataBindingUtil's
 * default component.
 */
package org.mibevel.lib.databinding;

import favoritelocation.viewmodel.FavoriteLocationViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class ActivityAddFavoriteBinding extends ViewDataBinding {
  public final LinearLayout selectFavoriteLocationLayout;

  public final TextView selectFavoriteLocationSubtitle;

  public final TextView selectFavoriteLocationTitle;

  public final LinearLayout selectFavoriteTitleLayout;

  /**
   * Editable name field; its text is pushed back into the view model by the concrete binding's
   * text watcher.
   */
  public final EditText selectFavoriteTitleTextView;

  /**
   * Nested binding for the included toolbar; the concrete constructor passes null when the toolbar
   * view is absent from the hierarchy.
   */
  public final ToolbarBinding toolbar;

  /**
   * Null until setViewModel is called; subclasses write it, and getViewModel only reads it.
   */
  protected FavoriteLocationViewModel mViewModel;

  protected ActivityAddFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout selectFavoriteLocationLayout, TextView selectFavoriteLocationSubtitle,
      TextView selectFavoriteLocationTitle, LinearLayout selectFavoriteTitleLayout,
      EditText selectFavoriteTitleTextView, ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectFavoriteLocationLayout = selectFavoriteLocationLayout;
    this.selectFavoriteLocationSubtitle = selectFavoriteLocationSubtitle;
    this.selectFavoriteLocationTitle = selectFavoriteLocationTitle;
    this.selectFavoriteTitleLayout = selectFavoriteTitleLayout;
    this.selectFavoriteTitleTextView = selectFavoriteTitleTextView;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the model and schedule a rebind so the views pick up its values.
   */
  public abstract void setViewModel(FavoriteLocationViewModel viewModel);

  public FavoriteLocationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view.
   */
  public static ActivityAddFavoriteBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFavoriteBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityAddFavoriteBinding>inflateInternal(inflater, ViewResourceIds.activityAddFavorite, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static ActivityAddFavoriteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFavoriteBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityAddFavoriteBinding>inflateInternal(inflater, ViewResourceIds.activityAddFavorite, null, false, component);
  }

  /**
   * Binds an already inflated view tree of this layout instead of inflating a new one.
   */
  public static ActivityAddFavoriteBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFavoriteBinding bind(View view, Object component) {
    return (ActivityAddFavoriteBinding)bind(component, view, ViewResourceIds.activityAddFavorite);
  }
}
