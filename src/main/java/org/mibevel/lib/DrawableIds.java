/*
 * Gives each listed drawable resource (icons, markers, banners, placeholders) a Java name, one
 * public static final int per drawable. A camelCase field reads the resource spelled with the same
 * words joined by underscores, while a snake_case or single-word field reads the resource of
 * exactly its own name. Fields are sorted by character code, not by meaning or number, so numbered
 * and underscored names fall in an order that is not numeric. The class is abstract with only
 * static members, so no instance is needed.
 */
package org.mibevel.lib;

/**
 * Holds the drawable resource ids the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class DrawableIds
{
    /**
     * A field and its resource must be renamed together: once the resource name changes, the
     * R.drawable entry on the right no longer exists and this line stops compiling.
     */
    public static final int accommodation = R.drawable.accommodation;

    public static final int administration = R.drawable.administration;

    public static final int aircraft = R.drawable.aircraft;

    /**
     * altitudeIcon splits at its capital into altitude and icon, giving R.drawable.altitude_icon;
     * longer names such as bottomButtonBackground follow the same rule and read
     * bottom_button_background.
     */
    public static final int altitudeIcon = R.drawable.altitude_icon;

    public static final int apartment = R.drawable.apartment;

    public static final int ascentIcon = R.drawable.ascent_icon;

    public static final int averageIcon = R.drawable.average_icon;

    public static final int beer_garden = R.drawable.beer_garden;

    public static final int bicycle_node = R.drawable.bicycle_node;

    public static final int bicycle_service = R.drawable.bicycle_service;

    public static final int bicycle_tube = R.drawable.bicycle_tube;

    /**
     * This field and the three bottom…Icon fields after it sort by the capital that follows
     * bottom: B (66), F (70), S (83), T (84).
     */
    public static final int bottomButtonBackground = R.drawable.bottom_button_background;

    public static final int bottomFirstIcon = R.drawable.bottom_first_icon;

    public static final int bottomSecondIcon = R.drawable.bottom_second_icon;

    public static final int bottomThirdIcon = R.drawable.bottom_third_icon;

    public static final int bus = R.drawable.bus;

    public static final int business = R.drawable.business;

    public static final int cable_car = R.drawable.cable_car;

    public static final int cafe = R.drawable.cafe;

    /**
     * calculatedWayIcon, myWayIcon, osmRelationWayIcon and premiumWayIcon share the WayIcon ending
     * but sort apart by their first words; search by that ending to find all four.
     */
    public static final int calculatedWayIcon = R.drawable.calculated_way_icon;

    public static final int camping = R.drawable.camping;

    public static final int car_rental = R.drawable.car_rental;

    public static final int charging_station = R.drawable.charging_station;

    public static final int compressed_air = R.drawable.compressed_air;

    public static final int continent_item_icon = R.drawable.continent_item_icon;

    public static final int craft = R.drawable.craft;

    public static final int create_own_contest_image = R.drawable.create_own_contest_image;

    public static final int culture = R.drawable.culture;

    public static final int currentPositionMarker = R.drawable.current_position_marker;

    public static final int defaultMarkerIcon = R.drawable.default_marker_icon;

    /**
     * Several names here have a twin ending in _variant that sorts directly after it, because a
     * shorter name that is a prefix of a longer one comes first; each pair reads two distinct
     * resources.
     */
    public static final int derby_bicycle = R.drawable.derby_bicycle;

    public static final int derby_bicycle_variant = R.drawable.derby_bicycle_variant;

    public static final int drinking_water = R.drawable.drinking_water;

    public static final int ebikeIcon = R.drawable.ebike_icon;

    public static final int edit = R.drawable.edit;

    public static final int education = R.drawable.education;

    public static final int elevationIcon = R.drawable.elevation_icon;

    public static final int emergency = R.drawable.emergency;

    public static final int entertainment = R.drawable.entertainment;

    public static final int extrasContinentBanner = R.drawable.extras_continent_banner;

    public static final int extrasPremiumBanner = R.drawable.extras_premium_banner;

    public static final int fast_food = R.drawable.fast_food;

    public static final int favorite = R.drawable.favorite;

    /**
     * The four feedback…Image fields sort by the capital after feedback (Done, Initial, Negative,
     * Positive), and feedbackNoButtonBackground lands between Negative and Positive because e
     * (101) is less than o (111).
     */
    public static final int feedbackDoneImage = R.drawable.feedback_done_image;

    public static final int feedbackInitialImage = R.drawable.feedback_initial_image;

    public static final int feedbackNegativeImage = R.drawable.feedback_negative_image;

    public static final int feedbackNoButtonBackground = R.drawable.feedback_no_button_background;

    public static final int feedbackPositiveImage = R.drawable.feedback_positive_image;

    public static final int finance = R.drawable.finance;

    public static final int firstButtonIcon = R.drawable.first_button_icon;

    public static final int food_drink = R.drawable.food_drink;

    public static final int fuel = R.drawable.fuel;

    public static final int fun_games = R.drawable.fun_games;

    public static final int garage_store = R.drawable.garage_store;

    public static final int goalComplete = R.drawable.goal_complete;

    public static final int health = R.drawable.health;

    public static final int healthIcon = R.drawable.health_icon;

    public static final int heatmap = R.drawable.heatmap;

    public static final int hostel = R.drawable.hostel;

    public static final int hotel = R.drawable.hotel;

    public static final int hut = R.drawable.hut;

    public static final int ic_contacts = R.drawable.ic_contacts;

    public static final int ic_current_position = R.drawable.ic_current_position;

    public static final int ic_device_disconnected = R.drawable.ic_device_disconnected;

    public static final int ic_device_found = R.drawable.ic_device_found;

    public static final int ic_device_hint = R.drawable.ic_device_hint;

    public static final int ic_device_status = R.drawable.ic_device_status;

    /**
     * The eight compass names run east, north, northeast, northwest, south, southeast, southwest,
     * west; north sits right before northeast because it is a prefix of it, and ic_direction_arrow
     * leads only through its first letter.
     */
    public static final int ic_direction_arrow = R.drawable.ic_direction_arrow;

    public static final int ic_direction_east = R.drawable.ic_direction_east;

    public static final int ic_direction_north = R.drawable.ic_direction_north;

    public static final int ic_direction_northeast = R.drawable.ic_direction_northeast;

    public static final int ic_direction_northwest = R.drawable.ic_direction_northwest;

    public static final int ic_direction_south = R.drawable.ic_direction_south;

    public static final int ic_direction_southeast = R.drawable.ic_direction_southeast;

    public static final int ic_direction_southwest = R.drawable.ic_direction_southwest;

    public static final int ic_direction_west = R.drawable.ic_direction_west;

    public static final int ic_favorites = R.drawable.ic_favorites;

    public static final int ic_goal_sets = R.drawable.ic_goal_sets;

    public static final int ic_last_used = R.drawable.ic_last_used;

    /**
     * The eleven regular ic_maneuver_ names (destination, head_on, left, no_turn, right,
     * sharp_left, sharp_right, slight_left, slight_right, straight, u_turn) each have an
     * ic_maneuver_small_ counterpart, and the small set adds via_point, making twelve.
     */
    public static final int ic_maneuver_destination = R.drawable.ic_maneuver_destination;

    public static final int ic_maneuver_head_on = R.drawable.ic_maneuver_head_on;

    public static final int ic_maneuver_left = R.drawable.ic_maneuver_left;

    public static final int ic_maneuver_no_turn = R.drawable.ic_maneuver_no_turn;

    public static final int ic_maneuver_right = R.drawable.ic_maneuver_right;

    public static final int ic_maneuver_sharp_left = R.drawable.ic_maneuver_sharp_left;

    public static final int ic_maneuver_sharp_right = R.drawable.ic_maneuver_sharp_right;

    public static final int ic_maneuver_slight_left = R.drawable.ic_maneuver_slight_left;

    public static final int ic_maneuver_slight_right = R.drawable.ic_maneuver_slight_right;

    /**
     * The small block sorts between slight_right and straight: sl comes before sm because l (108)
     * is less than m (109), and sm before st because m is less than t.
     */
    public static final int ic_maneuver_small_destination = R.drawable.ic_maneuver_small_destination;

    public static final int ic_maneuver_small_head_on = R.drawable.ic_maneuver_small_head_on;

    public static final int ic_maneuver_small_left = R.drawable.ic_maneuver_small_left;

    public static final int ic_maneuver_small_no_turn = R.drawable.ic_maneuver_small_no_turn;

    public static final int ic_maneuver_small_right = R.drawable.ic_maneuver_small_right;

    public static final int ic_maneuver_small_sharp_left = R.drawable.ic_maneuver_small_sharp_left;

    public static final int ic_maneuver_small_sharp_right = R.drawable.ic_maneuver_small_sharp_right;

    public static final int ic_maneuver_small_slight_left = R.drawable.ic_maneuver_small_slight_left;

    public static final int ic_maneuver_small_slight_right = R.drawable.ic_maneuver_small_slight_right;

    public static final int ic_maneuver_small_straight = R.drawable.ic_maneuver_small_straight;

    public static final int ic_maneuver_small_u_turn = R.drawable.ic_maneuver_small_u_turn;

    public static final int ic_maneuver_small_via_point = R.drawable.ic_maneuver_small_via_point;

    public static final int ic_maneuver_straight = R.drawable.ic_maneuver_straight;

    public static final int ic_maneuver_u_turn = R.drawable.ic_maneuver_u_turn;

    public static final int ic_map = R.drawable.ic_map;

    public static final int ic_notification = R.drawable.ic_notification;

    public static final int ic_poi = R.drawable.ic_poi;

    public static final int ic_poi_default = R.drawable.ic_poi_default;

    /**
     * The eight ic_roundabout_ names (back, left, left_half, left_sharp, right, right_half,
     * right_sharp, straight) each return in the ic_roundabout_small_ block, which falls between
     * right_sharp and straight because r and m are both less than t, and r is less than s.
     */
    public static final int ic_roundabout_back = R.drawable.ic_roundabout_back;

    public static final int ic_roundabout_left = R.drawable.ic_roundabout_left;

    public static final int ic_roundabout_left_half = R.drawable.ic_roundabout_left_half;

    public static final int ic_roundabout_left_sharp = R.drawable.ic_roundabout_left_sharp;

    public static final int ic_roundabout_right = R.drawable.ic_roundabout_right;

    public static final int ic_roundabout_right_half = R.drawable.ic_roundabout_right_half;

    public static final int ic_roundabout_right_sharp = R.drawable.ic_roundabout_right_sharp;

    public static final int ic_roundabout_small_back = R.drawable.ic_roundabout_small_back;

    public static final int ic_roundabout_small_left = R.drawable.ic_roundabout_small_left;

    public static final int ic_roundabout_small_left_half = R.drawable.ic_roundabout_small_left_half;

    public static final int ic_roundabout_small_left_sharp = R.drawable.ic_roundabout_small_left_sharp;

    public static final int ic_roundabout_small_right = R.drawable.ic_roundabout_small_right;

    public static final int ic_roundabout_small_right_half = R.drawable.ic_roundabout_small_right_half;

    public static final int ic_roundabout_small_right_sharp = R.drawable.ic_roundabout_small_right_sharp;

    public static final int ic_roundabout_small_straight = R.drawable.ic_roundabout_small_straight;

    public static final int ic_roundabout_straight = R.drawable.ic_roundabout_straight;

    public static final int ic_search = R.drawable.ic_search;

    /**
     * ic_via_point and ic_via_point_arrow carry no number; the arrow field sorts last of the
     * group, after ic_via_point_9_arrow, since a (97) is greater than every digit (48 to 57).
     */
    public static final int ic_via_point = R.drawable.ic_via_point;

    /**
     * Numbers 1 to 26 each have a plain field and an _arrow field, 52 in all, sorted as text:
     * ic_via_point_10 follows ic_via_point_1 because the digit 0 (48) is less than the underscore
     * (95) that starts ic_via_point_1_arrow.
     */
    public static final int ic_via_point_1 = R.drawable.ic_via_point_1;

    public static final int ic_via_point_10 = R.drawable.ic_via_point_10;

    public static final int ic_via_point_10_arrow = R.drawable.ic_via_point_10_arrow;

    public static final int ic_via_point_11 = R.drawable.ic_via_point_11;

    public static final int ic_via_point_11_arrow = R.drawable.ic_via_point_11_arrow;

    public static final int ic_via_point_12 = R.drawable.ic_via_point_12;

    public static final int ic_via_point_12_arrow = R.drawable.ic_via_point_12_arrow;

    public static final int ic_via_point_13 = R.drawable.ic_via_point_13;

    public static final int ic_via_point_13_arrow = R.drawable.ic_via_point_13_arrow;

    public static final int ic_via_point_14 = R.drawable.ic_via_point_14;

    public static final int ic_via_point_14_arrow = R.drawable.ic_via_point_14_arrow;

    public static final int ic_via_point_15 = R.drawable.ic_via_point_15;

    public static final int ic_via_point_15_arrow = R.drawable.ic_via_point_15_arrow;

    public static final int ic_via_point_16 = R.drawable.ic_via_point_16;

    public static final int ic_via_point_16_arrow = R.drawable.ic_via_point_16_arrow;

    public static final int ic_via_point_17 = R.drawable.ic_via_point_17;

    public static final int ic_via_point_17_arrow = R.drawable.ic_via_point_17_arrow;

    public static final int ic_via_point_18 = R.drawable.ic_via_point_18;

    public static final int ic_via_point_18_arrow = R.drawable.ic_via_point_18_arrow;

    public static final int ic_via_point_19 = R.drawable.ic_via_point_19;

    public static final int ic_via_point_19_arrow = R.drawable.ic_via_point_19_arrow;

    /**
     * ic_via_point_1_arrow comes only after ic_via_point_19_arrow: after the shared
     * ic_via_point_1, the underscore (95) is greater than any digit, so every number from 10 to 19
     * sorts first; for the same reason ic_via_point_2_arrow follows ic_via_point_26_arrow.
     */
    public static final int ic_via_point_1_arrow = R.drawable.ic_via_point_1_arrow;

    public static final int ic_via_point_2 = R.drawable.ic_via_point_2;

    public static final int ic_via_point_20 = R.drawable.ic_via_point_20;

    public static final int ic_via_point_20_arrow = R.drawable.ic_via_point_20_arrow;

    public static final int ic_via_point_21 = R.drawable.ic_via_point_21;

    public static final int ic_via_point_21_arrow = R.drawable.ic_via_point_21_arrow;

    public static final int ic_via_point_22 = R.drawable.ic_via_point_22;

    public static final int ic_via_point_22_arrow = R.drawable.ic_via_point_22_arrow;

    public static final int ic_via_point_23 = R.drawable.ic_via_point_23;

    public static final int ic_via_point_23_arrow = R.drawable.ic_via_point_23_arrow;

    public static final int ic_via_point_24 = R.drawable.ic_via_point_24;

    public static final int ic_via_point_24_arrow = R.drawable.ic_via_point_24_arrow;

    public static final int ic_via_point_25 = R.drawable.ic_via_point_25;

    public static final int ic_via_point_25_arrow = R.drawable.ic_via_point_25_arrow;

    public static final int ic_via_point_26 = R.drawable.ic_via_point_26;

    public static final int ic_via_point_26_arrow = R.drawable.ic_via_point_26_arrow;

    public static final int ic_via_point_2_arrow = R.drawable.ic_via_point_2_arrow;

    /**
     * From 3 to 9 no two-digit number up to 26 shares the leading digit, so each plain field here
     * is directly followed by its own arrow field.
     */
    public static final int ic_via_point_3 = R.drawable.ic_via_point_3;

    public static final int ic_via_point_3_arrow = R.drawable.ic_via_point_3_arrow;

    public static final int ic_via_point_4 = R.drawable.ic_via_point_4;

    public static final int ic_via_point_4_arrow = R.drawable.ic_via_point_4_arrow;

    public static final int ic_via_point_5 = R.drawable.ic_via_point_5;

    public static final int ic_via_point_5_arrow = R.drawable.ic_via_point_5_arrow;

    public static final int ic_via_point_6 = R.drawable.ic_via_point_6;

    public static final int ic_via_point_6_arrow = R.drawable.ic_via_point_6_arrow;

    public static final int ic_via_point_7 = R.drawable.ic_via_point_7;

    public static final int ic_via_point_7_arrow = R.drawable.ic_via_point_7_arrow;

    public static final int ic_via_point_8 = R.drawable.ic_via_point_8;

    public static final int ic_via_point_8_arrow = R.drawable.ic_via_point_8_arrow;

    public static final int ic_via_point_9 = R.drawable.ic_via_point_9;

    public static final int ic_via_point_9_arrow = R.drawable.ic_via_point_9_arrow;

    public static final int ic_via_point_arrow = R.drawable.ic_via_point_arrow;

    public static final int ic_warning = R.drawable.ic_warning;

    public static final int ic_waypoint_destination = R.drawable.ic_waypoint_destination;

    public static final int ic_waypoint_first_stop = R.drawable.ic_waypoint_first_stop;

    public static final int ic_waypoint_start = R.drawable.ic_waypoint_start;

    /**
     * ice_cream sorts after every ic_ name, since the underscore (95) after ic is less than e
     * (101).
     */
    public static final int ice_cream = R.drawable.ice_cream;

    public static final int institution = R.drawable.institution;

    public static final int lastWaypointIcon = R.drawable.last_waypoint_icon;

    public static final int leisure = R.drawable.leisure;

    public static final int listDivider = R.drawable.list_divider;

    /**
     * The five map_type_ fields put 3d and 3d_night ahead of the word names, because the digit 3
     * (51) is less than any lowercase letter.
     */
    public static final int map_type_3d = R.drawable.map_type_3d;

    public static final int map_type_3d_night = R.drawable.map_type_3d_night;

    public static final int map_type_alternative = R.drawable.map_type_alternative;

    public static final int map_type_default = R.drawable.map_type_default;

    public static final int map_type_night = R.drawable.map_type_night;

    /**
     * memberPlaceholder, ownMemberPlaceholder, ownSpotPlaceholder, profileImagePlaceholder,
     * spotPlaceholder and teamPlaceholder are six separate resources besides placeholder itself;
     * replacing one leaves the others as they are.
     */
    public static final int memberPlaceholder = R.drawable.member_placeholder;

    public static final int memberRegular = R.drawable.member_regular;

    public static final int memberTeamLeader = R.drawable.member_team_leader;

    public static final int modeButtonIcon = R.drawable.mode_button_icon;

    public static final int myWayIcon = R.drawable.my_way_icon;

    /**
     * The my_traffic_user_ fields follow myWayIcon because W (87) is less than the underscore
     * (95).
     */
    public static final int my_traffic_user_default = R.drawable.my_traffic_user_default;

    public static final int my_traffic_user_loading = R.drawable.my_traffic_user_loading;

    public static final int nature_landscape = R.drawable.nature_landscape;

    public static final int notification_icon = R.drawable.notification_icon;

    public static final int notification_image = R.drawable.notification_image;

    public static final int offlineMapsBanner = R.drawable.offline_maps_banner;

    public static final int optionButtonIcon = R.drawable.option_button_icon;

    public static final int organisation = R.drawable.organisation;

    public static final int osmRelationWayIcon = R.drawable.osm_relation_way_icon;

    public static final int ownMemberPlaceholder = R.drawable.own_member_placeholder;

    public static final int ownSpotPlaceholder = R.drawable.own_spot_placeholder;

    /**
     * ows and ows_variant sort after ownSpotPlaceholder because n (110) is less than s (115).
     */
    public static final int ows = R.drawable.ows;

    public static final int ows_variant = R.drawable.ows_variant;

    public static final int parking = R.drawable.parking;

    public static final int participants = R.drawable.participants;

    public static final int placeholder = R.drawable.placeholder;

    public static final int police = R.drawable.police;

    public static final int postal_service = R.drawable.postal_service;

    public static final int premiumWayIcon = R.drawable.premium_way_icon;

    public static final int primaryMarkerIcon = R.drawable.primary_marker_icon;

    public static final int profileImageError = R.drawable.profile_image_error;

    public static final int profileImagePlaceholder = R.drawable.profile_image_placeholder;

    public static final int pub_bar = R.drawable.pub_bar;

    public static final int railway = R.drawable.railway;

    public static final int recordedIcon = R.drawable.recorded_icon;

    public static final int religious_site = R.drawable.religious_site;

    public static final int remainingIcon = R.drawable.remaining_icon;

    public static final int renting = R.drawable.renting;

    public static final int restaurant = R.drawable.restaurant;

    public static final int route = R.drawable.route;

    public static final int secondaryMarkerIcon = R.drawable.secondary_marker_icon;

    public static final int selectedPoiMarker = R.drawable.selected_poi_marker;

    public static final int ship = R.drawable.ship;

    public static final int shop = R.drawable.shop;

    public static final int sports = R.drawable.sports;

    public static final int spotPlaceholder = R.drawable.spot_placeholder;

    public static final int syncIconDefault = R.drawable.sync_icon_default;

    public static final int syncIconEmpty = R.drawable.sync_icon_empty;

    public static final int syncIconModified = R.drawable.sync_icon_modified;

    public static final int taxi = R.drawable.taxi;

    public static final int teamHeatmap = R.drawable.team_heatmap;

    public static final int teamPlaceholder = R.drawable.team_placeholder;

    public static final int tourism_information = R.drawable.tourism_information;

    public static final int trade_service = R.drawable.trade_service;

    public static final int traffic = R.drawable.traffic;

    public static final int turf = R.drawable.turf;

    public static final int turf_variant = R.drawable.turf_variant;

    public static final int vending_machine = R.drawable.vending_machine;

    /**
     * vsf_bicycle and its variant come before vw_bicycle because s (115) is less than w (119).
     */
    public static final int vsf_bicycle = R.drawable.vsf_bicycle;

    public static final int vsf_bicycle_variant = R.drawable.vsf_bicycle_variant;

    public static final int vw_bicycle = R.drawable.vw_bicycle;

    public static final int vw_bicycle_variant = R.drawable.vw_bicycle_variant;

    public static final int weatherIcon = R.drawable.weather_icon;

    public static final int wellness = R.drawable.wellness;

    /**
     * zoomDownIcon sorts before zoomUpIcon because D (68) is less than U (85); a new field keeps
     * the table in character-code order only if it goes where its name sorts.
     */
    public static final int zoomDownIcon = R.drawable.zoom_down_icon;

    public static final int zoomUpIcon = R.drawable.zoom_up_icon;
}
