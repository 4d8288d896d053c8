/*
 * Groups this module's R ids under per-type nested classes, so code outside the Wear screens can
 * name a resource through WearResources instead of R. Each field only copies one R id under the
 * same name, with no lookup or logic.
 */
package org.mibevel.wear;

/**
 * Holds the resource ids the Wear screens read, one nested class per resource type.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class WearResources
{
    /**
     * The nested classes are abstract and hold only static fields, so they serve as namespaces and
     * are never instantiated.
     */
    public abstract static class ColorRes
    {
        public static final int wear_background_color = R.color.wear_background_color;

        public static final int wear_background_color_inverted = R.color.wear_background_color_inverted;

        public static final int wear_text_color_inverted = R.color.wear_text_color_inverted;
    }

    /**
     * Icons and images, named exactly as in res/drawable.
     */
    public abstract static class Drawables
    {
        public static final int hintergrund_400x400 = R.drawable.hintergrund_400x400;

        public static final int ic_launcher = R.drawable.ic_launcher;

        public static final int ic_wear_delete_record = R.drawable.ic_wear_delete_record;

        public static final int ic_wear_open_app = R.drawable.ic_wear_open_app;

        public static final int ic_wear_save_record = R.drawable.ic_wear_save_record;
    }

    /**
     * View ids in the Wear layouts. SpeedometerFragment finds the wear_currentKmh, wear_averageKmh
     * and wear_sumKm views through R directly, using these same ids.
     */
    public abstract static class IdRes
    {
        public static final int Navikipager = R.id.Navikipager;

        public static final int mibevel_page_indicator = R.id.mibevel_page_indicator;

        public static final int wear_averageKmhUnit = R.id.wear_averageKmhUnit;

        public static final int wear_averageKmhValue = R.id.wear_averageKmhValue;

        public static final int wear_currentKmhUnit = R.id.wear_currentKmhUnit;

        public static final int wear_currentKmhValue = R.id.wear_currentKmhValue;

        public static final int wear_speedoview = R.id.wear_speedoview;

        public static final int wear_sumKmUnit = R.id.wear_sumKmUnit;

        public static final int wear_sumKmValue = R.id.wear_sumKmValue;

        public static final int wear_tbt_distance_street_layout = R.id.wear_tbt_distance_street_layout;

        public static final int wear_tbt_first_action = R.id.wear_tbt_first_action;

        public static final int wear_tbt_first_meters = R.id.wear_tbt_first_meters;

        public static final int wear_tbt_first_wayname = R.id.wear_tbt_first_wayname;

        public static final int wear_tbt_route_left = R.id.wear_tbt_route_left;

        public static final int wear_tbt_route_left_layout = R.id.wear_tbt_route_left_layout;

        public static final int wear_tbt_view = R.id.wear_tbt_view;
    }

    /**
     * Only one layout is exposed here.
     */
    public abstract static class Layouts
    {
        public static final int activity_cockpit = R.layout.activity_cockpit;
    }

    /**
     * String resource ids, not the texts themselves. Callers resolve them with a Context.
     */
    public abstract static class Strings
    {
        public static final int AppName = R.string.AppName;

        public static final int SmartwatchNotificationAppActionTitle = R.string.SmartwatchNotificationAppActionTitle;

        public static final int SmartwatchNotificationContent = R.string.SmartwatchNotificationContent;

        public static final int SmartwatchNotificationDeleteActionTitle = R.string.SmartwatchNotificationDeleteActionTitle;

        public static final int SmartwatchNotificationSaveActionTitle = R.string.SmartwatchNotificationSaveActionTitle;

        public static final int SmartwatchNotificationTitle = R.string.SmartwatchNotificationTitle;
    }
}
