/*
 * Exposes the views of the contest teams layout, namely the tab row, the pager, the progress bar,
 * the root layout and the toolbar binding, as final fields. Instances are created by inflating the
 * layout or by wrapping an inflated view. Overloads without a component argument forward the
 * default data binding component to their deprecated twins, which pass
 * ViewResourceIds.activity_contest_details_teams to the ViewDataBinding helpers. A concrete
 * subclass that has found the views hands them to the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.mibevel.lib.ViewResourceIds;
import org.mibevel.lib.view.tabs.MibevelTabLayout;

/**
 * Binding for the contest teams layout.
 */
public abstract class ActivityContestDetailsTeamsBinding extends ViewDataBinding {

    /**
     * Stores views already found in the layout; _localFieldCount is the number of observable
     * fields the base class tracks, and the implementation passes 0.
     */
    protected ActivityContestDetailsTeamsBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        MibevelTabLayout categoriesTablayout,
        ProgressBar progressBar,

        RelativeLayout teamsView,

        ToolbarBinding toolbar,
        ViewPager viewpager) {
         super(_bindingComponent, _root, _localFieldCount);

        this.categoriesTablayout = categoriesTablayout;
        this.progressBar = progressBar;

        // The root layout of the file itself, slot 0 in the implementation, rather than a view
        // found by id.
        this.teamsView = teamsView;

        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }
    /**
     * Final references set once at construction; any of them can be null when the layout lacks the
     * matching id.
     */
    public final MibevelTabLayout categoriesTablayout;
    public final ProgressBar progressBar;

    public final RelativeLayout teamsView;

    /**
     * Binding of the toolbar layout nested in this one; null when no view with the toolbar id was
     * found.
     */
    public final ToolbarBinding toolbar;
    public final ViewPager viewpager;
    /**
     * Uses the default binding component. attachToRoot true adds the layout to root; false only takes
     * layout parameters from it.
     */
    public static ActivityContestDetailsTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component in place of the default one; the layout id selects what
     * the library inflates.
     */
    @Deprecated
    public static ActivityContestDetailsTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestDetailsTeamsBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_details_teams, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is given, so the root gets no layout parameters and stays unattached until the
     * caller adds getRoot() somewhere.
     */
    public static ActivityContestDetailsTeamsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContestDetailsTeamsBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestDetailsTeamsBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_details_teams, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated teams layout view instead of inflating a new one, using the
     * default component.
     */
    public static ActivityContestDetailsTeamsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast is needed because the base bind returns a general ViewDataBinding; the layout id
     * picks the binding to create.
     */
    @Deprecated
    public static ActivityContestDetailsTeamsBinding bind(@NonNull View view, Object bindingComponent) {
        return (ActivityContestDetailsTeamsBinding)bind(bindingComponent, view, ViewResourceIds.activity_contest_details_teams);
    }

    
}
