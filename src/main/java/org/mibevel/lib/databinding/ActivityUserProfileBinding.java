package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileViewModel;

import org.mibevel.lib.ViewResourceIds;

/**
 * This class holds all {@link View}s, which allow the binding to the {@link View}s.
 *
 * The {@link View}s with ids are held as public final fields.
 */
@SuppressWarnings("unused")
public abstract class ActivityUserProfileBinding extends ViewDataBinding {

    /**
     * The included bindings and the root layout may be null. Both check boxes are expected
     * non-null.
     */
    public final AdvertisingLayoutBinding adLayout;
    // views
    public final ToolbarBinding toolbar;
    public final CheckBox userProfileNewsletterCheckbox;
    public final CheckBox userProfilePublicCheckbox;
    public final LinearLayout userProfileRootLayout;
    // bindings
    @Nullable
    protected ProfileViewModel mViewModel;


    /**
     * Stores hard references to the provided views that have IDs.
     * @param _bindingComponent The component; used to bind {@link View}s using ids
     * @param _root The root layout of this handler
     * @param _localFieldCount How many fields with identifiers are used in this handler
     * @param adLayout The binding of the included advertising layout
     * @param toolbar The binding of the included toolbar
     * @param userProfileNewsletterCheckbox The newsletter check box
     * @param userProfilePublicCheckbox The public profile check box
     * @param userProfileRootLayout The root layout of the user profile
     */
    protected ActivityUserProfileBinding(@Nullable Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @Nullable AdvertisingLayoutBinding adLayout, 
            @Nullable ToolbarBinding toolbar, @NonNull CheckBox userProfileNewsletterCheckbox, 
            @NonNull CheckBox userProfilePublicCheckbox, 
            @Nullable LinearLayout userProfileRootLayout) {
        // The local field count sizes the parent's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adLayout = adLayout;
        this.toolbar = toolbar;
        this.userProfileNewsletterCheckbox = userProfileNewsletterCheckbox;
        this.userProfilePublicCheckbox = userProfilePublicCheckbox;
        // The constructor leaves mViewModel null. A view model is supplied afterwards through
        // setViewModel.
        this.userProfileRootLayout = userProfileRootLayout;
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @return The new binding
     */
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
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
    public static ActivityUserProfileBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activityUserProfile layout.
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
    public static ActivityUserProfileBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id decides which binding class is built, and the cast relies on it matching
        // this class.
        return (ActivityUserProfileBinding)bind(component, view, ViewResourceIds.activityUserProfile);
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
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean addToRoot,
            @Nullable Object component) {
        // With addToRoot false, root only supplies layout params and the new view stays detached.
        // With true, the view is added to root.
        return (ActivityUserProfileBinding)inflateInternal(inflater, ViewResourceIds.activityUserProfile, root, addToRoot, component);
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater The {@link LayoutInflater} used to load the layout
     * @param component The component; used to bind {@link View}s using ids
     * @return The new binding
     */
    @Deprecated
    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent, so the root view gets no layout params from a container.
        return (ActivityUserProfileBinding)inflateInternal(inflater, ViewResourceIds.activityUserProfile, null, false, component);
    }

    /**
     * Sets the view model bound to this layout.
     * @param viewModel a {@link ProfileViewModel}
     */
    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

    /**
     * Returns mViewModel as it stands. This class does not assign it, so it is null until a
     * subclass does.
     */
    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }
}
