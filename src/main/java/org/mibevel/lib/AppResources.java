/*
 * Groups resource ids into one nested class per resource type. Each field copies the R field of
 * the same name, so Java code can write AppResources.IdRes.map in place of R.id.map. The nested
 * classes hold only fields and no methods, and they are abstract so none is instantiated, though
 * abstract alone does not block subclassing. Within each class the fields are sorted by code
 * point, so names with an uppercase first letter come before lowercase ones, and a new field
 * belongs at its place in that order.
 */
package org.mibevel.lib;

/**
 * Holds the resource ids the older Java screens read, one nested class per resource type.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class AppResources
{
    /**
     * These are ids of color resources, not color values: Resources or ContextCompat.getColor
     * turns one into an ARGB int. Both are plain ints, so passing an id where a color int is
     * expected compiles and then shows a wrong color instead of failing.
     */
    public abstract static class ColorRes
    {
        /**
         * If a color resource is a state list, getColor returns only its default color, while
         * getColorStateList keeps the color for every state.
         */
        public static final int disabled_text_color = R.color.disabled_text_color;

        public static final int pathColor = R.color.pathColor;

        public static final int pathRecordColor = R.color.pathRecordColor;

        public static final int primary_text_color = R.color.primary_text_color;

        public static final int swipe_refresh_color_first = R.color.swipe_refresh_color_first;

        public static final int swipe_refresh_color_second = R.color.swipe_refresh_color_second;
    }

    /**
     * Ids of drawable resources, resolved with ContextCompat.getDrawable or passed as they are to
     * methods such as setImageResource. Drawables loaded from one id share their constant state,
     * so one has to be mutate()d before it is changed without affecting the others.
     */
    public abstract static class DrawableRes
    {
        public static final int ic_stat_ticker_notification = R.drawable.ic_stat_ticker_notification;

        public static final int list_item_divider = R.drawable.list_item_divider;

        public static final int list_item_highlighted_selector = R.drawable.list_item_highlighted_selector;

        public static final int list_item_selector = R.drawable.list_item_selector;

        public static final int pin_dp_start_green = R.drawable.pin_dp_start_green;

        public static final int pin_dp_target_green = R.drawable.pin_dp_target_green;

        public static final int pin_dp_via_green = R.drawable.pin_dp_via_green;
    }

    /**
     * View ids. findViewById with one of them searches only the hierarchy it is called on, and it
     * returns null when the inflated layout declares no view with that id.
     */
    public abstract static class IdRes
    {
        /**
         * The code-point order puts AppVersion and WaysInfoTableRow ahead of action_edit, because
         * 'A' (65) and 'W' (87) sort below every lowercase letter, 'a' being 97.
         */
        public static final int AppVersion = R.id.AppVersion;

        public static final int WaysInfoTableRow = R.id.WaysInfoTableRow;

        public static final int action_edit = R.id.action_edit;

        public static final int action_edit_record = R.id.action_edit_record;

        public static final int action_edit_request = R.id.action_edit_request;

        public static final int activity_settings_current_unit = R.id.activity_settings_current_unit;

        /**
         * The device entries repeat a scheme of name, text and numbered items per device kind. Not
         * every kind has every entry: impulse has only item1 and name, and e_bike has no text.
         * Code that handles the kinds alike cannot assume a field exists for each of them.
         */
        public static final int activity_settings_device_cadence_item1 = R.id.activity_settings_device_cadence_item1;

        public static final int activity_settings_device_cadence_item2 = R.id.activity_settings_device_cadence_item2;

        public static final int activity_settings_device_cadence_name = R.id.activity_settings_device_cadence_name;

        public static final int activity_settings_device_cadence_text = R.id.activity_settings_device_cadence_text;

        public static final int activity_settings_device_e_bike_item1 = R.id.activity_settings_device_e_bike_item1;

        public static final int activity_settings_device_e_bike_item2 = R.id.activity_settings_device_e_bike_item2;

        public static final int activity_settings_device_e_bike_name = R.id.activity_settings_device_e_bike_name;

        public static final int activity_settings_device_impulse_item1 = R.id.activity_settings_device_impulse_item1;

        public static final int activity_settings_device_impulse_name = R.id.activity_settings_device_impulse_name;

        public static final int activity_settings_device_pulse_item1 = R.id.activity_settings_device_pulse_item1;

        public static final int activity_settings_device_pulse_item2 = R.id.activity_settings_device_pulse_item2;

        public static final int activity_settings_device_pulse_name = R.id.activity_settings_device_pulse_name;

        public static final int activity_settings_device_pulse_text = R.id.activity_settings_device_pulse_text;

        public static final int activity_settings_offlinemaps_item1 = R.id.activity_settings_offlinemaps_item1;

        public static final int activity_settings_offlinemaps_item2 = R.id.activity_settings_offlinemaps_item2;

        public static final int activity_settings_offlinemaps_text = R.id.activity_settings_offlinemaps_text;

        public static final int activity_settings_tbt_item1 = R.id.activity_settings_tbt_item1;

        public static final int activity_settings_tbt_item2 = R.id.activity_settings_tbt_item2;

        public static final int activity_settings_tbt_text = R.id.activity_settings_tbt_text;

        /**
         * activity_waydetails_sliding_tabs and activity_waydetails_tablayout are two different
         * ids. findViewById with the one the current layout does not declare returns null.
         */
        public static final int activity_waydetails_sliding_tabs = R.id.activity_waydetails_sliding_tabs;

        public static final int activity_waydetails_tablayout = R.id.activity_waydetails_tablayout;

        public static final int activity_waydetails_viewpager = R.id.activity_waydetails_viewpager;

        public static final int activity_ways_sliding_tabs = R.id.activity_ways_sliding_tabs;

        public static final int activity_ways_viewpager = R.id.activity_ways_viewpager;

        public static final int auto_dim_checkbox = R.id.auto_dim_checkbox;

        public static final int auto_reroute_info = R.id.auto_reroute_info;

        public static final int chartScrollView = R.id.chartScrollView;

        public static final int cockpit_pager_view = R.id.cockpit_pager_view;

        public static final int content_container = R.id.content_container;

        /**
         * Generic names such as description and label have one value across every layout that
         * declares them, so a lookup is only as specific as the hierarchy it runs on.
         */
        public static final int description = R.id.description;

        public static final int enable_auto_reroute = R.id.enable_auto_reroute;

        public static final int enable_auto_zoom = R.id.enable_auto_zoom;

        public static final int enable_smooth_height_data = R.id.enable_smooth_height_data;

        public static final int enable_voice_instructions_checkbox = R.id.enable_voice_instructions_checkbox;

        public static final int extend_voice_instructions_checkbox = R.id.extend_voice_instructions_checkbox;

        public static final int fragment_feedback = R.id.fragment_feedback;

        public static final int fragment_waydetails_wayinfo_pager_view = R.id.fragment_waydetails_wayinfo_pager_view;

        public static final int fragment_ways_empty_text = R.id.fragment_ways_empty_text;

        public static final int fragment_ways_listview = R.id.fragment_ways_listview;

        public static final int fragment_ways_refresher = R.id.fragment_ways_refresher;

        public static final int instruction_list = R.id.instruction_list;

        public static final int label = R.id.label;

        public static final int map = R.id.map;

        public static final int mapfragment_dummy_text = R.id.mapfragment_dummy_text;

        public static final int onDeleteRecordBtn = R.id.onDeleteRecordBtn;

        public static final int onDiscardRecordBtn = R.id.onDiscardRecordBtn;

        /**
         * Ids named on...Btn are plain view ids. A click handler still has to be set on the view
         * or named in the layout.
         */
        public static final int onRoutingBtn = R.id.onRoutingBtn;

        public static final int onStoreRecordBtn = R.id.onStoreRecordBtn;

        public static final int purchase_details_buy_button = R.id.purchase_details_buy_button;

        public static final int purchase_details_image_view = R.id.purchase_details_image_view;

        public static final int purchase_details_info_after_purchase = R.id.purchase_details_info_after_purchase;

        public static final int purchase_details_info_after_purchase_text = R.id.purchase_details_info_after_purchase_text;

        public static final int purchase_details_info_text_view = R.id.purchase_details_info_text_view;

        public static final int purchase_details_is_purchased_layout = R.id.purchase_details_is_purchased_layout;

        public static final int purchase_details_price_text_view = R.id.purchase_details_price_text_view;

        public static final int purchase_details_title_text_view = R.id.purchase_details_title_text_view;

        public static final int purchase_list_view = R.id.purchase_list_view;

        public static final int recording_userdata_box_layout = R.id.recording_userdata_box_layout;

        public static final int roadbook_instruction_container = R.id.roadbook_instruction_container;

        public static final int round_trip_progress_bar = R.id.round_trip_progress_bar;

        public static final int segmented_control_distance_time = R.id.segmented_control_distance_time;

        public static final int setting_login = R.id.setting_login;

        public static final int setting_logout = R.id.setting_logout;

        public static final int setting_username = R.id.setting_username;

        public static final int settings_tbt_notifications_checkbox = R.id.settings_tbt_notifications_checkbox;

        public static final int shareWithSocialBar = R.id.shareWithSocialBar;

        public static final int smooth_height_data_info = R.id.smooth_height_data_info;

        public static final int txt_speed_in_kmh = R.id.txt_speed_in_kmh;

        public static final int txt_speed_in_kmh_unit = R.id.txt_speed_in_kmh_unit;

        public static final int volumeBar = R.id.volumeBar;

        public static final int way_bycicle_type_layout = R.id.way_bycicle_type_layout;

        public static final int way_bycicle_type_view = R.id.way_bycicle_type_view;

        /**
         * way_duration15kmh and its _title and _unit entries are three separate ids, so code that
         * fills one does not touch the other two.
         */
        public static final int way_duration15kmh = R.id.way_duration15kmh;

        public static final int way_duration15kmh_title = R.id.way_duration15kmh_title;

        public static final int way_duration15kmh_unit = R.id.way_duration15kmh_unit;

        public static final int way_duration_layout = R.id.way_duration_layout;

        public static final int way_heightdiff_down_unit = R.id.way_heightdiff_down_unit;

        public static final int way_heightdiff_unit = R.id.way_heightdiff_unit;

        public static final int way_length = R.id.way_length;

        public static final int way_length_unit = R.id.way_length_unit;

        public static final int way_maxheight_unit = R.id.way_maxheight_unit;

        public static final int way_minheight_unit = R.id.way_minheight_unit;

        public static final int way_privacy_layout = R.id.way_privacy_layout;

        public static final int way_privacy_view = R.id.way_privacy_view;

        public static final int way_purpose_of_trip_layout = R.id.way_purpose_of_trip_layout;

        public static final int way_purpose_of_trip_view = R.id.way_purpose_of_trip_view;

        public static final int way_title = R.id.way_title;

        public static final int way_vmax_unit = R.id.way_vmax_unit;

        public static final int webview = R.id.webview;
    }

    /**
     * Layout ids are the argument of setContentView or LayoutInflater.inflate. Each inflation
     * builds a new view tree, and the ids of IdRes are then looked up inside that tree.
     */
    public abstract static class LayoutRes
    {
        public static final int activity_info_webview = R.layout.activity_info_webview;

        public static final int activity_purchase = R.layout.activity_purchase;

        public static final int activity_purchase_details = R.layout.activity_purchase_details;

        public static final int activity_purchase_listitem = R.layout.activity_purchase_listitem;

        public static final int activity_recorder = R.layout.activity_recorder;

        public static final int activity_routing_request_show_round_trips = R.layout.activity_routing_request_show_round_trips;

        public static final int activity_settings = R.layout.activity_settings;

        public static final int activity_settings_app_info = R.layout.activity_settings_app_info;

        public static final int activity_settings_instructions = R.layout.activity_settings_instructions;

        public static final int activity_waydetails = R.layout.activity_waydetails;

        public static final int fragment_way_chart = R.layout.fragment_way_chart;

        public static final int fragment_way_description = R.layout.fragment_way_description;

        /**
         * fragment_way_map and fragment_waydetails_map are distinct layouts with distinct ids,
         * even though the rest of their names match. The same holds for the other fragment_way_
         * and fragment_waydetails_ pairs.
         */
        public static final int fragment_way_map = R.layout.fragment_way_map;

        public static final int fragment_way_overview = R.layout.fragment_way_overview;

        public static final int fragment_waydetails = R.layout.fragment_waydetails;

        public static final int fragment_waydetails_map = R.layout.fragment_waydetails_map;

        public static final int fragment_waydetails_overview = R.layout.fragment_waydetails_overview;

        public static final int fragment_waydetails_roadbook = R.layout.fragment_waydetails_roadbook;

        public static final int fragment_waydetails_roadbook_old = R.layout.fragment_waydetails_roadbook_old;

        public static final int fragment_ways_my_ways = R.layout.fragment_ways_my_ways;

        /**
         * A layout inflated for a list row should be inflated with its parent and attachToRoot
         * false. That way the parent's layout params apply, and the view is not added to the
         * parent twice.
         */
        public static final int group_loader_listitem = R.layout.group_loader_listitem;
    }

    /**
     * Menu ids for MenuInflater.inflate, which takes one id per call and appends its items to the
     * given Menu. Inflating two of these into one Menu therefore shows the items of both.
     */
    public abstract static class MenuRes
    {
        public static final int activity_way_details_own_or_bookmarked = R.menu.activity_way_details_own_or_bookmarked;

        public static final int activity_way_details_record = R.menu.activity_way_details_record;

        public static final int activity_way_details_routing_request = R.menu.activity_way_details_routing_request;
    }

    /**
     * String ids, turned into text with getString, or with getString(id, args), which formats
     * through String.format. The id is the same in every language, and the locale in effect when
     * getString runs picks the text.
     */
    public abstract static class StringRes
    {
        public static final int BluetoothLENotAvailable = R.string.BluetoothLENotAvailable;

        public static final int BluetoothNoConnectedDevice = R.string.BluetoothNoConnectedDevice;

        public static final int GlobalAttention = R.string.GlobalAttention;

        public static final int GlobalBookmark = R.string.GlobalBookmark;

        public static final int GlobalCancel = R.string.GlobalCancel;

        public static final int GlobalConnectionNotAvailableDlgMsg = R.string.GlobalConnectionNotAvailableDlgMsg;

        public static final int GlobalContinue = R.string.GlobalContinue;

        public static final int GlobalDontShowAgain = R.string.GlobalDontShowAgain;

        public static final int GlobalError = R.string.GlobalError;

        public static final int GlobalNotAvailable = R.string.GlobalNotAvailable;

        public static final int GlobalOk = R.string.GlobalOk;

        public static final int GlobalSave = R.string.GlobalSave;

        public static final int GlobalSaved = R.string.GlobalSaved;

        public static final int GlobalTip = R.string.GlobalTip;

        public static final int GlobalWait = R.string.GlobalWait;

        public static final int GooglePlayStoreErrorInit = R.string.GooglePlayStoreErrorInit;

        public static final int HeightServiceUnavailable = R.string.HeightServiceUnavailable;

        public static final int HomeExtras = R.string.HomeExtras;

        public static final int InfoViewUser = R.string.InfoViewUser;

        public static final int LanguageKey = R.string.LanguageKey;

        public static final int OfflineMapsServiceLoadMaps = R.string.OfflineMapsServiceLoadMaps;

        public static final int OfflineMapsServiceSuccess = R.string.OfflineMapsServiceSuccess;

        public static final int PurchaseBought = R.string.PurchaseBought;

        public static final int PurchaseBuy = R.string.PurchaseBuy;

        public static final int PurchaseInfoDialogExternalDevices = R.string.PurchaseInfoDialogExternalDevices;

        public static final int PurchaseNameTBT = R.string.PurchaseNameTBT;

        public static final int RecorderPauseTooltip = R.string.RecorderPauseTooltip;

        public static final int RecorderStartTooltip = R.string.RecorderStartTooltip;

        /**
         * RoutingRequesNoRouteBetweenPointsDlgMsg sorts before RoutingRequestStart. The two names
         * part after Reques, and 'N' (78) is below 't' (116).
         */
        public static final int RoutingRequesNoRouteBetweenPointsDlgMsg = R.string.RoutingRequesNoRouteBetweenPointsDlgMsg;

        public static final int RoutingRequesNoRoutingPossibleDlgMsg = R.string.RoutingRequesNoRoutingPossibleDlgMsg;

        public static final int RoutingRequestStart = R.string.RoutingRequestStart;

        public static final int RoutingRequestTarget = R.string.RoutingRequestTarget;

        public static final int SelectDestinationRoundTrip = R.string.SelectDestinationRoundTrip;

        public static final int SettingsAppInfoLicenseNotes = R.string.SettingsAppInfoLicenseNotes;

        public static final int SettingsAppInfoTitle = R.string.SettingsAppInfoTitle;

        public static final int SettingsAppInfoVersion = R.string.SettingsAppInfoVersion;

        public static final int SettingsSmoothHeightDataDescription = R.string.SettingsSmoothHeightDataDescription;

        public static final int SettingsTitle = R.string.SettingsTitle;

        public static final int SettingsUnits = R.string.SettingsUnits;

        public static final int SettingsUnitsImperial = R.string.SettingsUnitsImperial;

        public static final int SettingsUnitsMetric = R.string.SettingsUnitsMetric;

        public static final int TBTAutoRerouteDescription = R.string.TBTAutoRerouteDescription;

        public static final int TBTOn = R.string.TBTOn;

        public static final int TBTWarning = R.string.TBTWarning;

        public static final int WayDetailsDeleteDlgMsg = R.string.WayDetailsDeleteDlgMsg;

        public static final int WayDetailsDescriptionPrivate = R.string.WayDetailsDescriptionPrivate;

        public static final int WayDetailsDescriptionPublic = R.string.WayDetailsDescriptionPublic;

        public static final int WayDetailsDescriptionPurposeOfTripHomeToSchool = R.string.WayDetailsDescriptionPurposeOfTripHomeToSchool;

        public static final int WayDetailsDescriptionPurposeOfTripHomeToWork = R.string.WayDetailsDescriptionPurposeOfTripHomeToWork;

        public static final int WayDetailsDescriptionPurposeOfTripLeisure = R.string.WayDetailsDescriptionPurposeOfTripLeisure;

        public static final int WayDetailsDescriptionPurposeOfTripOther = R.string.WayDetailsDescriptionPurposeOfTripOther;

        public static final int WayDetailsDescriptionTypeOfBicycleUsedOwnedBike = R.string.WayDetailsDescriptionTypeOfBicycleUsedOwnedBike;

        public static final int WayDetailsDescriptionTypeOfBicycleUsedOwnedEbike = R.string.WayDetailsDescriptionTypeOfBicycleUsedOwnedEbike;

        public static final int WayDetailsDescriptionTypeOfBicycleUsedSharedBike = R.string.WayDetailsDescriptionTypeOfBicycleUsedSharedBike;

        public static final int WayDetailsDescriptionTypeOfBicycleUsedSharedEbike = R.string.WayDetailsDescriptionTypeOfBicycleUsedSharedEbike;

        public static final int WayDetailsNoTitleDlgMsg = R.string.WayDetailsNoTitleDlgMsg;

        public static final int WayDetailsOverviewDurationBy15kmh = R.string.WayDetailsOverviewDurationBy15kmh;

        public static final int WaySyncFailed = R.string.WaySyncFailed;

        public static final int WaysNoSearchResult = R.string.WaysNoSearchResult;

        public static final int WebViewTitle = R.string.WebViewTitle;
    }

    /**
     * Attribute data for the custom view declared as MibevelMapView. The array lists the view's
     * attribute ids, and each MibevelMapView_ field is an index into that array, used with the
     * TypedArray that obtainStyledAttributes returns for it.
     */
    public abstract static class StyleableRes
    {
        /**
         * An array is not a compile-time constant. This field holds a reference to the very array
         * R holds, so reads go through the field at run time, and writing an element would change
         * that array for every reader, R included.
         */
        public static final int[] MibevelMapView = R.styleable.MibevelMapView;

        /**
         * These indices are positions in the MibevelMapView array only. Used with a TypedArray
         * obtained for another attribute array, one reads a different attribute or the default.
         * For example, a getter called with MibevelMapView_rotate returns the default passed to it
         * when the XML sets no rotate attribute.
         */
        public static final int MibevelMapView_autoMapController = R.styleable.MibevelMapView_autoMapController;

        public static final int MibevelMapView_buttonoffset = R.styleable.MibevelMapView_buttonoffset;

        public static final int MibevelMapView_mapsettings = R.styleable.MibevelMapView_mapsettings;

        public static final int MibevelMapView_recorder = R.styleable.MibevelMapView_recorder;

        public static final int MibevelMapView_rotate = R.styleable.MibevelMapView_rotate;

        /**
         * After its values are read, the TypedArray has to be recycled; the indices themselves
         * need no cleanup.
         */
        public static final int MibevelMapView_submitButtonText = R.styleable.MibevelMapView_submitButtonText;
    }
}
