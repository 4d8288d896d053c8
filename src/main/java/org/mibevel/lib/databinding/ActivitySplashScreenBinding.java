/*
 * Wraps the splash screen layout, whose root is a LinearLayout, as a view binding with no
 * id-mapped children. Both inflate paths end in bind, which checks for null and casts the root.
 */
package org.mibevel.lib.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.mibevel.lib.ViewResourceIds;

public final class ActivitySplashScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivitySplashScreenBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when a parent is given, so the parent still supplies
        // layout params and the view is added below.
        View root = inflater.inflate(ViewResourceIds.activitySplashScreen, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the root is not a LinearLayout.
        return new ActivitySplashScreenBinding((LinearLayout) rootView);
    }
}
