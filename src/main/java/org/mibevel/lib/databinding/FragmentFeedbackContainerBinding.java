/*
 * Exposes the single FragmentContainerView of the feedback container layout, into which a fragment
 * is placed. The inflate and bind overloads all pass R.layout.fragment_feedback_container to the
 * data binding library, which returns the implementation with the container already found.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import org.mibevel.lib.R;

/**
 * Binding for fragment_feedback_container, the frame that hosts the feedback fragment.
 */
public abstract class FragmentFeedbackContainerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView feedbackFragmentContainer;

  /**
   * Stores the container view that the implementation hands in; the field is final and never
   * reassigned.
   */
  protected FragmentFeedbackContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView feedbackFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackFragmentContainer = feedbackFragmentContainer;
  }

  @NonNull
  public static FragmentFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Defaults the binding component to the one from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let a caller pass its own component in place of the default.
    return ViewDataBinding.<FragmentFeedbackContainerBinding>inflateInternal(inflater, R.layout.fragment_feedback_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false mean the root comes back unattached.
    return ViewDataBinding.<FragmentFeedbackContainerBinding>inflateInternal(inflater, R.layout.fragment_feedback_container, null, false, component);
  }

  public static FragmentFeedbackContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result for this layout id.
    return (FragmentFeedbackContainerBinding)bind(component, view, R.layout.fragment_feedback_container);
  }
}
