/*
 * Resolves the data-binding layouts of this module to their generated binding classes. It also
 * answers two reverse queries: from a root tag to a layout id, and from a numeric binding property
 * id to its name. A layout resource id is first turned into a small internal id through a sparse
 * lookup. It is then sent by range to one of two switch methods, where the root view's tag picks
 * the concrete variant class. A second path takes an array of root views and has cases for only
 * two layouts. Three static tables are filled once in static initializers and are only read
 * afterwards; they are the only state the methods share.
 */
package org.mibevel.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.mibevel.lib.databinding.ActivityAddFavoriteBindingImpl;
import org.mibevel.lib.databinding.ActivityChooseContinentBindingImpl;
import org.mibevel.lib.databinding.ActivityContestCreateTeamBindingImpl;
import org.mibevel.lib.databinding.ActivityContestDetailsBindingImpl;
import org.mibevel.lib.databinding.ActivityContestDetailsTeamsBindingImpl;
import org.mibevel.lib.databinding.ActivityContestGroupSelectionBindingImpl;
import org.mibevel.lib.databinding.ActivityContestHeatmapBindingImpl;
import org.mibevel.lib.databinding.ActivityContestListBindingImpl;
import org.mibevel.lib.databinding.ActivityContestRankingListBindingImpl;
import org.mibevel.lib.databinding.ActivityContestRankingOverviewBindingImpl;
import org.mibevel.lib.databinding.ActivityContestWaysBindingImpl;
import org.mibevel.lib.databinding.ActivityDeviceScanBindingImpl;
import org.mibevel.lib.databinding.ActivityEditFavoriteBindingImpl;
import org.mibevel.lib.databinding.ActivityExtrasBindingImpl;
import org.mibevel.lib.databinding.ActivityExtrasDetailsBindingImpl;
import org.mibevel.lib.databinding.ActivityHomeBindingImpl;
import org.mibevel.lib.databinding.ActivityHomeBindingLandImpl;
import org.mibevel.lib.databinding.ActivityHomeBindingSw600dpImpl;
import org.mibevel.lib.databinding.ActivityHomeBindingSw600dpNotlongImpl;
import org.mibevel.lib.databinding.ActivityHomeBindingSw600dpNotlongLandImpl;
import org.mibevel.lib.databinding.ActivityHomeButtonsBindingImpl;
import org.mibevel.lib.databinding.ActivityInfoWebviewBindingImpl;
import org.mibevel.lib.databinding.ActivityMapSettingsBindingImpl;
import org.mibevel.lib.databinding.ActivityMoreAppInfoBindingImpl;
import org.mibevel.lib.databinding.ActivityMoreBindingImpl;
import org.mibevel.lib.databinding.ActivityMyTrafficBindingImpl;
import org.mibevel.lib.databinding.ActivityOfflinemapsBindingImpl;
import org.mibevel.lib.databinding.ActivityOfflinemapsMapviewBindingImpl;
import org.mibevel.lib.databinding.ActivityOfflinemapsMapviewLegendBindingImpl;
import org.mibevel.lib.databinding.ActivityRecorderBindingImpl;
import org.mibevel.lib.databinding.ActivityRecorderBindingLandImpl;
import org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBindingImpl;
import org.mibevel.lib.databinding.ActivityRecorderUserdataBoxBindingLandImpl;
import org.mibevel.lib.databinding.ActivityRecorderUserdataSpeedometerBindingImpl;
import org.mibevel.lib.databinding.ActivitySelectEBikeBindingImpl;
import org.mibevel.lib.databinding.ActivitySettingsBindingImpl;
import org.mibevel.lib.databinding.ActivitySettingsCouponCodeBindingImpl;
import org.mibevel.lib.databinding.ActivitySettingsInstructionsBindingImpl;
import org.mibevel.lib.databinding.ActivityUserProfileBindingImpl;
import org.mibevel.lib.databinding.ActivityUserReportBindingImpl;
import org.mibevel.lib.databinding.ActivityUserReportBindingLandImpl;
import org.mibevel.lib.databinding.ActivityWayPlanningAndDetailsBindingImpl;
import org.mibevel.lib.databinding.ActivityWayPlanningAndDetailsBindingLandImpl;
import org.mibevel.lib.databinding.ActivityWaypointSelectGoalBindingImpl;
import org.mibevel.lib.databinding.ActivityWaypointSelectListBindingImpl;
import org.mibevel.lib.databinding.DialogContestTeamMessagesBindingImpl;
import org.mibevel.lib.databinding.ExtrasPremiumSubscriptionsPriceViewBindingImpl;
import org.mibevel.lib.databinding.FragmentContestMyTeamBindingImpl;
import org.mibevel.lib.databinding.FragmentContestTeamsBindingImpl;
import org.mibevel.lib.databinding.FragmentFeedbackBindingImpl;
import org.mibevel.lib.databinding.FragmentFeedbackContainerBindingImpl;
import org.mibevel.lib.databinding.FragmentFilteredWaysBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetBrowserBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetBrowserGoalsetsBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetDetailBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetDetailBindingLandImpl;
import org.mibevel.lib.databinding.FragmentGoalsetEditBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionLocationBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetGoalSelectionQuantitativeBindingImpl;
import org.mibevel.lib.databinding.FragmentGoalsetLogoPickerBindingImpl;
import org.mibevel.lib.databinding.FragmentStatisticsBindingImpl;
import org.mibevel.lib.databinding.FragmentStatisticsBindingLandImpl;
import org.mibevel.lib.databinding.FragmentStatisticsEditBindingImpl;
import org.mibevel.lib.databinding.HomeButtonBindingImpl;
import org.mibevel.lib.databinding.InstructionViewBindingImpl;
import org.mibevel.lib.databinding.ListItemContestDetailedRankingBindingImpl;
import org.mibevel.lib.databinding.ListItemContestRankingTypeBindingImpl;
import org.mibevel.lib.databinding.ListItemContestTeamMessageBindingImpl;
import org.mibevel.lib.databinding.ListItemDividerBindingImpl;
import org.mibevel.lib.databinding.ListItemExtrasCardBindingImpl;
import org.mibevel.lib.databinding.ListItemMapTypeBindingImpl;
import org.mibevel.lib.databinding.ListItemPlanningElementBindingImpl;
import org.mibevel.lib.databinding.ListItemPlanningRoundtripLengthBindingImpl;
import org.mibevel.lib.databinding.ListItemPlanningRoundtripSelectionBindingImpl;
import org.mibevel.lib.databinding.ListItemPlanningWayBindingImpl;
import org.mibevel.lib.databinding.ListItemPlanningWaypointBindingImpl;
import org.mibevel.lib.databinding.ListItemSelectWaypointBindingImpl;
import org.mibevel.lib.databinding.ListItemStatisticsEditBindingImpl;
import org.mibevel.lib.databinding.MapInfowindowBindingImpl;
import org.mibevel.lib.databinding.PageViewPelbetorContentBindingImpl;
import org.mibevel.lib.databinding.RadioGroupMapStyleBindingImpl;
import org.mibevel.lib.databinding.RadioGroupMapStyleBindingNightImpl;
import org.mibevel.lib.databinding.RadioGroupRoundtripRoutingProfileBindingImpl;
import org.mibevel.lib.databinding.RadioGroupRoutingProfileBindingImpl;
import org.mibevel.lib.databinding.SheetHeaderWayPlanningBindingImpl;
import org.mibevel.lib.databinding.SheetViewComposeBindingImpl;
import org.mibevel.lib.databinding.SheetViewUserReportBindingImpl;
import org.mibevel.lib.databinding.SheetViewWayDetailsBindingImpl;
import org.mibevel.lib.databinding.SheetViewWayPlanningBindingImpl;
import org.mibevel.lib.databinding.SheetViewWayPlanningRoundtripBindingImpl;
import org.mibevel.lib.databinding.SheetViewWayPlanningStartTargetBindingImpl;
import org.mibevel.lib.databinding.SpinnerItemBindingImpl;
import org.mibevel.lib.databinding.StatisticsChartListViewBindingImpl;
import org.mibevel.lib.databinding.StatisticsChartPreviewBindingImpl;
import org.mibevel.lib.databinding.StatisticsChartViewBindingImpl;
import org.mibevel.lib.databinding.StatisticsMetaViewBindingImpl;
import org.mibevel.lib.databinding.WayFilterHeaderViewBindingImpl;
import org.mibevel.lib.databinding.WayLineChartLayoutBindingImpl;

