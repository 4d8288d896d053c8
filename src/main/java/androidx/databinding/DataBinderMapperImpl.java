package androidx.databinding;

import android.view.View;

/**
 * The app's top-level mapper, created by DataBindingUtil. It merges the app mapper with the
 * mappers that one lists in collectDependencies (base adapters and the library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new eu.torvatia.impulse.DataBinderMapperImpl());
  }

  /**
   * A layout that no mapper knows by its id (one known only by a hidden id, or a renamed app
   * layout) is bound by the tag on its root view, when that tag names a layout a mapper knows.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    ViewDataBinding binding = super.getDataBinder(bindingComponent, view, layoutId);
    if (binding == null && view.getTag() instanceof String) {
      int tagLayoutId = getLayoutId((String) view.getTag());
      if (tagLayoutId != 0 && tagLayoutId != layoutId) {
        binding = super.getDataBinder(bindingComponent, view, tagLayoutId);
      }
    }
    return binding;
  }
}
