package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

/**
 * This class holds all {@link View}s, which allow the binding to the {@link View}s.
 *
 * The {@link View}s with ids are held as public final fields.
 */
@SuppressWarnings("unused")
public abstract class ActivitySettingsBinding extends ViewDataBinding {

    /**
     * The two included bindings may be null, as the constructor accepts null for both. Check them
     * before use.
     */
    public final AdvertisingLayoutBinding adLayout;
    // views
    public final ComposeView settingsComposeView;
    public final ToolbarBinding toolbar;


    /**
     * Stores hard references to the provided views that have IDs.
     * @param _bindingComponent The component; used to bind {@link View}s using ids
     * @param _root The root layout of this handler
     * @param _localFieldCount How many fields with identifiers are used in this handler
     * @param adLayout The binding of the included advertising layout
     * @param settingsComposeView The compose view showing the settings
     * @param toolbar The binding of the included toolbar
     */
    protected ActivitySettingsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @Nullable AdvertisingLayoutBinding adLayout, 
            @NonNull ComposeView settingsComposeView, @Nullable ToolbarBinding toolbar) {
        // The local field count sizes the parent's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.settingsComposeView = settingsComposeView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @return The new binding
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param root The parent of the new layout
     * @param addToRoot if true, the new layout will be added to root
     * @return The new binding
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean addToRoot) {
        // Delegates with the default component. root and addToRoot pass through unchanged.
        return inflate(inflater, root, addToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view of this layout.
     * @param view The root {@link View} of the layout
     * @return The new binding
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activitySettings layout. The layout id selects
        // which binding is created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view of this layout.
     * @param view The root {@link View} of the layout
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id decides which binding class is built, and the cast relies on it matching
        // this class.
        return (ActivitySettingsBinding)bind(component, view, ViewResourceIds.activitySettings);
    }

    /**
     * Inflates the layout.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param root The parent of the new layout
     * @param addToRoot if true, the new layout will be added to root
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean addToRoot,
            @Nullable Object component) {
        // With addToRoot false, root only supplies layout params and the new view stays detached.
        // With true, the view is added to root.
        return (ActivitySettingsBinding)inflateInternal(inflater, ViewResourceIds.activitySettings, root, addToRoot, component);
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent, so the root view gets no layout params from a container.
        return (ActivitySettingsBinding)inflateInternal(inflater, ViewResourceIds.activitySettings, null, false, component);
    }

}