/**
 * Maps layout resource ids of this module to their generated binding classes. Each layout that
 * uses data binding gets a dense internal id from 1 to 89. A layout resolves in three steps:
 * R.layout id to internal id through INTERNAL_LAYOUT_ID_LOOKUP, internal id to a range method by
 * the offset in getDataBinder, then root tag to a concrete binding class inside that method.
 * Adding or removing a layout means touching the constant, the lookup entry, the case in the right
 * range method, and the tag entries in InnerLayoutIdLookup. All of them must agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal ids start at 1, not 0. getDataBinder reads 0 from the lookup as "layout unknown
     * here", so a layout given id 0 could never be resolved.
     */
    private static final int LAYOUT_ACTIVITYADDFAVORITE = 1;

    private static final int LAYOUT_ACTIVITYCHOOSECONTINENT = 2;

    private static final int LAYOUT_ACTIVITYCONTESTCREATETEAM = 3;

    private static final int LAYOUT_ACTIVITYCONTESTDETAILS = 4;

    private static final int LAYOUT_ACTIVITYCONTESTDETAILSTEAMS = 5;

    private static final int LAYOUT_ACTIVITYCONTESTGROUPSELECTION = 6;

    private static final int LAYOUT_ACTIVITYCONTESTHEATMAP = 7;

    private static final int LAYOUT_ACTIVITYCONTESTLIST = 8;

    private static final int LAYOUT_ACTIVITYCONTESTRANKINGLIST = 9;

    private static final int LAYOUT_ACTIVITYCONTESTRANKINGOVERVIEW = 10;

    private static final int LAYOUT_ACTIVITYCONTESTWAYS = 11;

    private static final int LAYOUT_ACTIVITYDEVICESCAN = 12;

    private static final int LAYOUT_ACTIVITYEDITFAVORITE = 13;

    private static final int LAYOUT_ACTIVITYEXTRAS = 14;

    private static final int LAYOUT_ACTIVITYEXTRASDETAILS = 15;

    /**
     * One internal id serves all five qualifier variants of activity_home. The variant is picked
     * later from the root tag, so variant folders never get internal ids of their own.
     */
    private static final int LAYOUT_ACTIVITYHOME = 16;

    /**
     * One of the two layouts whose binding is built from an array of root views. It is reachable
     * through both getDataBinder overloads, and the single-view path wraps its root in a
     * one-element array.
     */
    private static final int LAYOUT_ACTIVITYHOMEBUTTONS = 17;

    private static final int LAYOUT_ACTIVITYINFOWEBVIEW = 18;

    private static final int LAYOUT_ACTIVITYMAPSETTINGS = 19;

    private static final int LAYOUT_ACTIVITYMORE = 20;

    private static final int LAYOUT_ACTIVITYMOREAPPINFO = 21;

    private static final int LAYOUT_ACTIVITYMYTRAFFIC = 22;

    private static final int LAYOUT_ACTIVITYOFFLINEMAPS = 23;

    private static final int LAYOUT_ACTIVITYOFFLINEMAPSMAPVIEW = 24;

    private static final int LAYOUT_ACTIVITYOFFLINEMAPSMAPVIEWLEGEND = 25;

    /**
     * activity_recorder has a default and a landscape variant, so its case tests two tags.
     */
    private static final int LAYOUT_ACTIVITYRECORDER = 26;

    /**
     * activity_recorder_userdata_box likewise has a default and a landscape variant, each with its
     * own generated class.
     */
    private static final int LAYOUT_ACTIVITYRECORDERUSERDATABOX = 27;

    private static final int LAYOUT_ACTIVITYRECORDERUSERDATASPEEDOMETER = 28;

    private static final int LAYOUT_ACTIVITYSELECTEBIKE = 29;

    private static final int LAYOUT_ACTIVITYSETTINGS = 30;

    private static final int LAYOUT_ACTIVITYSETTINGSCOUPONCODE = 31;

    private static final int LAYOUT_ACTIVITYSETTINGSINSTRUCTIONS = 32;

    private static final int LAYOUT_ACTIVITYUSERPROFILE = 33;

    /**
     * activity_user_report has a default and a landscape variant.
     */
    private static final int LAYOUT_ACTIVITYUSERREPORT = 34;

    /**
     * activity_way_planning_and_details has a default and a landscape variant.
     */
    private static final int LAYOUT_ACTIVITYWAYPLANNINGANDDETAILS = 35;

    private static final int LAYOUT_ACTIVITYWAYPOINTSELECTGOAL = 36;

    private static final int LAYOUT_ACTIVITYWAYPOINTSELECTLIST = 37;

    private static final int LAYOUT_DIALOGCONTESTTEAMMESSAGES = 38;

    private static final int LAYOUT_EXTRASPREMIUMSUBSCRIPTIONSPRICEVIEW = 39;

    private static final int LAYOUT_FRAGMENTCONTESTMYTEAM = 40;

    private static final int LAYOUT_FRAGMENTCONTESTTEAMS = 41;

    private static final int LAYOUT_FRAGMENTFEEDBACK = 42;

    private static final int LAYOUT_FRAGMENTFEEDBACKCONTAINER = 43;

    private static final int LAYOUT_FRAGMENTFILTEREDWAYS = 44;

    private static final int LAYOUT_FRAGMENTGOALS = 45;

    private static final int LAYOUT_FRAGMENTGOALSETBROWSER = 46;

    private static final int LAYOUT_FRAGMENTGOALSETBROWSERGOALSETS = 47;

    /**
     * fragment_goalset_detail has a default and a landscape variant.
     */
    private static final int LAYOUT_FRAGMENTGOALSETDETAIL = 48;

    private static final int LAYOUT_FRAGMENTGOALSETEDIT = 49;

    /**
     * Last id of the first range: (50 - 1) / 50 = 0, so this layout is resolved by
     * createBindingForLayoutsOneToFifty. Renumbering ids across 50 moves a layout into the other
     * method, and its case must move with it.
     */
    private static final int LAYOUT_FRAGMENTGOALSETGOALSELECTION = 50;

    /**
     * First id of the second range: (51 - 1) / 50 = 1, so this layout is resolved by
     * createBindingForLayoutsFiftyOneToEighty8.
     */
    private static final int LAYOUT_FRAGMENTGOALSETGOALSELECTIONLOCATION = 51;

    private static final int LAYOUT_FRAGMENTGOALSETGOALSELECTIONQUANTITATIVE = 52;

    private static final int LAYOUT_FRAGMENTGOALSETLOGOPICKER = 53;

    /**
     * fragment_statistics has a default and a landscape variant.
     */
    private static final int LAYOUT_FRAGMENTSTATISTICS = 54;

    private static final int LAYOUT_FRAGMENTSTATISTICSEDIT = 55;

    /**
     * The second layout whose binding takes several roots. Like activity_home_buttons, it has a
     * case in both getDataBinder overloads.
     */
    private static final int LAYOUT_HOMEBUTTON = 56;

    private static final int LAYOUT_INSTRUCTIONVIEW = 57;

    private static final int LAYOUT_LISTITEMCONTESTDETAILEDRANKING = 58;

    private static final int LAYOUT_LISTITEMCONTESTTEAMMESSAGE = 59;

    private static final int LAYOUT_LISTITEMDIVIDER = 60;

    private static final int LAYOUT_LISTITEMEXTRASCARD = 61;

    private static final int LAYOUT_LISTITEMMAPTYPE = 62;

    private static final int LAYOUT_LISTITEMPLANNINGELEMENT = 63;

    private static final int LAYOUT_LISTITEMPLANNINGROUNDTRIPLENGTH = 64;

    private static final int LAYOUT_LISTITEMPLANNINGROUNDTRIPSELECTION = 65;

    private static final int LAYOUT_LISTITEMPLANNINGWAY = 66;

    private static final int LAYOUT_LISTITEMPLANNINGWAYPOINT = 67;

    private static final int LAYOUT_LISTITEMSELECTWAYPOINT = 68;

    private static final int LAYOUT_LISTITEMSTATISTICSEDIT = 69;

    private static final int LAYOUT_MAPINFOWINDOW = 70;

    /**
     * Both the static block and the switch case pair this constant with
     * page_view_pelbetor_content. The pairing in code decides which layout it resolves, whatever
     * the constant's name reads.
     */
    private static final int LAYOUT_PAGEVIEWWAYCHARTCONTENT = 71;

    /**
     * radio_group_map_style has a default and a night variant. Its case is the only one that tests
     * a layout-night tag.
     */
    private static final int LAYOUT_RADIOGROUPMAPSTYLE = 72;

    private static final int LAYOUT_RADIOGROUPROUNDTRIPROUTINGPROFILE = 73;

    private static final int LAYOUT_RADIOGROUPROUTINGPROFILE = 74;

    private static final int LAYOUT_SHEETHEADERWAYPLANNING = 75;

    private static final int LAYOUT_SHEETVIEWCOMPOSE = 76;

    private static final int LAYOUT_SHEETVIEWUSERREPORT = 77;

    private static final int LAYOUT_SHEETVIEWWAYDETAILS = 78;

    private static final int LAYOUT_SHEETVIEWWAYPLANNING = 79;

    private static final int LAYOUT_SHEETVIEWWAYPLANNINGROUNDTRIP = 80;

    private static final int LAYOUT_SHEETVIEWWAYPLANNINGSTARTTARGET = 81;

    private static final int LAYOUT_SPINNERITEM = 82;

    private static final int LAYOUT_STATISTICSCHARTLISTVIEW = 83;

    private static final int LAYOUT_STATISTICSCHARTPREVIEW = 84;

    private static final int LAYOUT_STATISTICSCHARTVIEW = 85;

    private static final int LAYOUT_STATISTICSMETAVIEW = 86;

    private static final int LAYOUT_WAYFILTERHEADERVIEW = 87;

    /**
     * Falls in the second range: (88 - 1) / 50 = 1, the same as id 89 after it.
     */
    private static final int LAYOUT_WAYLINECHARTLAYOUT = 88;

    /**
     * The ranking-type row of the contest widget's configure screen, added after the others.
     * Highest internal id. It sets the capacity of INTERNAL_LAYOUT_ID_LOOKUP and the upper end of
     * the second range method. An id above 100 would give offset 2, which has no case in
     * getDataBinder, so a third range method and case would be needed.
     */
    private static final int LAYOUT_LISTITEMCONTESTRANKINGTYPE = 89;

    /**
     * Keyed by R.layout id and valued by internal id. Its initial capacity of 89 equals the number
     * of puts below, one per layout, so filling it needs no growth. A layout id that was never put
     * reads back as 0. Callers treat that as "not handled here".
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(89);

    static {
        // Each put maps an R.layout value to its internal id. Because R.layout values need not be
        // small or contiguous, a sparse map sits between them and the dense switch constants.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_add_favorite, LAYOUT_ACTIVITYADDFAVORITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_choose_continent, LAYOUT_ACTIVITYCHOOSECONTINENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_create_team, LAYOUT_ACTIVITYCONTESTCREATETEAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_details, LAYOUT_ACTIVITYCONTESTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_details_teams, LAYOUT_ACTIVITYCONTESTDETAILSTEAMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_group_selection, LAYOUT_ACTIVITYCONTESTGROUPSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_heatmap, LAYOUT_ACTIVITYCONTESTHEATMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_list, LAYOUT_ACTIVITYCONTESTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_ranking_list, LAYOUT_ACTIVITYCONTESTRANKINGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_ranking_overview, LAYOUT_ACTIVITYCONTESTRANKINGOVERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_contest_ways, LAYOUT_ACTIVITYCONTESTWAYS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_device_scan, LAYOUT_ACTIVITYDEVICESCAN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_edit_favorite, LAYOUT_ACTIVITYEDITFAVORITE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_extras, LAYOUT_ACTIVITYEXTRAS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_extras_details, LAYOUT_ACTIVITYEXTRASDETAILS);
        // All five variants of activity_home share one R.layout id, so this single put covers
        // them; the tag tells them apart only later.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_home_buttons, LAYOUT_ACTIVITYHOMEBUTTONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_info_webview, LAYOUT_ACTIVITYINFOWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_map_settings, LAYOUT_ACTIVITYMAPSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_more, LAYOUT_ACTIVITYMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_more_app_info, LAYOUT_ACTIVITYMOREAPPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_my_traffic, LAYOUT_ACTIVITYMYTRAFFIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_offlinemaps, LAYOUT_ACTIVITYOFFLINEMAPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_offlinemaps_mapview, LAYOUT_ACTIVITYOFFLINEMAPSMAPVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_offlinemaps_mapview_legend, LAYOUT_ACTIVITYOFFLINEMAPSMAPVIEWLEGEND);
        // One put serves both recorder variants for the same reason; the layout id does not depend
        // on the qualifier folder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_recorder, LAYOUT_ACTIVITYRECORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_recorder_userdata_box, LAYOUT_ACTIVITYRECORDERUSERDATABOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_recorder_userdata_speedometer, LAYOUT_ACTIVITYRECORDERUSERDATASPEEDOMETER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_select_e_bike, LAYOUT_ACTIVITYSELECTEBIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_settings_coupon_code, LAYOUT_ACTIVITYSETTINGSCOUPONCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_settings_instructions, LAYOUT_ACTIVITYSETTINGSINSTRUCTIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_user_report, LAYOUT_ACTIVITYUSERREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_way_planning_and_details, LAYOUT_ACTIVITYWAYPLANNINGANDDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_waypoint_select_goal, LAYOUT_ACTIVITYWAYPOINTSELECTGOAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.activity_waypoint_select_list, LAYOUT_ACTIVITYWAYPOINTSELECTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.dialog_contest_team_messages, LAYOUT_DIALOGCONTESTTEAMMESSAGES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.extras_premium_subscriptions_price_view, LAYOUT_EXTRASPREMIUMSUBSCRIPTIONSPRICEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_contest_my_team, LAYOUT_FRAGMENTCONTESTMYTEAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_contest_teams, LAYOUT_FRAGMENTCONTESTTEAMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_feedback_container, LAYOUT_FRAGMENTFEEDBACKCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_filtered_ways, LAYOUT_FRAGMENTFILTEREDWAYS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goals, LAYOUT_FRAGMENTGOALS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_browser, LAYOUT_FRAGMENTGOALSETBROWSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_browser_goalsets, LAYOUT_FRAGMENTGOALSETBROWSERGOALSETS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_detail, LAYOUT_FRAGMENTGOALSETDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_edit, LAYOUT_FRAGMENTGOALSETEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_goal_selection, LAYOUT_FRAGMENTGOALSETGOALSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_goal_selection_location, LAYOUT_FRAGMENTGOALSETGOALSELECTIONLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_goal_selection_quantitative, LAYOUT_FRAGMENTGOALSETGOALSELECTIONQUANTITATIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_goalset_logo_picker, LAYOUT_FRAGMENTGOALSETLOGOPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_statistics, LAYOUT_FRAGMENTSTATISTICS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.fragment_statistics_edit, LAYOUT_FRAGMENTSTATISTICSEDIT);
        // The lookup does not record which layouts take several roots. That is decided only by the
        // switch in the View[] overload of getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.home_button, LAYOUT_HOMEBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.instruction_view, LAYOUT_INSTRUCTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_contest_detailed_ranking, LAYOUT_LISTITEMCONTESTDETAILEDRANKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_contest_team_message, LAYOUT_LISTITEMCONTESTTEAMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_divider, LAYOUT_LISTITEMDIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_extras_card, LAYOUT_LISTITEMEXTRASCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_map_type, LAYOUT_LISTITEMMAPTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_planning_element, LAYOUT_LISTITEMPLANNINGELEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_planning_roundtrip_length, LAYOUT_LISTITEMPLANNINGROUNDTRIPLENGTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_planning_roundtrip_selection, LAYOUT_LISTITEMPLANNINGROUNDTRIPSELECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_planning_way, LAYOUT_LISTITEMPLANNINGWAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_planning_waypoint, LAYOUT_LISTITEMPLANNINGWAYPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_select_waypoint, LAYOUT_LISTITEMSELECTWAYPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_statistics_edit, LAYOUT_LISTITEMSTATISTICSEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.map_infowindow, LAYOUT_MAPINFOWINDOW);
        // Keyed by R.layout.page_view_pelbetor_content and valued by internal id 71, which is how
        // the switch finds its case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.page_view_pelbetor_content, LAYOUT_PAGEVIEWWAYCHARTCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.radio_group_map_style, LAYOUT_RADIOGROUPMAPSTYLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.radio_group_roundtrip_routing_profile, LAYOUT_RADIOGROUPROUNDTRIPROUTINGPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.radio_group_routing_profile, LAYOUT_RADIOGROUPROUTINGPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_header_way_planning, LAYOUT_SHEETHEADERWAYPLANNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_view_compose, LAYOUT_SHEETVIEWCOMPOSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_view_user_report, LAYOUT_SHEETVIEWUSERREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_view_way_details, LAYOUT_SHEETVIEWWAYDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_view_way_planning, LAYOUT_SHEETVIEWWAYPLANNING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_view_way_planning_roundtrip, LAYOUT_SHEETVIEWWAYPLANNINGROUNDTRIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.sheet_view_way_planning_start_target, LAYOUT_SHEETVIEWWAYPLANNINGSTARTTARGET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.spinner_item, LAYOUT_SPINNERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.statistics_chart_list_view, LAYOUT_STATISTICSCHARTLISTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.statistics_chart_preview, LAYOUT_STATISTICSCHARTPREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.statistics_chart_view, LAYOUT_STATISTICSCHARTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.statistics_meta_view, LAYOUT_STATISTICSMETAVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.way_filter_header_view, LAYOUT_WAYFILTERHEADERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.way_line_chart_layout, LAYOUT_WAYLINECHARTLAYOUT);
        // Put last and out of alphabetical order. SparseIntArray keeps its keys sorted and
        // searches them, so the order of puts has no effect on lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(org.mibevel.lib.R.layout.list_item_contest_ranking_type, LAYOUT_LISTITEMCONTESTRANKINGTYPE);
    }

    /**
     * Builds the binding for a layout whose root is a single view. The tag on that root names
     * which resource-qualifier variant was inflated, and that decides the concrete class. The
     * method returns null when the layout id is not one of the 89 known here. It throws when the
     * id is known but the tag is missing or names no variant of that layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id that was never put, SparseIntArray.get returns its default of 0. The
        // check below then skips the whole block, and the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here, so roots of unrelated
            // layouts are never required to carry a tag.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout whose root has no tag fails with RuntimeException. Returning null
                // instead would make it look like a layout another mapper should handle.
                throw new RuntimeException("view must have a tag");
            }
            // Integer division groups ids in blocks of 50. Id 1 gives 0 / 50 = 0 and id 50 gives
            // 49 / 50 = 0. Id 51 gives 50 / 50 = 1 and id 89 gives 88 / 50 = 1.
            int offset = (localizedLayoutId - 1) / 50;
            // Each range has its own method, so no single method holds all 89 cases. A JVM
            // method's bytecode is capped at 64 KB, and every case here adds string comparisons, a
            // constructor call and an exception message.
            switch(offset) {
                case 0: {
                    // The internal id is passed on, not layoutId, because the range methods switch
                    // on the dense constants. The tag is handed on already checked for null.
                    return createBindingForLayoutsOneToFifty(component, view, localizedLayoutId, tag);
                }
                // Offset 1 covers internal ids 51 through 89. With the ids present, no other
                // offset can arise.
                case 1: {
                    return createBindingForLayoutsFiftyOneToEighty8(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached when the layout id is absent from the lookup, and for any offset without a case
        // in the switch above.
        return null;
    }

    /**
     * Matches the tag against the known variants of one layout with String.equals. The tag must
     * therefore be exactly one of the listed strings, and a tag that is not a String never
     * matches. A case with no match throws IllegalArgumentException naming the layout and echoing
     * the received tag. The method returns a binding or throws for ids 1 through 50, and returns
     * null only for an id outside that range.
     */
    private final ViewDataBinding createBindingForLayoutsOneToFifty(DataBindingComponent component,
          				View view, int internalId, Object tag) {
        switch(internalId) {
            case LAYOUT_ACTIVITYADDFAVORITE: {
                // The constant string is the receiver of equals, so a null argument would yield
                // false rather than a NullPointerException, although getDataBinder has already
                // ruled out null.
                if ("layout/activity_add_favorite_0".equals(tag)) {
                    return new ActivityAddFavoriteBindingImpl(component, view);
                }
                // The received tag is appended to the message, so the exception alone shows which
                // folder or layout the inflated root actually came from.
                throw new IllegalArgumentException("The tag for activity_add_favorite is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCHOOSECONTINENT: {
                if ("layout/activity_choose_continent_0".equals(tag)) {
                    return new ActivityChooseContinentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_choose_continent is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTCREATETEAM: {
                if ("layout/activity_contest_create_team_0".equals(tag)) {
                    return new ActivityContestCreateTeamBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_create_team is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTDETAILS: {
                if ("layout/activity_contest_details_0".equals(tag)) {
                    return new ActivityContestDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_details is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTDETAILSTEAMS: {
                if ("layout/activity_contest_details_teams_0".equals(tag)) {
                    return new ActivityContestDetailsTeamsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_details_teams is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTGROUPSELECTION: {
                if ("layout/activity_contest_group_selection_0".equals(tag)) {
                    return new ActivityContestGroupSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_group_selection is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTHEATMAP: {
                if ("layout/activity_contest_heatmap_0".equals(tag)) {
                    return new ActivityContestHeatmapBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_heatmap is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTLIST: {
                if ("layout/activity_contest_list_0".equals(tag)) {
                    return new ActivityContestListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_list is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTRANKINGLIST: {
                if ("layout/activity_contest_ranking_list_0".equals(tag)) {
                    return new ActivityContestRankingListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_ranking_list is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTRANKINGOVERVIEW: {
                if ("layout/activity_contest_ranking_overview_0".equals(tag)) {
                    return new ActivityContestRankingOverviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_ranking_overview is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCONTESTWAYS: {
                if ("layout/activity_contest_ways_0".equals(tag)) {
                    return new ActivityContestWaysBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_contest_ways is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYDEVICESCAN: {
                if ("layout/activity_device_scan_0".equals(tag)) {
                    return new ActivityDeviceScanBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_device_scan is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYEDITFAVORITE: {
                if ("layout/activity_edit_favorite_0".equals(tag)) {
                    return new ActivityEditFavoriteBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_favorite is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYEXTRAS: {
                if ("layout/activity_extras_0".equals(tag)) {
                    return new ActivityExtrasBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_extras is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYEXTRASDETAILS: {
                if ("layout/activity_extras_details_0".equals(tag)) {
                    return new ActivityExtrasDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_extras_details is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYHOME: {
                // activity_home has five variants, one per qualifier folder. A root tagged
                // layout-land/activity_home_0 fails the first test and returns
                // ActivityHomeBindingLandImpl at the second. The matching is exact, so
                // sw600dp-notlong does not match sw600dp-notlong-land, and the order of these five
                // tests does not change the result.
                if ("layout-sw600dp-notlong/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingSw600dpNotlongImpl(component, view);
                }
                if ("layout-land/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingLandImpl(component, view);
                }
                if ("layout-sw600dp/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingSw600dpImpl(component, view);
                }
                if ("layout/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingImpl(component, view);
                }
                if ("layout-sw600dp-notlong-land/activity_home_0".equals(tag)) {
                    return new ActivityHomeBindingSw600dpNotlongLandImpl(component, view);
                }
                // Reached by any tag naming a folder not listed above, for example
                // layout-port/activity_home_0. The message names activity_home and echoes that
                // tag.
                throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYHOMEBUTTONS: {
                if ("layout/activity_home_buttons_0".equals(tag)) {
                    // This binding's constructor takes a View array. The single root is wrapped in
                    // a one-element array, so the class is built the same way as from the View[]
                    // overload.
                    return new ActivityHomeButtonsBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for activity_home_buttons is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYINFOWEBVIEW: {
                if ("layout/activity_info_webview_0".equals(tag)) {
                    return new ActivityInfoWebviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_info_webview is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMAPSETTINGS: {
                if ("layout/activity_map_settings_0".equals(tag)) {
                    return new ActivityMapSettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_map_settings is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMORE: {
                if ("layout/activity_more_0".equals(tag)) {
                    return new ActivityMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMOREAPPINFO: {
                if ("layout/activity_more_app_info_0".equals(tag)) {
                    return new ActivityMoreAppInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_more_app_info is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMYTRAFFIC: {
                if ("layout/activity_my_traffic_0".equals(tag)) {
                    return new ActivityMyTrafficBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_traffic is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYOFFLINEMAPS: {
                if ("layout/activity_offlinemaps_0".equals(tag)) {
                    return new ActivityOfflinemapsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_offlinemaps is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYOFFLINEMAPSMAPVIEW: {
                if ("layout/activity_offlinemaps_mapview_0".equals(tag)) {
                    return new ActivityOfflinemapsMapviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_offlinemaps_mapview is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYOFFLINEMAPSMAPVIEWLEGEND: {
                if ("layout/activity_offlinemaps_mapview_legend_0".equals(tag)) {
                    return new ActivityOfflinemapsMapviewLegendBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_offlinemaps_mapview_legend is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYRECORDER: {
                // activity_recorder: the default tag builds ActivityRecorderBindingImpl and the
                // landscape tag builds ActivityRecorderBindingLandImpl. Any other tag throws
                // below.
                if ("layout/activity_recorder_0".equals(tag)) {
                    return new ActivityRecorderBindingImpl(component, view);
                }
                if ("layout-land/activity_recorder_0".equals(tag)) {
                    return new ActivityRecorderBindingLandImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recorder is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYRECORDERUSERDATABOX: {
                // Here the landscape variant is tested before the default. With exact string
                // matching, the order of the two tests has no effect.
                if ("layout-land/activity_recorder_userdata_box_0".equals(tag)) {
                    return new ActivityRecorderUserdataBoxBindingLandImpl(component, view);
                }
                if ("layout/activity_recorder_userdata_box_0".equals(tag)) {
                    return new ActivityRecorderUserdataBoxBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recorder_userdata_box is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYRECORDERUSERDATASPEEDOMETER: {
                if ("layout/activity_recorder_userdata_speedometer_0".equals(tag)) {
                    return new ActivityRecorderUserdataSpeedometerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recorder_userdata_speedometer is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSELECTEBIKE: {
                if ("layout/activity_select_e_bike_0".equals(tag)) {
                    return new ActivitySelectEBikeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_e_bike is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSETTINGS: {
                if ("layout/activity_settings_0".equals(tag)) {
                    return new ActivitySettingsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSETTINGSCOUPONCODE: {
                if ("layout/activity_settings_coupon_code_0".equals(tag)) {
                    return new ActivitySettingsCouponCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_settings_coupon_code is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSETTINGSINSTRUCTIONS: {
                if ("layout/activity_settings_instructions_0".equals(tag)) {
                    return new ActivitySettingsInstructionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_settings_instructions is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYUSERPROFILE: {
                if ("layout/activity_user_profile_0".equals(tag)) {
                    return new ActivityUserProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYUSERREPORT: {
                // Each of the two variants has its own generated class; the tag alone picks the
                // class built for this root.
                if ("layout-land/activity_user_report_0".equals(tag)) {
                    return new ActivityUserReportBindingLandImpl(component, view);
                }
                if ("layout/activity_user_report_0".equals(tag)) {
                    return new ActivityUserReportBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_report is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYWAYPLANNINGANDDETAILS: {
                // The default and landscape tags of activity_way_planning_and_details map to two
                // distinct classes, in the same way as activity_user_report above.
                if ("layout-land/activity_way_planning_and_details_0".equals(tag)) {
                    return new ActivityWayPlanningAndDetailsBindingLandImpl(component, view);
                }
                if ("layout/activity_way_planning_and_details_0".equals(tag)) {
                    return new ActivityWayPlanningAndDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_way_planning_and_details is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYWAYPOINTSELECTGOAL: {
                if ("layout/activity_waypoint_select_goal_0".equals(tag)) {
                    return new ActivityWaypointSelectGoalBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_waypoint_select_goal is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYWAYPOINTSELECTLIST: {
                if ("layout/activity_waypoint_select_list_0".equals(tag)) {
                    return new ActivityWaypointSelectListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_waypoint_select_list is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGCONTESTTEAMMESSAGES: {
                if ("layout/dialog_contest_team_messages_0".equals(tag)) {
                    return new DialogContestTeamMessagesBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_contest_team_messages is invalid. Received: " + tag);
            }
            case LAYOUT_EXTRASPREMIUMSUBSCRIPTIONSPRICEVIEW: {
                if ("layout/extras_premium_subscriptions_price_view_0".equals(tag)) {
                    return new ExtrasPremiumSubscriptionsPriceViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for extras_premium_subscriptions_price_view is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONTESTMYTEAM: {
                if ("layout/fragment_contest_my_team_0".equals(tag)) {
                    return new FragmentContestMyTeamBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contest_my_team is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTCONTESTTEAMS: {
                if ("layout/fragment_contest_teams_0".equals(tag)) {
                    return new FragmentContestTeamsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contest_teams is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTFEEDBACK: {
                if ("layout/fragment_feedback_0".equals(tag)) {
                    return new FragmentFeedbackBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTFEEDBACKCONTAINER: {
                if ("layout/fragment_feedback_container_0".equals(tag)) {
                    return new FragmentFeedbackContainerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_feedback_container is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTFILTEREDWAYS: {
                if ("layout/fragment_filtered_ways_0".equals(tag)) {
                    return new FragmentFilteredWaysBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_filtered_ways is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALS: {
                if ("layout/fragment_goals_0".equals(tag)) {
                    return new FragmentGoalsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goals is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETBROWSER: {
                if ("layout/fragment_goalset_browser_0".equals(tag)) {
                    return new FragmentGoalsetBrowserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_browser is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETBROWSERGOALSETS: {
                if ("layout/fragment_goalset_browser_goalsets_0".equals(tag)) {
                    return new FragmentGoalsetBrowserGoalsetsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_browser_goalsets is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETDETAIL: {
                // fragment_goalset_detail: a default tag builds FragmentGoalsetDetailBindingImpl
                // and a layout-land tag builds FragmentGoalsetDetailBindingLandImpl.
                if ("layout/fragment_goalset_detail_0".equals(tag)) {
                    return new FragmentGoalsetDetailBindingImpl(component, view);
                }
                if ("layout-land/fragment_goalset_detail_0".equals(tag)) {
                    return new FragmentGoalsetDetailBindingLandImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_detail is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETEDIT: {
                if ("layout/fragment_goalset_edit_0".equals(tag)) {
                    return new FragmentGoalsetEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_edit is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETGOALSELECTION: {
                if ("layout/fragment_goalset_goal_selection_0".equals(tag)) {
                    return new FragmentGoalsetGoalSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_goal_selection is invalid. Received: " + tag);
            }
        }
        // Not reached from getDataBinder. Offset 0 passes only ids 1 through 50, and each of them
        // has a case above.
        return null;
    }

    /**
     * Handles internal ids 51 through 89, under the same tag-matching rules as
     * createBindingForLayoutsOneToFifty. A mismatched tag throws IllegalArgumentException. A null
     * tag never reaches this method, because getDataBinder throws first.
     */
    private final ViewDataBinding createBindingForLayoutsFiftyOneToEighty8(
          DataBindingComponent component, View view, int internalId,
          Object tag) {
        // The cases cover ids 51 through 89, roughly in ascending order. In a Java switch the
        // position of a case does not affect which case is taken.
        switch(internalId) {
            case LAYOUT_FRAGMENTGOALSETGOALSELECTIONLOCATION: {
                if ("layout/fragment_goalset_goal_selection_location_0".equals(tag)) {
                    return new FragmentGoalsetGoalSelectionLocationBindingImpl(component, view);
                }
                // Same failure rule as in the first range: an exact tag mismatch throws instead of
                // falling through to null.
                throw new IllegalArgumentException("The tag for fragment_goalset_goal_selection_location is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETGOALSELECTIONQUANTITATIVE: {
                if ("layout/fragment_goalset_goal_selection_quantitative_0".equals(tag)) {
                    return new FragmentGoalsetGoalSelectionQuantitativeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_goal_selection_quantitative is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTGOALSETLOGOPICKER: {
                if ("layout/fragment_goalset_logo_picker_0".equals(tag)) {
                    return new FragmentGoalsetLogoPickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_goalset_logo_picker is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTSTATISTICS: {
                // fragment_statistics: the default and landscape variants share
                // R.layout.fragment_statistics, and the tag alone picks which of the two generated
                // classes is built.
                if ("layout/fragment_statistics_0".equals(tag)) {
                    return new FragmentStatisticsBindingImpl(component, view);
                }
                if ("layout-land/fragment_statistics_0".equals(tag)) {
                    return new FragmentStatisticsBindingLandImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_statistics is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTSTATISTICSEDIT: {
                if ("layout/fragment_statistics_edit_0".equals(tag)) {
                    return new FragmentStatisticsEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_statistics_edit is invalid. Received: " + tag);
            }
            case LAYOUT_HOMEBUTTON: {
                if ("layout/home_button_0".equals(tag)) {
                    // As with activity_home_buttons, the root is wrapped in a one-element array
                    // because HomeButtonBindingImpl is built from an array of roots.
                    return new HomeButtonBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for home_button is invalid. Received: " + tag);
            }
            case LAYOUT_INSTRUCTIONVIEW: {
                if ("layout/instruction_view_0".equals(tag)) {
                    return new InstructionViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for instruction_view is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMCONTESTDETAILEDRANKING: {
                if ("layout/list_item_contest_detailed_ranking_0".equals(tag)) {
                    return new ListItemContestDetailedRankingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_contest_detailed_ranking is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMCONTESTTEAMMESSAGE: {
                if ("layout/list_item_contest_team_message_0".equals(tag)) {
                    return new ListItemContestTeamMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_contest_team_message is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMDIVIDER: {
                if ("layout/list_item_divider_0".equals(tag)) {
                    return new ListItemDividerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_divider is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMEXTRASCARD: {
                if ("layout/list_item_extras_card_0".equals(tag)) {
                    return new ListItemExtrasCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_extras_card is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMMAPTYPE: {
                if ("layout/list_item_map_type_0".equals(tag)) {
                    return new ListItemMapTypeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_map_type is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPLANNINGELEMENT: {
                if ("layout/list_item_planning_element_0".equals(tag)) {
                    return new ListItemPlanningElementBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_planning_element is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPLANNINGROUNDTRIPLENGTH: {
                if ("layout/list_item_planning_roundtrip_length_0".equals(tag)) {
                    return new ListItemPlanningRoundtripLengthBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_planning_roundtrip_length is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPLANNINGROUNDTRIPSELECTION: {
                if ("layout/list_item_planning_roundtrip_selection_0".equals(tag)) {
                    return new ListItemPlanningRoundtripSelectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_planning_roundtrip_selection is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPLANNINGWAY: {
                if ("layout/list_item_planning_way_0".equals(tag)) {
                    return new ListItemPlanningWayBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_planning_way is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPLANNINGWAYPOINT: {
                if ("layout/list_item_planning_waypoint_0".equals(tag)) {
                    return new ListItemPlanningWaypointBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_planning_waypoint is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMSELECTWAYPOINT: {
                if ("layout/list_item_select_waypoint_0".equals(tag)) {
                    return new ListItemSelectWaypointBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_select_waypoint is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMSTATISTICSEDIT: {
                if ("layout/list_item_statistics_edit_0".equals(tag)) {
                    return new ListItemStatisticsEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_statistics_edit is invalid. Received: " + tag);
            }
            case LAYOUT_MAPINFOWINDOW: {
                if ("layout/map_infowindow_0".equals(tag)) {
                    return new MapInfowindowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for map_infowindow is invalid. Received: " + tag);
            }
            case LAYOUT_PAGEVIEWWAYCHARTCONTENT: {
                // The tag string and the binding class both follow the layout name
                // page_view_pelbetor_content, the same name the static block pairs with this
                // constant.
                if ("layout/page_view_pelbetor_content_0".equals(tag)) {
                    return new PageViewPelbetorContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for page_view_pelbetor_content is invalid. Received: " + tag);
            }
            case LAYOUT_RADIOGROUPMAPSTYLE: {
                // A root inflated from layout-night carries that folder in its tag and gets
                // RadioGroupMapStyleBindingNightImpl. The default tag gets
                // RadioGroupMapStyleBindingImpl.
                if ("layout/radio_group_map_style_0".equals(tag)) {
                    return new RadioGroupMapStyleBindingImpl(component, view);
                }
                if ("layout-night/radio_group_map_style_0".equals(tag)) {
                    return new RadioGroupMapStyleBindingNightImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for radio_group_map_style is invalid. Received: " + tag);
            }
            case LAYOUT_RADIOGROUPROUNDTRIPROUTINGPROFILE: {
                if ("layout/radio_group_roundtrip_routing_profile_0".equals(tag)) {
                    return new RadioGroupRoundtripRoutingProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for radio_group_roundtrip_routing_profile is invalid. Received: " + tag);
            }
            case LAYOUT_RADIOGROUPROUTINGPROFILE: {
                if ("layout/radio_group_routing_profile_0".equals(tag)) {
                    return new RadioGroupRoutingProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for radio_group_routing_profile is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETHEADERWAYPLANNING: {
                if ("layout/sheet_header_way_planning_0".equals(tag)) {
                    return new SheetHeaderWayPlanningBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_header_way_planning is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETVIEWCOMPOSE: {
                if ("layout/sheet_view_compose_0".equals(tag)) {
                    return new SheetViewComposeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_view_compose is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETVIEWUSERREPORT: {
                if ("layout/sheet_view_user_report_0".equals(tag)) {
                    return new SheetViewUserReportBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_view_user_report is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETVIEWWAYDETAILS: {
                if ("layout/sheet_view_way_details_0".equals(tag)) {
                    return new SheetViewWayDetailsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_view_way_details is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETVIEWWAYPLANNING: {
                if ("layout/sheet_view_way_planning_0".equals(tag)) {
                    return new SheetViewWayPlanningBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_view_way_planning is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETVIEWWAYPLANNINGROUNDTRIP: {
                if ("layout/sheet_view_way_planning_roundtrip_0".equals(tag)) {
                    return new SheetViewWayPlanningRoundtripBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_view_way_planning_roundtrip is invalid. Received: " + tag);
            }
            case LAYOUT_SHEETVIEWWAYPLANNINGSTARTTARGET: {
                if ("layout/sheet_view_way_planning_start_target_0".equals(tag)) {
                    return new SheetViewWayPlanningStartTargetBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sheet_view_way_planning_start_target is invalid. Received: " + tag);
            }
            case LAYOUT_SPINNERITEM: {
                if ("layout/spinner_item_0".equals(tag)) {
                    return new SpinnerItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
            }
            case LAYOUT_STATISTICSCHARTLISTVIEW: {
                if ("layout/statistics_chart_list_view_0".equals(tag)) {
                    return new StatisticsChartListViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for statistics_chart_list_view is invalid. Received: " + tag);
            }
            case LAYOUT_STATISTICSCHARTPREVIEW: {
                if ("layout/statistics_chart_preview_0".equals(tag)) {
                    return new StatisticsChartPreviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for statistics_chart_preview is invalid. Received: " + tag);
            }
            case LAYOUT_STATISTICSCHARTVIEW: {
                if ("layout/statistics_chart_view_0".equals(tag)) {
                    return new StatisticsChartViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for statistics_chart_view is invalid. Received: " + tag);
            }
            case LAYOUT_STATISTICSMETAVIEW: {
                if ("layout/statistics_meta_view_0".equals(tag)) {
                    return new StatisticsMetaViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for statistics_meta_view is invalid. Received: " + tag);
            }
            case LAYOUT_WAYFILTERHEADERVIEW: {
                if ("layout/way_filter_header_view_0".equals(tag)) {
                    return new WayFilterHeaderViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for way_filter_header_view is invalid. Received: " + tag);
            }
            // Internal id 88, the last layout alphabetically; the one added after it takes id 89,
            // still inside this method's range.
            case LAYOUT_WAYLINECHARTLAYOUT: {
                if ("layout/way_line_chart_layout_0".equals(tag)) {
                    return new WayLineChartLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for way_line_chart_layout is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMCONTESTRANKINGTYPE: {
                // Id 89 needs no change in getDataBinder, because (89 - 1) / 50 = 1 still routes
                // here.
                if ("layout/list_item_contest_ranking_type_0".equals(tag)) {
                    return new ListItemContestRankingTypeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_contest_ranking_type is invalid. Received: " + tag);
            }
        }
        // Not reached from getDataBinder, since offset 1 only passes ids 51 through 89 and each
        // has a case above.
        return null;
    }

    /**
     * Builds a binding from several root views. Only activity_home_buttons and home_button have a
     * case here. Any other known layout falls out of the switch and returns null instead of
     * throwing, and a null or empty array returns null before any lookup.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first because views[0] is read below. An empty array would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked; the tags of the other roots in the array are
            // not read here.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // With only two cases, there is no split by range here; the switch goes straight to
            // the internal ids.
            switch(localizedLayoutId) {
              case  LAYOUT_ACTIVITYHOMEBUTTONS: {
                if ("layout/activity_home_buttons_0".equals(tag)) {
                    // The whole array is passed on, whereas the single-view path wraps its one
                    // root. The tag test is the same, so a mismatch throws the same message from
                    // either overload.
                    return new ActivityHomeButtonsBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for activity_home_buttons is invalid. Received: " + tag);
              }
              case  LAYOUT_HOMEBUTTON: {
                if ("layout/home_button_0".equals(tag)) {
                    // The whole array goes to HomeButtonBindingImpl. Only views[0] has had its tag
                    // checked.
                    return new HomeButtonBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for home_button is invalid. Received: " + tag);
              }
            }
        }
        // Also reached for known layouts other than the two above. For example, activity_home has
        // internal id 16, matches no case, and ends here with null.
        return null;
    }

    /**
     * Names one further mapper, from the androidx data binding base adapters library, as a
     * dependency of this one. Each call creates a new list and a new mapper, and the capacity of 1
     * fits the single add.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name is required because this class has the same simple name,
        // DataBinderMapperImpl. Without it, the reference would resolve to this class itself.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a numeric binding property id into its name through InnerBrLookup. SparseArray.get
     * returns null for an id with no entry, so any id outside 0 through 17 gives null rather than
     * an exception.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Returns the layout id for a root-view tag, or 0 for a tag of no layout of this module.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is consulted. HashMap.get(null) would also find no
        // entry here, so the result is the same, but the check makes it explicit.
        if (tag == null) {
            return 0;
        }
        // Variant tags resolve to the same id. For example, both layout/activity_recorder_0 and
        // layout-land/activity_recorder_0 give R.layout.activity_recorder.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        // The Integer is unboxed only after the null test, because unboxing the null returned for
        // an unknown tag would throw NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Keeps the tag table in a nested class. The JVM initializes a nested class only on its first
     * use, so the table is built on the first getLayoutId call, not when the outer class loads.
     */
    private static class InnerLayoutIdLookup {
        /**
         * 100 entries in total: one per layout (89), plus the extra variants. Those are four more
         * for activity_home, and one more each for activity_recorder,
         * activity_recorder_userdata_box, activity_user_report, activity_way_planning_and_details,
         * fragment_goalset_detail, fragment_statistics and radio_group_map_style. That gives 89 +
         * 4 + 7 = 100.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(100);

        static {
            // Keys are the exact tag strings that the range methods compare against. A tag
            // accepted there but absent here would make getLayoutId return 0 for it.
            sKeys.put("layout/activity_add_favorite_0", org.mibevel.lib.R.layout.activity_add_favorite);
            sKeys.put("layout/activity_choose_continent_0", org.mibevel.lib.R.layout.activity_choose_continent);
            sKeys.put("layout/activity_contest_create_team_0", org.mibevel.lib.R.layout.activity_contest_create_team);
            sKeys.put("layout/activity_contest_details_0", org.mibevel.lib.R.layout.activity_contest_details);
            sKeys.put("layout/activity_contest_details_teams_0", org.mibevel.lib.R.layout.activity_contest_details_teams);
            sKeys.put("layout/activity_contest_group_selection_0", org.mibevel.lib.R.layout.activity_contest_group_selection);
            sKeys.put("layout/activity_contest_heatmap_0", org.mibevel.lib.R.layout.activity_contest_heatmap);
            sKeys.put("layout/activity_contest_list_0", org.mibevel.lib.R.layout.activity_contest_list);
            sKeys.put("layout/activity_contest_ranking_list_0", org.mibevel.lib.R.layout.activity_contest_ranking_list);
            sKeys.put("layout/activity_contest_ranking_overview_0", org.mibevel.lib.R.layout.activity_contest_ranking_overview);
            sKeys.put("layout/activity_contest_ways_0", org.mibevel.lib.R.layout.activity_contest_ways);
            sKeys.put("layout/activity_device_scan_0", org.mibevel.lib.R.layout.activity_device_scan);
            sKeys.put("layout/activity_edit_favorite_0", org.mibevel.lib.R.layout.activity_edit_favorite);
            sKeys.put("layout/activity_extras_0", org.mibevel.lib.R.layout.activity_extras);
            sKeys.put("layout/activity_extras_details_0", org.mibevel.lib.R.layout.activity_extras_details);
            // Five keys for activity_home, one per qualifier folder, all with the same value,
            // which matches the five tests in that layout's case.
            sKeys.put("layout-sw600dp-notlong/activity_home_0", org.mibevel.lib.R.layout.activity_home);
            sKeys.put("layout-land/activity_home_0", org.mibevel.lib.R.layout.activity_home);
            sKeys.put("layout-sw600dp/activity_home_0", org.mibevel.lib.R.layout.activity_home);
            sKeys.put("layout/activity_home_0", org.mibevel.lib.R.layout.activity_home);
            sKeys.put("layout-sw600dp-notlong-land/activity_home_0", org.mibevel.lib.R.layout.activity_home);
            sKeys.put("layout/activity_home_buttons_0", org.mibevel.lib.R.layout.activity_home_buttons);
            sKeys.put("layout/activity_info_webview_0", org.mibevel.lib.R.layout.activity_info_webview);
            sKeys.put("layout/activity_map_settings_0", org.mibevel.lib.R.layout.activity_map_settings);
            sKeys.put("layout/activity_more_0", org.mibevel.lib.R.layout.activity_more);
            sKeys.put("layout/activity_more_app_info_0", org.mibevel.lib.R.layout.activity_more_app_info);
            sKeys.put("layout/activity_my_traffic_0", org.mibevel.lib.R.layout.activity_my_traffic);
            sKeys.put("layout/activity_offlinemaps_0", org.mibevel.lib.R.layout.activity_offlinemaps);
            sKeys.put("layout/activity_offlinemaps_mapview_0", org.mibevel.lib.R.layout.activity_offlinemaps_mapview);
            sKeys.put("layout/activity_offlinemaps_mapview_legend_0", org.mibevel.lib.R.layout.activity_offlinemaps_mapview_legend);
            sKeys.put("layout/activity_recorder_0", org.mibevel.lib.R.layout.activity_recorder);
            sKeys.put("layout-land/activity_recorder_0", org.mibevel.lib.R.layout.activity_recorder);
            sKeys.put("layout-land/activity_recorder_userdata_box_0", org.mibevel.lib.R.layout.activity_recorder_userdata_box);
            sKeys.put("layout/activity_recorder_userdata_box_0", org.mibevel.lib.R.layout.activity_recorder_userdata_box);
            sKeys.put("layout/activity_recorder_userdata_speedometer_0", org.mibevel.lib.R.layout.activity_recorder_userdata_speedometer);
            sKeys.put("layout/activity_select_e_bike_0", org.mibevel.lib.R.layout.activity_select_e_bike);
            sKeys.put("layout/activity_settings_0", org.mibevel.lib.R.layout.activity_settings);
            sKeys.put("layout/activity_settings_coupon_code_0", org.mibevel.lib.R.layout.activity_settings_coupon_code);
            sKeys.put("layout/activity_settings_instructions_0", org.mibevel.lib.R.layout.activity_settings_instructions);
            sKeys.put("layout/activity_user_profile_0", org.mibevel.lib.R.layout.activity_user_profile);
            sKeys.put("layout-land/activity_user_report_0", org.mibevel.lib.R.layout.activity_user_report);
            sKeys.put("layout/activity_user_report_0", org.mibevel.lib.R.layout.activity_user_report);
            sKeys.put("layout-land/activity_way_planning_and_details_0", org.mibevel.lib.R.layout.activity_way_planning_and_details);
            sKeys.put("layout/activity_way_planning_and_details_0", org.mibevel.lib.R.layout.activity_way_planning_and_details);
            sKeys.put("layout/activity_waypoint_select_goal_0", org.mibevel.lib.R.layout.activity_waypoint_select_goal);
            sKeys.put("layout/activity_waypoint_select_list_0", org.mibevel.lib.R.layout.activity_waypoint_select_list);
            sKeys.put("layout/dialog_contest_team_messages_0", org.mibevel.lib.R.layout.dialog_contest_team_messages);
            sKeys.put("layout/extras_premium_subscriptions_price_view_0", org.mibevel.lib.R.layout.extras_premium_subscriptions_price_view);
            sKeys.put("layout/fragment_contest_my_team_0", org.mibevel.lib.R.layout.fragment_contest_my_team);
            sKeys.put("layout/fragment_contest_teams_0", org.mibevel.lib.R.layout.fragment_contest_teams);
            sKeys.put("layout/fragment_feedback_0", org.mibevel.lib.R.layout.fragment_feedback);
            sKeys.put("layout/fragment_feedback_container_0", org.mibevel.lib.R.layout.fragment_feedback_container);
            sKeys.put("layout/fragment_filtered_ways_0", org.mibevel.lib.R.layout.fragment_filtered_ways);
            sKeys.put("layout/fragment_goals_0", org.mibevel.lib.R.layout.fragment_goals);
            sKeys.put("layout/fragment_goalset_browser_0", org.mibevel.lib.R.layout.fragment_goalset_browser);
            sKeys.put("layout/fragment_goalset_browser_goalsets_0", org.mibevel.lib.R.layout.fragment_goalset_browser_goalsets);
            sKeys.put("layout/fragment_goalset_detail_0", org.mibevel.lib.R.layout.fragment_goalset_detail);
            sKeys.put("layout-land/fragment_goalset_detail_0", org.mibevel.lib.R.layout.fragment_goalset_detail);
            sKeys.put("layout/fragment_goalset_edit_0", org.mibevel.lib.R.layout.fragment_goalset_edit);
            sKeys.put("layout/fragment_goalset_goal_selection_0", org.mibevel.lib.R.layout.fragment_goalset_goal_selection);
            sKeys.put("layout/fragment_goalset_goal_selection_location_0", org.mibevel.lib.R.layout.fragment_goalset_goal_selection_location);
            sKeys.put("layout/fragment_goalset_goal_selection_quantitative_0", org.mibevel.lib.R.layout.fragment_goalset_goal_selection_quantitative);
            sKeys.put("layout/fragment_goalset_logo_picker_0", org.mibevel.lib.R.layout.fragment_goalset_logo_picker);
            sKeys.put("layout/fragment_statistics_0", org.mibevel.lib.R.layout.fragment_statistics);
            sKeys.put("layout-land/fragment_statistics_0", org.mibevel.lib.R.layout.fragment_statistics);
            sKeys.put("layout/fragment_statistics_edit_0", org.mibevel.lib.R.layout.fragment_statistics_edit);
            sKeys.put("layout/home_button_0", org.mibevel.lib.R.layout.home_button);
            sKeys.put("layout/instruction_view_0", org.mibevel.lib.R.layout.instruction_view);
            sKeys.put("layout/list_item_contest_detailed_ranking_0", org.mibevel.lib.R.layout.list_item_contest_detailed_ranking);
            sKeys.put("layout/list_item_contest_team_message_0", org.mibevel.lib.R.layout.list_item_contest_team_message);
            sKeys.put("layout/list_item_divider_0", org.mibevel.lib.R.layout.list_item_divider);
            sKeys.put("layout/list_item_extras_card_0", org.mibevel.lib.R.layout.list_item_extras_card);
            sKeys.put("layout/list_item_map_type_0", org.mibevel.lib.R.layout.list_item_map_type);
            sKeys.put("layout/list_item_planning_element_0", org.mibevel.lib.R.layout.list_item_planning_element);
            sKeys.put("layout/list_item_planning_roundtrip_length_0", org.mibevel.lib.R.layout.list_item_planning_roundtrip_length);
            sKeys.put("layout/list_item_planning_roundtrip_selection_0", org.mibevel.lib.R.layout.list_item_planning_roundtrip_selection);
            sKeys.put("layout/list_item_planning_way_0", org.mibevel.lib.R.layout.list_item_planning_way);
            sKeys.put("layout/list_item_planning_waypoint_0", org.mibevel.lib.R.layout.list_item_planning_waypoint);
            sKeys.put("layout/list_item_select_waypoint_0", org.mibevel.lib.R.layout.list_item_select_waypoint);
            sKeys.put("layout/list_item_statistics_edit_0", org.mibevel.lib.R.layout.list_item_statistics_edit);
            sKeys.put("layout/map_infowindow_0", org.mibevel.lib.R.layout.map_infowindow);
            sKeys.put("layout/page_view_pelbetor_content_0", org.mibevel.lib.R.layout.page_view_pelbetor_content);
            sKeys.put("layout/radio_group_map_style_0", org.mibevel.lib.R.layout.radio_group_map_style);
            // The night variant's tag maps to the same layout id as the default tag on the line
            // above.
            sKeys.put("layout-night/radio_group_map_style_0", org.mibevel.lib.R.layout.radio_group_map_style);
            sKeys.put("layout/radio_group_roundtrip_routing_profile_0", org.mibevel.lib.R.layout.radio_group_roundtrip_routing_profile);
            sKeys.put("layout/radio_group_routing_profile_0", org.mibevel.lib.R.layout.radio_group_routing_profile);
            sKeys.put("layout/sheet_header_way_planning_0", org.mibevel.lib.R.layout.sheet_header_way_planning);
            sKeys.put("layout/sheet_view_compose_0", org.mibevel.lib.R.layout.sheet_view_compose);
            sKeys.put("layout/sheet_view_user_report_0", org.mibevel.lib.R.layout.sheet_view_user_report);
            sKeys.put("layout/sheet_view_way_details_0", org.mibevel.lib.R.layout.sheet_view_way_details);
            sKeys.put("layout/sheet_view_way_planning_0", org.mibevel.lib.R.layout.sheet_view_way_planning);
            sKeys.put("layout/sheet_view_way_planning_roundtrip_0", org.mibevel.lib.R.layout.sheet_view_way_planning_roundtrip);
            sKeys.put("layout/sheet_view_way_planning_start_target_0", org.mibevel.lib.R.layout.sheet_view_way_planning_start_target);
            sKeys.put("layout/spinner_item_0", org.mibevel.lib.R.layout.spinner_item);
            sKeys.put("layout/statistics_chart_list_view_0", org.mibevel.lib.R.layout.statistics_chart_list_view);
            sKeys.put("layout/statistics_chart_preview_0", org.mibevel.lib.R.layout.statistics_chart_preview);
            sKeys.put("layout/statistics_chart_view_0", org.mibevel.lib.R.layout.statistics_chart_view);
            sKeys.put("layout/statistics_meta_view_0", org.mibevel.lib.R.layout.statistics_meta_view);
            sKeys.put("layout/way_filter_header_view_0", org.mibevel.lib.R.layout.way_filter_header_view);
            sKeys.put("layout/way_line_chart_layout_0", org.mibevel.lib.R.layout.way_line_chart_layout);
            // Put last; the order of puts into a HashMap has no bearing on lookups, only the key
            // string does.
            sKeys.put("layout/list_item_contest_ranking_type_0", org.mibevel.lib.R.layout.list_item_contest_ranking_type);
        }
    }

    /**
     * Maps each binding property id to its name, with 0 reserved for _all. As a nested class, it
     * is initialized on the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 18 matches the 18 puts below, ids 0 through 17.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(18);

        static {
            // Id 0 names _all rather than a single property. Ids 1 to 17 follow in alphabetical
            // order of name.
            sKeys.put(0, "_all");
            sKeys.put(1, "averageSpeedString");
            sKeys.put(2, "bikeType");
            sKeys.put(3, "bodySizeString");
            sKeys.put(4, "bodyWeightString");
            sKeys.put(5, "carCostsInCentPerKmString");
            sKeys.put(6, "co2EmissionsPerKmString");
            sKeys.put(7, "dateOfBirth");
            sKeys.put(8, "detailsViewModel");
            sKeys.put(9, "mailAddress");
            sKeys.put(10, "planningViewModel");
            sKeys.put(11, "profileImage");
            sKeys.put(12, "publishedProfile");
            sKeys.put(13, "publishedWays");
            sKeys.put(14, "subscribedToNewsletter");
            sKeys.put(15, "userName");
            sKeys.put(16, "viewModel");
            // Highest id in the table. convertBrIdToString(18) or any larger id therefore returns
            // null.
            sKeys.put(17, "wayPrivacy");
        }
    }
}
