/*
 * Holds the image and text views of instruction_view and offers static entry points that inflate
 * or bind that layout. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those call
 * inflateInternal or ViewDataBinding.bind with R.layout.instruction_view and cast the result.
 */
package org.mibevel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mibevel.lib.R;

/**
 * Binding for instruction_view: one routing instruction as an image and a text.
 */
public abstract class InstructionViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView instructionImage;

  @NonNull
  public final TextView instructionText;

  /**
   * A subclass finds both views and hands them in. The fields are final, so the views stay fixed
   * for the binding's life.
   */
  protected InstructionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView instructionImage,
      TextView instructionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instructionImage = instructionImage;
    this.instructionText = instructionText;
  }

  @NonNull
  public static InstructionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstructionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InstructionViewBinding>inflateInternal(inflater, R.layout.instruction_view, root, attachToRoot, component);
  }

  @NonNull
  public static InstructionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InstructionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must attach the returned root view.
    return ViewDataBinding.<InstructionViewBinding>inflateInternal(inflater, R.layout.instruction_view, null, false, component);
  }

  public static InstructionViewBinding bind(@NonNull View view) {
    // Binds with the default component, which stays null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstructionViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from instruction_view.
    return (InstructionViewBinding)bind(component, view, R.layout.instruction_view);
  }
}
