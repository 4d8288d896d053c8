/*
 * Maps this module's layout resources to their androidx data binding classes. A layout id is first
 * turned into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP, and the switch on that
 * number picks the layout. The root view's tag then picks the variant class, so activity_home
 * alone can yield five binding types by resource qualifier. getLayoutId works the other way, from
 * a tag back to a layout id, through the InnerLayoutIdLookup table. Unknown layouts give null or
 * 0; a known layout with a missing or foreign tag throws.
 */
package eu.torvatia.impulse;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean the layout id is not registered here.
   */
  private static final int LAYOUT_ACTIVITYADDFAVORITE = 1;

  private static final int LAYOUT_ACTIVITYEDITFAVORITE = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYHOMEBUTTONS = 4;

  private static final int LAYOUT_ACTIVITYINFOWEBVIEW = 5;

  private static final int LAYOUT_ACTIVITYMORE = 6;

  private static final int LAYOUT_ACTIVITYMOREAPPINFO = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 9;

  /**
   * Initial capacity 9 matches the nine layout ids put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_favorite, LAYOUT_ACTIVITYADDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_favorite, LAYOUT_ACTIVITYEDITFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_buttons, LAYOUT_ACTIVITYHOMEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info_webview, LAYOUT_ACTIVITYINFOWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more, LAYOUT_ACTIVITYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_app_info, LAYOUT_ACTIVITYMOREAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layout id outside the nine registered ones yields 0, skips the branch and
    // reaches the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required because it names which qualified variant of the layout was inflated.
      // Without it, no binding class can be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDFAVORITE: {
          // Each layout accepts only its own tag; any other tag throws with the received value in
          // the message.
          if ("layout/activity_add_favorite_0".equals(tag)) {
            return new app.databinding.GroupEditLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITFAVORITE: {
          if ("layout/activity_edit_favorite_0".equals(tag)) {
            return new app.databinding.ListLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_favorite is invalid. Received: " + tag);
        }
        // activity_home has five tagged variants: default, land, sw600dp, sw600dp-notlong and
        // sw600dp-notlong-land. Each maps to its own binding class, and any other tag throws.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout-land/activity_home_0".equals(tag)) {
            return new app.databinding.ConstraintGridBindingLandImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/activity_home_0".equals(tag)) {
            return new app.databinding.ConstraintGridBindingSw600dpImpl(bindingComponent, view);
          }
          if ("layout/activity_home_0".equals(tag)) {
            return new app.databinding.ConstraintGridWithGuidelineBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-notlong/activity_home_0".equals(tag)) {
            return new app.databinding.ConstraintGridBindingSw600dpNotlongImpl(bindingComponent, view);
          }
          if ("layout-sw600dp-notlong-land/activity_home_0".equals(tag)) {
            return new app.databinding.ConstraintGridBindingSw600dpNotlongLandImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMEBUTTONS: {
          if ("layout/activity_home_buttons_0".equals(tag)) {
            // This binding's constructor takes an array of roots, so the single view is wrapped in
            // a one-element array. The multi-view overload builds the same class.
            return new app.databinding.HomeButtonsBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for activity_home_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFOWEBVIEW: {
          if ("layout/activity_info_webview_0".equals(tag)) {
            return new app.databinding.WebToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_info_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE: {
          if ("layout/activity_more_0".equals(tag)) {
            return new app.databinding.AdvertisingComposeLinearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREAPPINFO: {
          if ("layout/activity_more_app_info_0".equals(tag)) {
            return new app.databinding.ComposeToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new app.databinding.AdvertisingComposeRelativeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROFILE: {
          if ("layout/activity_user_profile_0".equals(tag)) {
            return new app.databinding.UserProfileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not registered here. Returning null lets the data binding library ask
    // its other mappers, such as those from collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and it decides the variant for the whole group.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only activity_home_buttons is handled for several roots; the other eight registered
        // layouts fall out of the switch and return null.
        case  LAYOUT_ACTIVITYHOMEBUTTONS: {
          if ("layout/activity_home_buttons_0".equals(tag)) {
            return new app.databinding.HomeButtonsBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for activity_home_buttons is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public List collectDependencies() {
    // Each entry is another module's mapper: the androidx base adapters and a library module. The
    // data binding library consults them alongside this one.
    List mappers = new ArrayList<>(2);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new org.mibevel.lib.DataBinderMapperImpl());
    return mappers;
  }

  /**
   * This module declares no binding variables of its own; their names come from the library
   * mapper, which MergedDataBinderMapper asks next.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout-land/activity_home_0" and "layout/activity_home_0" both return
    // R.layout.activity_home. An unknown tag gets null from the map and so returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Root-view tag to layout id, one key per tagged variant (13 = 9 layouts + 4 more activity_home).
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keeping the table in a nested class means it is built only when getLayoutId first reads
     * sKeys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_add_favorite_0", R.layout.activity_add_favorite);
      sKeys.put("layout/activity_edit_favorite_0", R.layout.activity_edit_favorite);
      sKeys.put("layout-land/activity_home_0", R.layout.activity_home);
      sKeys.put("layout-sw600dp/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout-sw600dp-notlong/activity_home_0", R.layout.activity_home);
      sKeys.put("layout-sw600dp-notlong-land/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_home_buttons_0", R.layout.activity_home_buttons);
      sKeys.put("layout/activity_info_webview_0", R.layout.activity_info_webview);
      sKeys.put("layout/activity_more_0", R.layout.activity_more);
      sKeys.put("layout/activity_more_app_info_0", R.layout.activity_more_app_info);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
    }
  }
}
