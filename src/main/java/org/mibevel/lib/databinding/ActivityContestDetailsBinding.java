/*
 * Gives typed access to the views of the contest details layout, either by inflating that layout
 * resource or by wrapping a view that was already inflated from it. Each inflate and bind overload
 * without a component argument forwards to its deprecated twin, passing the default data binding
 * component. That twin hands the layout id ViewDataBinding.activity_contest_details to the
 * ViewDataBinding helpers. A concrete subclass such as ActivityContestDetailsBindingImpl finds the
 * views and passes them to the protected constructor, which fixes them in final fields.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

/**
 * Binding for the contest details layout.
 */
public abstract class ActivityContestDetailsBinding extends ViewDataBinding {

    /**
     * Receives views already located in the layout and stores each once. _localFieldCount tells
     * the base class how many observable fields it tracks, and the implementation passes 0.
     */
    protected ActivityContestDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ComposeView contestComposeView,
        TextView contestDescription,
        ImageView contestImage,
        TextView contestTimeframe,
        TextView contestWebsite,

        LinearLayout parentLayout,
        ProgressBar progressBar,
        ScrollView scrollView,

        ToolbarBinding toolbar) {
         super(_bindingComponent, _root, _localFieldCount);

        this.contestComposeView = contestComposeView;
        this.contestDescription = contestDescription;
        this.contestImage = contestImage;
        this.contestTimeframe = contestTimeframe;
        this.contestWebsite = contestWebsite;

        this.parentLayout = parentLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;

        this.toolbar = toolbar;
    }
    /**
     * Views of the layout, fixed for the life of this binding; any of them can be null when the
     * layout has no view with the matching id.
     */
    public final ComposeView contestComposeView;
    public final TextView contestDescription;
    public final ImageView contestImage;
    public final TextView contestTimeframe;
    public final TextView contestWebsite;

    /**
     * Filled from the root view of the layout itself, slot 0 of the implementation's array, not
     * from an id lookup.
     */
    public final LinearLayout parentLayout;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;

    /**
     * Binding of the toolbar layout placed inside this one, not a plain view; it is null when the
     * implementation found no view under the toolbar id.
     */
    public final ToolbarBinding toolbar;
    /**
     * Passes the default binding component. With attachToRoot true the inflated layout is added to
     * root; otherwise root only supplies layout parameters.
     */
    public static ActivityContestDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Used by callers that supply their own binding component; the layout id passed here decides
     * which layout the library inflates.
     */
    @Deprecated
    public static ActivityContestDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestDetailsBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_details, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the new root gets no layout parameters and is attached nowhere;
     * the caller must add getRoot() to the screen itself.
     */
    public static ActivityContestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContestDetailsBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestDetailsBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_details, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from the contest details layout instead of inflating a new
     * one, using the default component.
     */
    public static ActivityContestDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base bind returns a general ViewDataBinding, so the result is cast to this type; the
     * layout id tells the library which binding to build for the view.
     */
    @Deprecated
    public static ActivityContestDetailsBinding bind(@NonNull View view, Object bindingComponent) {
        return (ActivityContestDetailsBinding)bind(bindingComponent, view, ViewResourceIds.activity_contest_details);
    }

    
}
