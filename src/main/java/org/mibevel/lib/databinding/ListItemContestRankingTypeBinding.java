/*
 * Holds typed references to a ranking-type row: its ConstraintLayout root, title, rank and
 * statistics texts, and two stacked thumbnail images. Static factories inflate
 * list_item_contest_ranking_type or wrap a view already made from it. Overloads without a
 * component add DataBindingUtil's default one, then delegate to the deprecated Object-typed
 * overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout
 * id.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemContestRankingTypeBinding extends ViewDataBinding {
  /**
   * Root of the row; unlike some sibling bindings, the root is exposed to callers.
   */
  public final ConstraintLayout contestTypeListItem;

  public final TextView rankingTypeRank;

  public final TextView rankingTypeStatistics;

  public final ImageView rankingTypeThumbnail;

  /**
   * A separate image from rankingTypeThumbnail, so the background and the foreground thumbnail can
   * be set independently.
   */
  public final ImageView rankingTypeThumbnailBackground;

  public final TextView rankingTypeTitle;

  /**
   * The six views are passed in by the subclass in this parameter order and stored unchanged in
   * final fields.
   */
  protected ListItemContestRankingTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contestTypeListItem, TextView rankingTypeRank,
      TextView rankingTypeStatistics, ImageView rankingTypeThumbnail,
      ImageView rankingTypeThumbnailBackground, TextView rankingTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contestTypeListItem = contestTypeListItem;
    this.rankingTypeRank = rankingTypeRank;
    this.rankingTypeStatistics = rankingTypeStatistics;
    this.rankingTypeThumbnail = rankingTypeThumbnail;
    this.rankingTypeThumbnailBackground = rankingTypeThumbnailBackground;
    this.rankingTypeTitle = rankingTypeTitle;
  }

  public static ListItemContestRankingTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemContestRankingTypeBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving it to the caller to place the
    // returned view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemContestRankingTypeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates by layout id; when attachToRoot is true the new row is added as a child of root.
    return ViewDataBinding.<ListItemContestRankingTypeBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_contest_ranking_type, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemContestRankingTypeBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<ListItemContestRankingTypeBinding>inflateInternal(inflater, org.mibevel.lib.LayoutIds.list_item_contest_ranking_type, null, false, component);
  }

  public static ListItemContestRankingTypeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ListItemContestRankingTypeBinding bind(View view,
      Object component) {
    // The cast relies on view coming from list_item_contest_ranking_type, since the library picks
    // the binding class by layout id.
    return (ListItemContestRankingTypeBinding)bind(component, view, org.mibevel.lib.LayoutIds.list_item_contest_ranking_type);
  }
}
