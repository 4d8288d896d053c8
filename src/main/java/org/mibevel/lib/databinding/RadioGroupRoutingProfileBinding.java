/*
 * Declares the typed binding for a routing-profile radio-group layout: final references to six
 * radio buttons and their RadioGroup, plus a bindable view model that subclasses set through
 * setViewModel. Every static inflate or bind overload ends in ViewDataBinding's inflateInternal or
 * bind with the layout id ViewResourceIds.radioGroupRoutingProfile; the overloads without a
 * component argument fetch DataBindingUtil's default component first.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.route.WayPlanningViewModel;

import org.mibevel.lib.ViewResourceIds;

public abstract class RadioGroupRoutingProfileBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RadioButton dailyRoutingRadioButton;
    @NonNull
    public final android.widget.RadioButton mtbRoutingRadioButton;
    @NonNull
    public final android.widget.RadioButton racerRoutingRadioButton;
    @NonNull
    public final android.widget.RadioGroup routingProfileRadioGroup;
    @NonNull
    public final android.widget.RadioButton shortestRoutingRadioButton;
    @NonNull
    public final android.widget.RadioButton spedelecRoutingRadioButton;
    @NonNull
    public final android.widget.RadioButton tourismRoutingRadioButton;
    @Bindable
    protected WayPlanningViewModel mViewModel;

    /**
     * localFieldCount tells the base class how many observable slots the subclass will register;
     * the views arrive already found and cast by the subclass and are kept final for the binding's
     * lifetime.
     */
    @SuppressWarnings("deprecation")
    protected RadioGroupRoutingProfileBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.RadioButton dailyRoutingRadioButton
        , android.widget.RadioButton mtbRoutingRadioButton
        , android.widget.RadioButton racerRoutingRadioButton
        , android.widget.RadioGroup routingProfileRadioGroup
        , android.widget.RadioButton shortestRoutingRadioButton
        , android.widget.RadioButton spedelecRoutingRadioButton
        , android.widget.RadioButton tourismRoutingRadioButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dailyRoutingRadioButton = dailyRoutingRadioButton;
        this.mtbRoutingRadioButton = mtbRoutingRadioButton;
        this.racerRoutingRadioButton = racerRoutingRadioButton;
        this.routingProfileRadioGroup = routingProfileRadioGroup;
        this.shortestRoutingRadioButton = shortestRoutingRadioButton;
        this.spedelecRoutingRadioButton = spedelecRoutingRadioButton;
        this.tourismRoutingRadioButton = tourismRoutingRadioButton;
    }
    /**
     * Subclasses store the model and schedule the rebind that refreshes the views.
     */
    public abstract void setViewModel(@Nullable WayPlanningViewModel ViewModel);
    @Nullable
    public WayPlanningViewModel getViewModel() {
      return mViewModel;
    }
    @NonNull
    public static RadioGroupRoutingProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        Object component = DataBindingUtil.getDefaultComponent();
        // The app's default binding component is passed on.
        return inflate(inflater, root, attachToRoot, component);
    }

    /**
     * With attachToRoot true the inflated layout is added to root; root may be null when nothing
     * should be attached.
     */
    @NonNull
    @Deprecated
    public static RadioGroupRoutingProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<RadioGroupRoutingProfileBinding>inflateInternal(inflater, ViewResourceIds.radioGroupRoutingProfile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RadioGroupRoutingProfileBinding inflate(@NonNull LayoutInflater inflater) {
        Object component = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, component);
    }
    @NonNull
    @Deprecated
    public static RadioGroupRoutingProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<RadioGroupRoutingProfileBinding>inflateInternal(inflater, ViewResourceIds.radioGroupRoutingProfile, null, false, bindingComponent);
    }
    @NonNull
    public static RadioGroupRoutingProfileBinding bind(@NonNull View view) {
        Object component = DataBindingUtil.getDefaultComponent();
        return bind(view, component);
    }
    @NonNull
    @Deprecated
    public static RadioGroupRoutingProfileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RadioGroupRoutingProfileBinding)ViewDataBinding.<RadioGroupRoutingProfileBinding>bind(bindingComponent, view, ViewResourceIds.radioGroupRoutingProfile);
    }
}
