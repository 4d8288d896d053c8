/*
 * Gives typed access to seven views of the feedback layout: the close icon, the feedback image, a
 * text switcher, a five-stars image, and the yes and no buttons with their row. A caller gets an
 * instance from an inflate overload or from bind on an existing view. Each overload passes
 * R.layout.fragment_feedback to the data binding library, which constructs the implementation. The
 * constructor sets every field once, and the fields are final.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

/**
 * Binding for fragment_feedback: the feedback image and text switcher with the yes/no buttons.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout feedbackButtonLayout;

  @NonNull
  public final ImageView feedbackClose;

  @NonNull
  public final ImageView feedbackImageView;

  @NonNull
  public final Button feedbackNoButton;

  @NonNull
  public final TextSwitcher feedbackTextSwitcher;

  @NonNull
  public final Button feedbackYesButton;

  @NonNull
  public final ImageView fiveStarsImageView;

  /**
   * An implementation must pass each view in its matching position, because several parameters
   * share the Button and ImageView types and a swap would still compile.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout feedbackButtonLayout,
      ImageView feedbackClose,
      ImageView feedbackImageView,
      Button feedbackNoButton,
      TextSwitcher feedbackTextSwitcher,
      Button feedbackYesButton,
      ImageView fiveStarsImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackButtonLayout = feedbackButtonLayout;
    this.feedbackClose = feedbackClose;
    this.feedbackImageView = feedbackImageView;
    this.feedbackNoButton = feedbackNoButton;
    this.feedbackTextSwitcher = feedbackTextSwitcher;
    this.feedbackYesButton = feedbackYesButton;
    this.fiveStarsImageView = fiveStarsImageView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Picks up the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the root detached, for the caller to place.
    return ViewDataBinding.<FragmentFeedbackBinding>inflateInternal(inflater, R.layout.fragment_feedback, null, false, component);
  }

  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id through the library and casts it.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
