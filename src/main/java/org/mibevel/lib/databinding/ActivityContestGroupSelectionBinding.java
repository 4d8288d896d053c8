/*
 * Provides the views of the contest group selection layout as final fields: a progress bar, the
 * root RelativeLayout, a ComposeView and a toolbar binding. Callers obtain it by inflating the
 * layout or by binding a view already inflated from it. The overloads without a component pass the
 * default data binding component to their deprecated twins, which call the ViewDataBinding helpers
 * with ViewResourceIds.activity_contest_group_selection. The concrete subclass fills the fields
 * through the protected constructor.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

/**
 * Binding for the contest group selection layout.
 */
public abstract class ActivityContestGroupSelectionBinding extends ViewDataBinding {

    /**
     * Keeps views already found in the layout; _localFieldCount reports tracked observable fields
     * to the base class, and the implementation passes 0.
     */
    protected ActivityContestGroupSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ProgressBar contestGroupSelectionProgressBar,

        RelativeLayout contestTopLevelsParentLayout,

        ComposeView listComposeView,

        ToolbarBinding toolbar) {
         super(_bindingComponent, _root, _localFieldCount);

        this.contestGroupSelectionProgressBar = contestGroupSelectionProgressBar;

        // Comes from the layout's root view, slot 0 in the implementation, not from an id lookup.
        this.contestTopLevelsParentLayout = contestTopLevelsParentLayout;

        this.listComposeView = listComposeView;

        this.toolbar = toolbar;
    }
    /**
     * Set once and never reassigned; null if the layout has no view with the matching id.
     */
    public final ProgressBar contestGroupSelectionProgressBar;

    public final RelativeLayout contestTopLevelsParentLayout;

    public final ComposeView listComposeView;

    /**
     * Nested toolbar layout binding; null when the toolbar id was not found in the layout.
     */
    public final ToolbarBinding toolbar;
    /**
     * Uses the default binding component. When attachToRoot is false, root only provides layout
     * parameters.
     */
    public static ActivityContestGroupSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the binding component; the layout id tells the library which layout
     * to inflate.
     */
    @Deprecated
    public static ActivityContestGroupSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestGroupSelectionBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_group_selection, root, attachToRoot, bindingComponent);
    }

    /**
     * Without a parent the root has no layout parameters and is not attached; the caller attaches
     * getRoot() itself.
     */
    public static ActivityContestGroupSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityContestGroupSelectionBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ActivityContestGroupSelectionBinding>inflateInternal(inflater, ViewResourceIds.activity_contest_group_selection, null, false, bindingComponent);
    }

    /**
     * Builds the binding around a view already inflated from the group selection layout, using the
     * default component.
     */
    public static ActivityContestGroupSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the general ViewDataBinding that the base bind returns; the layout id chooses which
     * binding is built.
     */
    @Deprecated
    public static ActivityContestGroupSelectionBinding bind(@NonNull View view, Object bindingComponent) {
        return (ActivityContestGroupSelectionBinding)bind(bindingComponent, view, ViewResourceIds.activity_contest_group_selection);
    }

    
}
