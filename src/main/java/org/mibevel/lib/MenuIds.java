package org.mibevel.lib;

/**
 * Holds the menu resource ids the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class MenuIds
{
    public static final int contestDetails = R.menu.contest_details;

    public static final int favorite_edit = R.menu.favorite_edit;

    public static final int favorites = R.menu.favorites;

    public static final int goalSetBrowser = R.menu.goal_set_browser;

    public static final int goalSets = R.menu.goal_sets;

    public static final int menu_contest_ways = R.menu.menu_contest_ways;

    public static final int search = R.menu.search;

    public static final int searchMenu = R.menu.searchMenu;

    public static final int select_waypoint_search = R.menu.select_waypoint_search;

    public static final int statisticsMenu = R.menu.statistics_menu;

    public static final int way_details_own = R.menu.way_details_own;

    public static final int way_details_record = R.menu.way_details_record;

    public static final int way_details_routing = R.menu.way_details_routing;
}
