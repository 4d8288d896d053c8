/*
 * Holds typed references to the contest list layout's root LinearLayout, ComposeView, progress bar
 * and toolbar binding. It is created by inflating the layout or by binding a view inflated from
 * it. Overloads without a component pass the default data binding component to their deprecated
 * twins. Those twins call the ViewDataBinding helpers with ViewResourceIds.activity_contest_list,
 * and the concrete subclass fills the fields through the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

/**
 * Binding for the contest list layout.
 */
public abstract class ActivityContestListBinding extends ViewDataBinding {

    /**
     * Saves the views found in the layout; _localFieldCount tells the base class how many
     * observable fields to track, and the implementation passes 0.
     */
    protected ActivityContestListBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        LinearLayout activityContestListLayout,
        ComposeView contestComposeView,
        ProgressBar contestProgressBar,

        ToolbarBinding toolbar) {
         super(_bindingComponent, _root, _localFieldCount);

        this.activityContestListLayout = activityContestListLayout;
        this.contestComposeView = contestComposeView;
        this.contestProgressBar = contestProgressBar;

        this.toolbar = toolbar;
    }
    /**
     * Taken from the layout's root view, slot 0 in the implementation, rather than looked up by
     * id.
     */
    public final LinearLayout activityContestListLayout;
    /**
     * Set once at construction; null if the layout lacks the matching id.
     */
    public final ComposeView contestComposeView;
    public final ProgressBar contestProgressBar;

    /**
     * Toolbar layout binding nested in this one; null when no toolbar id was found.
     */
    public final ToolbarBinding toolbar;
    /**
     * Passes the default binding component; root only supplies layout parameters unless attachToRoot is
     * true.
     */
    public static ActivityContestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses an explicit binding component; the layout id selects the layout to inflate.
     */
    @Deprecated
    public static ActivityContestListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestListBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes no parent, so the root has no layout parameters and is not attached; the caller must
     * add getRoot() itself.
     */
    public static ActivityContestListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContestListBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestListBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_list, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from the contest list layout, with the default component.
     */
    public static ActivityContestListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the general ViewDataBinding from the base bind; the layout id determines which binding
     * is created.
     */
    @Deprecated
    public static ActivityContestListBinding bind(@NonNull View view, Object bindingComponent) {
        return (ActivityContestListBinding)bind(bindingComponent, view, ViewResourceIds.activity_contest_list);
    }

    
}
