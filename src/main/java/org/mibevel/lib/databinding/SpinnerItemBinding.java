/*
 * Exposes the single TextView of the spinner_item layout, plus static entry points that inflate
 * that layout or bind an existing view through ViewDataBinding, with or without an explicit
 * binding component. The class declares no variables; spinnerItemTextView is the only view it
 * offers.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.ViewResourceIds;

public abstract class SpinnerItemBinding extends ViewDataBinding {
    public final TextView spinnerItemTextView;

    /**
     * _localFieldCount comes from the subclass, and the TextView is the view found during mapping.
     */
    protected SpinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView spinnerItemTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinnerItemTextView = spinnerItemTextView;
    }

    /**
     * Delegates with the default component.
     */
    public static SpinnerItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpinnerItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // attachToRoot decides whether the item is added to root; root still supplies layout
        // params.
        return ViewDataBinding.<SpinnerItemBinding>inflateInternal(inflater, ViewResourceIds.spinner_item, root, attachToRoot, component);
    }

    public static SpinnerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpinnerItemBinding inflate(LayoutInflater inflater,
            Object component) {
        // With no parent, the item is inflated detached and takes no layout params from a parent.
        return ViewDataBinding.<SpinnerItemBinding>inflateInternal(inflater, ViewResourceIds.spinner_item, null, false, component);
    }

    public static SpinnerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpinnerItemBinding bind(View view,
            Object component) {
        // The view must come from spinner_item, because the result is cast to this type.
        return (SpinnerItemBinding) ViewDataBinding.bind(component, view, ViewResourceIds.spinner_item);
    }
}
