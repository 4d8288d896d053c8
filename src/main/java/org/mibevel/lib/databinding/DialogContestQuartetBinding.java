/*
 * Gives typed access to the contest quartet dialog layout, whose RelativeLayout root holds eleven
 * children. They include a close image, a description scroll view and text, a DetailedRankingView,
 * personal-routes text and an included divider. The rest are a progress bar, an AppCompatTextView
 * title, two time period texts and a web link button. inflate inflates without attaching, adds the
 * root to the parent only when asked, and delegates to bind. bind resolves the ids one by one in a
 * fixed order, wraps the divider in GroupDividerLineBinding, and throws NullPointerException
 * naming the first id that cannot be found. The constructor only stores the resolved views; no
 * listeners or text are set here.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import org.mibevel.lib.ResourceIdsMany;
import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.contest.DetailedRankingView;

public final class DialogContestQuartetBinding implements ViewBinding {
  /**
   * The close control is a plain ImageView, not a button type; this class attaches no click
   * listener to it.
   */
  @NonNull
  public final ImageView quartetClose;

  @NonNull
  public final ScrollView quartetDescriptionScrollView;

  /**
   * Looked up from the root like every other field, not from inside quartetDescriptionScrollView,
   * so no particular nesting between the two is relied on.
   */
  @NonNull
  public final TextView quartetDescriptionText;

  @NonNull
  public final DetailedRankingView quartetDetailedRankingView;

  @NonNull
  public final TextView quartetPersonalRoutesDescription;

  /**
   * This is a binding for the included divider layout, not a View; call getRoot on it to reach the
   * view.
   */
  @NonNull
  public final GroupDividerLineBinding quartetPersonalRoutesDivider;

  @NonNull
  public final ProgressBar quartetProgressBar;

  /**
   * Typed as AppCompatTextView, so the layout must provide that class or a subclass at this id, or
   * the lookup's implicit cast fails.
   */
  @NonNull
  public final AppCompatTextView quartetTitle;

  @NonNull
  public final TextView quartetToplevelTimeperiodHint;

  @NonNull
  public final TextView quartetToplevelTimeperiodText;

  @NonNull
  public final ImageButton quartetWeblink;

  /**
   * The cast to RelativeLayout happens only after all eleven lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  private DialogContestQuartetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView quartetClose, @NonNull ScrollView quartetDescriptionScrollView,
      @NonNull TextView quartetDescriptionText,
      @NonNull DetailedRankingView quartetDetailedRankingView,
      @NonNull TextView quartetPersonalRoutesDescription,
      @NonNull GroupDividerLineBinding quartetPersonalRoutesDivider,
      @NonNull ProgressBar quartetProgressBar, @NonNull AppCompatTextView quartetTitle,
      @NonNull TextView quartetToplevelTimeperiodHint,
      @NonNull TextView quartetToplevelTimeperiodText, @NonNull ImageButton quartetWeblink) {
    this.rootView = rootView;
    this.quartetClose = quartetClose;
    this.quartetDescriptionScrollView = quartetDescriptionScrollView;
    this.quartetDescriptionText = quartetDescriptionText;
    this.quartetDetailedRankingView = quartetDetailedRankingView;
    this.quartetPersonalRoutesDescription = quartetPersonalRoutesDescription;
    this.quartetPersonalRoutesDivider = quartetPersonalRoutesDivider;
    this.quartetProgressBar = quartetProgressBar;
    this.quartetTitle = quartetTitle;
    this.quartetToplevelTimeperiodHint = quartetToplevelTimeperiodHint;
    this.quartetToplevelTimeperiodText = quartetToplevelTimeperiodText;
    this.quartetWeblink = quartetWeblink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContestQuartetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContestQuartetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent gives layout params only; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ViewResourceIds.dialog_contest_quartet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContestQuartetBinding bind(@NonNull View rootView) {
    int id;
    // Every check below shares one exit: a failed lookup breaks here with id holding the id just
    // tried, so only the first missing view is reported.
    missingId: {
      id = ResourceIdsMany.quartet_close;
      // findChildViewById casts to the declared type, so a view of the wrong class at this id
      // fails with ClassCastException instead of the missing-id error.
      ImageView quartetClose = ViewBindings.findChildViewById(rootView, id);
      if (quartetClose == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_description_scroll_view;
      ScrollView quartetDescriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (quartetDescriptionScrollView == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_description_text;
      TextView quartetDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (quartetDescriptionText == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_detailed_ranking_view;
      DetailedRankingView quartetDetailedRankingView = ViewBindings.findChildViewById(rootView, id);
      if (quartetDetailedRankingView == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_personal_routes_description;
      TextView quartetPersonalRoutesDescription = ViewBindings.findChildViewById(rootView, id);
      if (quartetPersonalRoutesDescription == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_personal_routes_divider;
      // The raw view is held under the field's name only until it is wrapped on the following
      // line; the constructor receives the wrapper.
      View quartetPersonalRoutesDivider = ViewBindings.findChildViewById(rootView, id);
      if (quartetPersonalRoutesDivider == null) {
        break missingId;
      }
      // Failures inside the included divider surface from GroupDividerLineBinding.bind here,
      // before the progress bar and later ids are checked.
      GroupDividerLineBinding quartetPersonalRoutesDivider1 = GroupDividerLineBinding.bind(quartetPersonalRoutesDivider);

      id = ResourceIdsMany.quartet_progress_bar;
      ProgressBar quartetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quartetProgressBar == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_title;
      AppCompatTextView quartetTitle = ViewBindings.findChildViewById(rootView, id);
      if (quartetTitle == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_toplevel_timeperiod_hint;
      TextView quartetToplevelTimeperiodHint = ViewBindings.findChildViewById(rootView, id);
      if (quartetToplevelTimeperiodHint == null) {
        break missingId;
      }

      id = ResourceIdsMany.quartet_toplevel_timeperiod_text;
      TextView quartetToplevelTimeperiodText = ViewBindings.findChildViewById(rootView, id);
      if (quartetToplevelTimeperiodText == null) {
        break missingId;
      }

      // Last lookup. Example: if every earlier id resolves but quartet_weblink does not, id holds
      // quartet_weblink and the exception names that resource.
      id = ResourceIdsMany.quartet_weblink;
      ImageButton quartetWeblink = ViewBindings.findChildViewById(rootView, id);
      if (quartetWeblink == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. Swapping two of the same type, such as
      // the two time period TextViews, would still compile but would bind the fields to the wrong
      // views.
      return new DialogContestQuartetBinding((RelativeLayout) rootView, quartetClose,
          quartetDescriptionScrollView, quartetDescriptionText, quartetDetailedRankingView,
          quartetPersonalRoutesDescription, quartetPersonalRoutesDivider1, quartetProgressBar,
          quartetTitle, quartetToplevelTimeperiodHint, quartetToplevelTimeperiodText,
          quartetWeblink);
    }
    // getResourceName throws Resources.NotFoundException if id has no entry, and in that case the
    // NullPointerException below is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
