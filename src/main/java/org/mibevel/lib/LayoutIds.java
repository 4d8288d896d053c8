package org.mibevel.lib;

/**
 * Holds the layout resource ids the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class LayoutIds
{
    public static final int activityWayPlanningAndDetails = R.layout.activity_way_planning_and_details;

    public static final int activity_way_details = R.layout.activity_way_details;

    public static final int list_item_basic_setting = R.layout.list_item_basic_setting;

    public static final int list_item_basic_switch = R.layout.list_item_basic_switch;

    public static final int list_item_bluetooth_device = R.layout.list_item_bluetooth_device;

    public static final int list_item_contest_ranking_type = R.layout.list_item_contest_ranking_type;

    public static final int list_item_contest_team = R.layout.list_item_contest_team;

    public static final int routingProfileItem = R.layout.routing_profile_item;

    public static final int routing_request_select_waypoint_search = R.layout.routing_request_select_waypoint_search;
}
