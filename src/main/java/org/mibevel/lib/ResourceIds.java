/*
 * Maps view and menu item ids from R.id, plus one dimension id from R.dimen, onto public static
 * final int fields that keep the name of the R entry they copy. Fields are ordered by character
 * code, so capitalised names come first and '_' (0x5F) sorts after capital letters but before
 * lowercase ones. An R.id number is what Activity.findViewById and MenuItem.getItemId work with.
 * The one R.dimen field goes to the Resources dimension getters instead. If an entry is removed
 * from R, its line here stops compiling, and the class builds again only once that field is gone
 * too.
 */
package org.mibevel.lib;

/**
 * Holds view and menu item ids the library code reads, and one dimension (resLowerC).
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class ResourceIds
{
    public static final int AddressTextView = R.id.AddressTextView;

    public static final int InformationRow = R.id.InformationRow;

    public static final int ListView = R.id.ListView;

    public static final int MyWays_SearchMap_Container = R.id.MyWays_SearchMap_Container;

    public static final int NameTextView = R.id.NameTextView;

    public static final int SelectedImageView = R.id.SelectedImageView;

    public static final int SwipeLayout = R.id.SwipeLayout;

    public static final int TextView_EmptyWays = R.id.TextView_EmptyWays;

    /**
     * Fourteen action_ ids end in one of three suffixes, _own, _record or _routing, and the same
     * verb has a separate id under each suffix. A handler that treats share alike everywhere must
     * therefore test action_share_own, action_share_record and action_share_routing.
     */
    public static final int action_edit_own = R.id.action_edit_own;

    public static final int action_edit_record = R.id.action_edit_record;

    public static final int action_edit_route_own = R.id.action_edit_route_own;

    public static final int action_edit_route_routing = R.id.action_edit_route_routing;

    public static final int action_edit_routing = R.id.action_edit_routing;

    public static final int action_export_own = R.id.action_export_own;

    public static final int action_export_record = R.id.action_export_record;

    public static final int action_record_own = R.id.action_record_own;

    public static final int action_record_routing = R.id.action_record_routing;

    public static final int action_save_record = R.id.action_save_record;

    public static final int action_save_routing = R.id.action_save_routing;

    public static final int action_share_own = R.id.action_share_own;

    public static final int action_share_record = R.id.action_share_record;

    public static final int action_share_routing = R.id.action_share_routing;

    public static final int basic_setting_description_text = R.id.basic_setting_description_text;

    public static final int basic_setting_name_text = R.id.basic_setting_name_text;

    public static final int headerRoundtripButton = R.id.headerRoundtripButton;

    public static final int headerStartTargetButton = R.id.headerStartTargetButton;

    public static final int list_item_primary_text_view = R.id.list_item_primary_text_view;

    public static final int list_item_secondary_text_view = R.id.list_item_secondary_text_view;

    public static final int list_item_switch = R.id.list_item_switch;

    public static final int menu_search = R.id.menu_search;

    public static final int pager = R.id.pager;

    public static final int ranking_type_rank = R.id.ranking_type_rank;

    public static final int ranking_type_statistics = R.id.ranking_type_statistics;

    public static final int ranking_type_thumbnail = R.id.ranking_type_thumbnail;

    public static final int ranking_type_thumbnail_background = R.id.ranking_type_thumbnail_background;

    public static final int ranking_type_title = R.id.ranking_type_title;

    /**
     * Unlike its neighbours, this field copies R.dimen rather than R.id. Resolve it through
     * Resources.getDimension or getDimensionPixelSize; it is not a view or menu item id.
     */
    public static final int resLowerC = R.dimen.resLowerC;

    public static final int result_list = R.id.result_list;

    /**
     * There are five roundtripProfile buttons and six routingProfile buttons. Daily, Mtb, Racer,
     * SPedelec and Tourism occur in both groups, while Shortest occurs only in the routing group.
     * Code that pairs the two groups cannot map them one to one by position.
     */
    public static final int roundtripProfileDailyButton = R.id.roundtripProfileDailyButton;

    public static final int roundtripProfileMtbButton = R.id.roundtripProfileMtbButton;

    public static final int roundtripProfileRacerButton = R.id.roundtripProfileRacerButton;

    public static final int roundtripProfileSPedelecButton = R.id.roundtripProfileSPedelecButton;

    public static final int roundtripProfileTourismButton = R.id.roundtripProfileTourismButton;

    public static final int routingProfileDailyButton = R.id.routingProfileDailyButton;

    public static final int routingProfileMtbButton = R.id.routingProfileMtbButton;

    /**
     * routingProfileName and routingProfileRadio are not buttons; they sit among the button ids
     * only because of character order.
     */
    public static final int routingProfileName = R.id.routingProfileName;

    public static final int routingProfileRacerButton = R.id.routingProfileRacerButton;

    public static final int routingProfileRadio = R.id.routingProfileRadio;

    public static final int routingProfileSPedelecButton = R.id.routingProfileSPedelecButton;

    public static final int routingProfileShortestButton = R.id.routingProfileShortestButton;

    public static final int routingProfileTourismButton = R.id.routingProfileTourismButton;

    public static final int tabs = R.id.tabs;

    public static final int waypointDragHandle = R.id.waypointDragHandle;
}
