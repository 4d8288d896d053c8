/*
 * Collects string resource ids as public static final int fields, each named exactly like the
 * R.string entry it copies. A reader passes one to Context.getString or Resources.getString and
 * gets the text for the current locale and configuration. The class holds ids, not text: nothing
 * here loads, caches or formats a string. Fields are ordered by character code, with the
 * capitalised block first, then lowercase, and '_' ranked between capitals and lowercase letters.
 * Being abstract, the class cannot be created with new and is read only through its static fields.
 */
package org.mibevel.lib;

/**
 * Holds the string resource ids the library code reads.
 *
 * Every field takes its value from R, so each is a compile-time constant: a class that reads one
 * copies the number in when it is compiled.
 */
public abstract class StringIds
{
    /**
     * ADDRESS_PENDING, loadingAddress and resolving_address are three separate R.string entries
     * with three ids. Swapping one for another in a reader changes which resource is shown, even
     * where the texts happen to agree.
     */
    public static final int ADDRESS_PENDING = R.string.ADDRESS_PENDING;

    /**
     * The two-character names mirror their R.string entries the same way as the longer ones. The
     * right-hand side must name an existing entry, so deleting that resource breaks this line at
     * compile time rather than a reader at run time.
     */
    public static final int C7 = R.string.C7;

    /**
     * There are six _AXIS_LABEL ids (CADENCE, DISTANCE, ELEVATION, PULSE, SPEED, TIME) but only
     * four TITLE_ ids (CADENCE, HEIGHT_PROFILE, PULSE, SPEED). Code that derives a title from an
     * axis name finds no TITLE_ field named DISTANCE, ELEVATION or TIME.
     */
    public static final int CADENCE_AXIS_LABEL = R.string.CADENCE_AXIS_LABEL;

    /**
     * CANCEL, cancel, cancelLabel, button_cancel and matchDialogCancel are five separate R.string
     * entries. Java field names tell case apart, so CANCEL and cancel are two fields holding two
     * different ids.
     */
    public static final int CANCEL = R.string.CANCEL;

    /**
     * CURRENT_POSITION_LABEL, currentPosition and current_position are three ids. Choose by R
     * name, not by similar wording.
     */
    public static final int CURRENT_POSITION_LABEL = R.string.CURRENT_POSITION_LABEL;

    public static final int D7 = R.string.D7;

    /**
     * DEFAULT_ADDRESS and customLocationAddress are separate entries. A reader falling back from
     * one to the other switches resource, not just text.
     */
    public static final int DEFAULT_ADDRESS = R.string.DEFAULT_ADDRESS;

    public static final int DISTANCE_AXIS_LABEL = R.string.DISTANCE_AXIS_LABEL;

    public static final int E7 = R.string.E7;

    public static final int ELEVATION_AXIS_LABEL = R.string.ELEVATION_AXIS_LABEL;

    /**
     * Generic error wording is spread over ERROR_GENERIC, error, error_general, genericError,
     * genericErrorMessage and errorUnknown. ERROR_TITLE and error_title are a further pair that
     * differ only in case and separator. Each resolves on its own, so editing one resource leaves
     * the others unchanged.
     */
    public static final int ERROR_GENERIC = R.string.ERROR_GENERIC;

    public static final int ERROR_TITLE = R.string.ERROR_TITLE;

    public static final int F7 = R.string.F7;

    /**
     * INVALID_LINK and unableToOpenLinkMessage are two distinct entries, not aliases of one
     * resource.
     */
    public static final int INVALID_LINK = R.string.INVALID_LINK;

    /**
     * LOGIN_BUTTON, LOGIN_MESSAGE and LOGIN_TITLE form a capitalised set apart from login,
     * loginError and the login_hint_ pair further down. They sort here only because capitals
     * precede lowercase letters in character code.
     */
    public static final int LOGIN_BUTTON = R.string.LOGIN_BUTTON;

    public static final int LOGIN_MESSAGE = R.string.LOGIN_MESSAGE;

    public static final int LOGIN_TITLE = R.string.LOGIN_TITLE;

    public static final int M1 = R.string.M1;

    public static final int N1 = R.string.N1;

    /**
     * NO_OFFLINE_TILES_AVAILABLE, noOfflineTilesMessage and
     * StringId.offlinemaps_download_progress_no_tiles are three different R.string entries, so
     * each id resolves on its own.
     */
    public static final int NO_OFFLINE_TILES_AVAILABLE = R.string.NO_OFFLINE_TILES_AVAILABLE;

    /**
     * NO_WAYS_IMPORTED and WAYS_IMPORTED are two plain string entries rather than one plurals
     * resource. Picking between them is left to whoever reads them.
     */
    public static final int NO_WAYS_IMPORTED = R.string.NO_WAYS_IMPORTED;

    public static final int PULSE_AXIS_LABEL = R.string.PULSE_AXIS_LABEL;

    public static final int S1 = R.string.S1;

    public static final int SPEED_AXIS_LABEL = R.string.SPEED_AXIS_LABEL;

    /**
     * Names that mix a capital prefix with '_' sort by character code. 'P' is 0x50 and '_' is
     * 0x5F, so SPEED_AXIS_LABEL comes before S_api_routes. S_locate_name still precedes every name
     * starting with T, because 'S' is below 'T'.
     */
    public static final int S_api_routes = R.string.S_api_routes;

    public static final int S_favorite_hint = R.string.S_favorite_hint;

    public static final int S_locate_name = R.string.S_locate_name;

    public static final int T1 = R.string.T1;

    public static final int TIME_AXIS_LABEL = R.string.TIME_AXIS_LABEL;

    public static final int TITLE_CADENCE = R.string.TITLE_CADENCE;

    public static final int TITLE_HEIGHT_PROFILE = R.string.TITLE_HEIGHT_PROFILE;

    public static final int TITLE_PULSE = R.string.TITLE_PULSE;

    public static final int TITLE_SPEED = R.string.TITLE_SPEED;

    public static final int U1 = R.string.U1;

    public static final int V1 = R.string.V1;

    public static final int W = R.string.W;

    public static final int W1 = R.string.W1;

    public static final int W2 = R.string.W2;

    /**
     * The same rule places WAYS_IMPORTED before WAY_NOT_ALLOWED: after the shared "WAY", 'S'
     * (0x53) is below '_' (0x5F).
     */
    public static final int WAYS_IMPORTED = R.string.WAYS_IMPORTED;

    public static final int WAY_NOT_ALLOWED = R.string.WAY_NOT_ALLOWED;

    public static final int WAY_NOT_FOUND = R.string.WAY_NOT_FOUND;

    /**
     * There are four WAY_TYPE_ ids: BOOKMARKS, MY_WAYS, NOT_CHANGED and TITLE. TITLE sorts last
     * purely by character order, so its position says nothing about how it is used.
     */
    public static final int WAY_TYPE_BOOKMARKS = R.string.WAY_TYPE_BOOKMARKS;

    public static final int WAY_TYPE_MY_WAYS = R.string.WAY_TYPE_MY_WAYS;

    public static final int WAY_TYPE_NOT_CHANGED = R.string.WAY_TYPE_NOT_CHANGED;

    public static final int WAY_TYPE_TITLE = R.string.WAY_TYPE_TITLE;

    public static final int X1 = R.string.X1;

    public static final int Y = R.string.Y;

    public static final int Y1 = R.string.Y1;

    public static final int Z1 = R.string.Z1;

    /**
     * The lowercase block begins here. 'a' is 0x61, above every capital letter and above '_', so
     * any name starting with a lowercase letter belongs at or below this line.
     */
    public static final int a2 = R.string.a2;

    /**
     * Whether an entry such as accuracy_format takes format arguments depends on the resource
     * text. getString(id, args) fills placeholders, while getString(id) returns the text with any
     * placeholders left in place.
     */
    public static final int accuracy_format = R.string.accuracy_format;

    public static final int action_open = R.string.action_open;

    public static final int action_reconnect = R.string.action_reconnect;

    public static final int activateLabel = R.string.activateLabel;

    public static final int app_name = R.string.app_name;

    public static final int autoReconnectDetails = R.string.autoReconnectDetails;

    public static final int autoReconnectTitle = R.string.autoReconnectTitle;

    /**
     * autoRecordingNoticeActive, autoRecordingNoticeArg and autoRecordingNoticeInactive are three
     * ids under one prefix. The auto_recording_notification_ pair sorts after them because,
     * following "auto", 'R' (0x52) ranks below '_'.
     */
    public static final int autoRecordingNoticeActive = R.string.autoRecordingNoticeActive;

    public static final int autoRecordingNoticeArg = R.string.autoRecordingNoticeArg;

    public static final int autoRecordingNoticeInactive = R.string.autoRecordingNoticeInactive;

    public static final int auto_recording_notification_action = R.string.auto_recording_notification_action;

    public static final int auto_recording_notification_text = R.string.auto_recording_notification_text;

    public static final int b2 = R.string.b2;

    public static final int background_notification_title = R.string.background_notification_title;

    public static final int battery_optimization_message = R.string.battery_optimization_message;

    public static final int bicycle_node_title = R.string.bicycle_node_title;

    /**
     * Billing failures have four ids in two Title and Message pairs, billingError and
     * billingSetupError. Nothing here ties a title to its message, so pairing them correctly is up
     * to the reader.
     */
    public static final int billingErrorMessage = R.string.billingErrorMessage;

    public static final int billingErrorTitle = R.string.billingErrorTitle;

    public static final int billingSetupErrorMessage = R.string.billingSetupErrorMessage;

    public static final int billingSetupErrorTitle = R.string.billingSetupErrorTitle;

    /**
     * bluetoothRequiredMessage and bluetoothRequiredTitle form one pair. bluetoothNotAvailable and
     * bluetoothProductHint stand alone.
     */
    public static final int bluetoothNotAvailable = R.string.bluetoothNotAvailable;

    public static final int bluetoothProductHint = R.string.bluetoothProductHint;

    public static final int bluetoothRequiredMessage = R.string.bluetoothRequiredMessage;

    public static final int bluetoothRequiredTitle = R.string.bluetoothRequiredTitle;

    public static final int bottomButtonsTooltip = R.string.bottomButtonsTooltip;

    public static final int boughtButtonLabel = R.string.boughtButtonLabel;

    /**
     * There are six button_ ids: cancel, delete, not_now, ok, save and save_existing. button_ok
     * differs from ok, and button_cancel from cancel, by R name and therefore by id.
     */
    public static final int button_cancel = R.string.button_cancel;

    public static final int button_delete = R.string.button_delete;

    public static final int button_not_now = R.string.button_not_now;

    public static final int button_ok = R.string.button_ok;

    public static final int button_save = R.string.button_save;

    public static final int button_save_existing = R.string.button_save_existing;

    public static final int c2 = R.string.c2;

    /**
     * Units appear twice under different names: cadenceUnit and unit_cadence, co2Unit and
     * unit_co2, pulseUnit and unit_pulse. unit_kcal has no camel-case partner, and each name is
     * its own id.
     */
    public static final int cadenceUnit = R.string.cadenceUnit;

    public static final int calculate_error = R.string.calculate_error;

    public static final int canadaAreaName = R.string.canadaAreaName;

    public static final int cancel = R.string.cancel;

    public static final int cancelLabel = R.string.cancelLabel;

    public static final int cancelRecordingLabel = R.string.cancelRecordingLabel;

    public static final int categoriesTitle = R.string.categoriesTitle;

    public static final int category_limit_reached = R.string.category_limit_reached;

    /**
     * Five channel prefixes (contest, default, info, offline_maps, tbt) each have a _name id and a
     * _description id, ten in all. Within each prefix, description sorts before name.
     */
    public static final int channel_contest_description = R.string.channel_contest_description;

    public static final int channel_contest_name = R.string.channel_contest_name;

    public static final int channel_default_description = R.string.channel_default_description;

    public static final int channel_default_name = R.string.channel_default_name;

    public static final int channel_info_description = R.string.channel_info_description;

    public static final int channel_info_name = R.string.channel_info_name;

    public static final int channel_offline_maps_description = R.string.channel_offline_maps_description;

    public static final int channel_offline_maps_name = R.string.channel_offline_maps_name;

    public static final int channel_tbt_description = R.string.channel_tbt_description;

    public static final int channel_tbt_name = R.string.channel_tbt_name;

    public static final int chooseContinentTitle = R.string.chooseContinentTitle;

    public static final int co2Unit = R.string.co2Unit;

    /**
     * confirmJoinTeam and confirmJoinTeamWithCaptain are separate ids. A name that is a prefix of
     * another always sorts first, which is why the shorter one leads.
     */
    public static final int confirmJoinTeam = R.string.confirmJoinTeam;

    public static final int confirmJoinTeamWithCaptain = R.string.confirmJoinTeamWithCaptain;

    public static final int confirmLabel = R.string.confirmLabel;

    public static final int confirmMemberAction = R.string.confirmMemberAction;

    public static final int confirmObserverAction = R.string.confirmObserverAction;

    public static final int confirmTeamEditor = R.string.confirmTeamEditor;

    /**
     * confirmTeamMemberAction precedes confirmTeamMembers because 'A' (0x41) is below 's' (0x73)
     * at the first differing character.
     */
    public static final int confirmTeamInvites = R.string.confirmTeamInvites;

    public static final int confirmTeamMemberAction = R.string.confirmTeamMemberAction;

    public static final int confirmTeamMembers = R.string.confirmTeamMembers;

    public static final int contactMessage = R.string.contactMessage;

    public static final int contacts = R.string.contacts;

    public static final int contestControlQuestionHint = R.string.contestControlQuestionHint;

    /**
     * The contest names fall into two blocks, camel-case contest... and contest_..., split by
     * character order. contestWrongControlAnswer precedes contest_create_team_description because
     * 'W' (0x57) is below '_'.
     */
    public static final int contestDetailsTitle = R.string.contestDetailsTitle;

    public static final int contestDevelopedFor = R.string.contestDevelopedFor;

    public static final int contestEmailDomainNotAccepted = R.string.contestEmailDomainNotAccepted;

    public static final int contestFinishedCategoryMessage = R.string.contestFinishedCategoryMessage;

    public static final int contestFinishedMessage = R.string.contestFinishedMessage;

    public static final int contestFootnote = R.string.contestFootnote;

    public static final int contestIsFull = R.string.contestIsFull;

    public static final int contestListTitle = R.string.contestListTitle;

    public static final int contestNotFound = R.string.contestNotFound;

    public static final int contestTeamsInfo = R.string.contestTeamsInfo;

    public static final int contestTeamsNotEditable = R.string.contestTeamsNotEditable;

    public static final int contestTeamsTitle = R.string.contestTeamsTitle;

    public static final int contestUserCreatedControlQuestion = R.string.contestUserCreatedControlQuestion;

    public static final int contestWrongControlAnswer = R.string.contestWrongControlAnswer;

    public static final int contest_create_team_description = R.string.contest_create_team_description;

    /**
     * This is the longest name of the contest_create_team_ group. It follows
     * contest_create_team_description because the shorter name is its prefix.
     */
    public static final int contest_create_team_description_captain_confirmation = R.string.contest_create_team_description_captain_confirmation;

    public static final int contest_create_team_invalid_input = R.string.contest_create_team_invalid_input;

    public static final int contest_create_team_title = R.string.contest_create_team_title;

    public static final int contest_rules = R.string.contest_rules;

    public static final int contest_title = R.string.contest_title;

    /**
     * contest_way_deselect and contest_way_deselect_message are two ids. The contest_ways_ entries
     * come after every contest_way_ entry because '_' is below 's'.
     */
    public static final int contest_way_deselect = R.string.contest_way_deselect;

    public static final int contest_way_deselect_message = R.string.contest_way_deselect_message;

    public static final int contest_way_info_title = R.string.contest_way_info_title;

    public static final int contest_way_warning = R.string.contest_way_warning;

    public static final int contest_ways_empty = R.string.contest_ways_empty;

    public static final int contest_ways_title = R.string.contest_ways_title;

    /**
     * Nine continent ids name regions: Africa, Asia, Australia, Canada, Europe, MiddleAmerica,
     * NewZealand, SouthAmerica and Usa. continentPrimaryButtonLabel sorts among them between
     * NewZealand and SouthAmerica. canadaAreaName and newZealandAreaName are entries separate from
     * continentCanada and continentNewZealand.
     */
    public static final int continentAfrica = R.string.continentAfrica;

    public static final int continentAsia = R.string.continentAsia;

    public static final int continentAustralia = R.string.continentAustralia;

    public static final int continentCanada = R.string.continentCanada;

    public static final int continentEurope = R.string.continentEurope;

    public static final int continentMiddleAmerica = R.string.continentMiddleAmerica;

    public static final int continentNewZealand = R.string.continentNewZealand;

    public static final int continentPrimaryButtonLabel = R.string.continentPrimaryButtonLabel;

    public static final int continentSouthAmerica = R.string.continentSouthAmerica;

    public static final int continentUsa = R.string.continentUsa;

    /**
     * continent_item_name, continent_item_summary and continent_item_title mirror the
     * subscription_item_ triple by suffix, but they are unrelated resources with their own ids.
     */
    public static final int continent_item_name = R.string.continent_item_name;

    public static final int continent_item_summary = R.string.continent_item_summary;

    public static final int continent_item_title = R.string.continent_item_title;

    public static final int continent_locked_hint = R.string.continent_locked_hint;

    public static final int couponError = R.string.couponError;

    public static final int create_own_contest = R.string.create_own_contest;

    public static final int credits_title = R.string.credits_title;

    public static final int currentPosition = R.string.currentPosition;

    public static final int current_position = R.string.current_position;

    public static final int customLocationAddress = R.string.customLocationAddress;

    public static final int d2 = R.string.d2;

    /**
     * day, days, year, years and hours are plain R.string entries, not a plurals resource, so no
     * quantity rule in the resources picks the form. A reader must choose the id itself, and hours
     * has no singular partner field here.
     */
    public static final int day = R.string.day;

    public static final int days = R.string.days;

    public static final int defaultMarkerTitle = R.string.defaultMarkerTitle;

    public static final int deleteWayConfirmation = R.string.deleteWayConfirmation;

    /**
     * lost, reconnect and status each have a _text id and a _title id. found has only
     * device_found_title, and device_hint stands alone.
     */
    public static final int device_found_title = R.string.device_found_title;

    public static final int device_hint = R.string.device_hint;

    public static final int device_lost_text = R.string.device_lost_text;

    public static final int device_lost_title = R.string.device_lost_title;

    public static final int device_reconnect_text = R.string.device_reconnect_text;

    public static final int device_reconnect_title = R.string.device_reconnect_title;

    public static final int device_status_text = R.string.device_status_text;

    public static final int device_status_title = R.string.device_status_title;

    /**
     * The eight direction_ ids are sorted by name, not by bearing: east, north, northeast,
     * northwest, south, southeast, southwest, west. Their order in this list cannot serve as an
     * angle index.
     */
    public static final int direction_east = R.string.direction_east;

    public static final int direction_north = R.string.direction_north;

    public static final int direction_northeast = R.string.direction_northeast;

    public static final int direction_northwest = R.string.direction_northwest;

    public static final int direction_south = R.string.direction_south;

    public static final int direction_southeast = R.string.direction_southeast;

    public static final int direction_southwest = R.string.direction_southwest;

    public static final int direction_west = R.string.direction_west;

    /**
     * There are two title ids here, discardGoalSetChangesTitle and discardNewGoalSetTitle, but
     * only one discardGoalSetMessage and one discardGoalSetConfirm.
     */
    public static final int discardGoalSetChangesTitle = R.string.discardGoalSetChangesTitle;

    public static final int discardGoalSetConfirm = R.string.discardGoalSetConfirm;

    public static final int discardGoalSetMessage = R.string.discardGoalSetMessage;

    public static final int discardNewGoalSetTitle = R.string.discardNewGoalSetTitle;

    public static final int distance_immediate = R.string.distance_immediate;

    public static final int distance_prefix = R.string.distance_prefix;

    public static final int downloadMaps = R.string.downloadMaps;

    public static final int downloadMapsDescription = R.string.downloadMapsDescription;

    public static final int downloadSettings = R.string.downloadSettings;

    public static final int downloadSettingsDescription = R.string.downloadSettingsDescription;

    public static final int e1 = R.string.e1;

    public static final int e2 = R.string.e2;

    public static final int edit = R.string.edit;

    public static final int emptyText = R.string.emptyText;

    public static final int error = R.string.error;

    /**
     * Network failures have five error ids: errorHostLookup, errorLoadingPage, errorNoResponse,
     * errorResponseUnparsable and errorUnknown. heatmapHostLookupError and heatmapLoadError are
     * separate entries with their own ids.
     */
    public static final int errorHostLookup = R.string.errorHostLookup;

    public static final int errorLoadingPage = R.string.errorLoadingPage;

    public static final int errorNoResponse = R.string.errorNoResponse;

    public static final int errorResponseUnparsable = R.string.errorResponseUnparsable;

    public static final int errorUnknown = R.string.errorUnknown;

    public static final int error_general = R.string.error_general;

    public static final int error_title = R.string.error_title;

    public static final int expandedButtonLabel = R.string.expandedButtonLabel;

    public static final int expired = R.string.expired;

    /**
     * export_error precedes export_error_title because it is that name's prefix. The two are
     * distinct ids, one for the title and one for the body by name only.
     */
    public static final int export_confirm = R.string.export_confirm;

    public static final int export_error = R.string.export_error;

    public static final int export_error_title = R.string.export_error_title;

    public static final int export_format_hint = R.string.export_format_hint;

    /**
     * extrasPremiumHalfYearly, extrasPremiumMonthly and extrasPremiumYearly are separate entries
     * from the subscription_ period ids further down, even though the names cover the same three
     * terms.
     */
    public static final int extrasCardSubtitle = R.string.extrasCardSubtitle;

    public static final int extrasContinentBuyButton = R.string.extrasContinentBuyButton;

    public static final int extrasContinentDescription = R.string.extrasContinentDescription;

    public static final int extrasContinentSubtitle = R.string.extrasContinentSubtitle;

    public static final int extrasOfflineMapsTitle = R.string.extrasOfflineMapsTitle;

    public static final int extrasPremiumChangePlanTitle = R.string.extrasPremiumChangePlanTitle;

    public static final int extrasPremiumHalfYearly = R.string.extrasPremiumHalfYearly;

    public static final int extrasPremiumMonthly = R.string.extrasPremiumMonthly;

    public static final int extrasPremiumYearly = R.string.extrasPremiumYearly;

    public static final int extrasTitle = R.string.extrasTitle;

    public static final int f2 = R.string.f2;

    public static final int faq_title = R.string.faq_title;

    /**
     * The favorite names split into favorite..., favorite_... and favorites... blocks.
     * favorite_title precedes favorites because '_' (0x5F) is below 's' (0x73).
     */
    public static final int favoriteAdded = R.string.favoriteAdded;

    public static final int favoriteSaved = R.string.favoriteSaved;

    public static final int favorite_already_exists = R.string.favorite_already_exists;

    public static final int favorite_incomplete_fields = R.string.favorite_incomplete_fields;

    public static final int favorite_save_error = R.string.favorite_save_error;

    public static final int favorite_title = R.string.favorite_title;

    public static final int favorites = R.string.favorites;

    public static final int favoritesCategoryMessage = R.string.favoritesCategoryMessage;

    public static final int favoritesCategoryPositiveButton = R.string.favoritesCategoryPositiveButton;

    public static final int favoritesLimitReached = R.string.favoritesLimitReached;

    public static final int favoritesTitle = R.string.favoritesTitle;

    /**
     * There are eight feedback ids: three questions (feedbackQuestion, feedbackPositiveQuestion,
     * feedbackNegativeQuestion), four replies (mail, no mail, rating, no rating) and
     * feedbackMailSubject. Name order interleaves them, so related ids are not adjacent.
     */
    public static final int feedbackMailReply = R.string.feedbackMailReply;

    public static final int feedbackMailSubject = R.string.feedbackMailSubject;

    public static final int feedbackNegativeQuestion = R.string.feedbackNegativeQuestion;

    public static final int feedbackNoMailReply = R.string.feedbackNoMailReply;

    public static final int feedbackNoRatingReply = R.string.feedbackNoRatingReply;

    public static final int feedbackPositiveQuestion = R.string.feedbackPositiveQuestion;

    public static final int feedbackQuestion = R.string.feedbackQuestion;

    public static final int feedbackRatingReply = R.string.feedbackRatingReply;

    public static final int file_saved_to = R.string.file_saved_to;

    public static final int filteredWaysFirstLabel = R.string.filteredWaysFirstLabel;

    public static final int filteredWaysInfo = R.string.filteredWaysInfo;

    public static final int filteredWaysSecondLabel = R.string.filteredWaysSecondLabel;

    public static final int filteredWaysThirdLabel = R.string.filteredWaysThirdLabel;

    public static final int finishConfiguration = R.string.finishConfiguration;

    public static final int freeCameraTimeoutHint = R.string.freeCameraTimeoutHint;

    public static final int full = R.string.full;

    /**
     * The four gender ids sort alphabetically (Diverse, Female, Male, None). Their position
     * reflects only spelling, not any stored code.
     */
    public static final int genderDiverse = R.string.genderDiverse;

    public static final int genderFemale = R.string.genderFemale;

    public static final int genderMale = R.string.genderMale;

    public static final int genderNone = R.string.genderNone;

    public static final int genericError = R.string.genericError;

    public static final int genericErrorMessage = R.string.genericErrorMessage;

    public static final int geocode_error = R.string.geocode_error;

    public static final int goalComplete = R.string.goalComplete;

    public static final int goalSelectionTitle = R.string.goalSelectionTitle;

    public static final int goalSetBrowseTooltip = R.string.goalSetBrowseTooltip;

    public static final int goalSetBrowserTitle = R.string.goalSetBrowserTitle;

    public static final int goalSetCreateTooltip = R.string.goalSetCreateTooltip;

    public static final int goal_set_limit_reached = R.string.goal_set_limit_reached;

    public static final int goal_sets = R.string.goal_sets;

    /**
     * The seven goal_type_ ids run calories, carbon_dioxide_saving, distance, elevation_down,
     * elevation_up, fuel_saving and time. calories precedes carbon_dioxide_saving because 'l' is
     * below 'r'.
     */
    public static final int goal_type_calories = R.string.goal_type_calories;

    public static final int goal_type_carbon_dioxide_saving = R.string.goal_type_carbon_dioxide_saving;

    public static final int goal_type_distance = R.string.goal_type_distance;

    public static final int goal_type_elevation_down = R.string.goal_type_elevation_down;

    public static final int goal_type_elevation_up = R.string.goal_type_elevation_up;

    public static final int goal_type_fuel_saving = R.string.goal_type_fuel_saving;

    public static final int goal_type_time = R.string.goal_type_time;

    public static final int goalsCategoryMessage = R.string.goalsCategoryMessage;

    public static final int goalsCategoryPositiveButton = R.string.goalsCategoryPositiveButton;

    /**
     * gps_disabled_message and gps_disabled_title form a pair; gps_settings_button sorts after
     * them because 'd' is below 's'.
     */
    public static final int gps_disabled_message = R.string.gps_disabled_message;

    public static final int gps_disabled_title = R.string.gps_disabled_title;

    public static final int gps_settings_button = R.string.gps_settings_button;

    public static final int groupSelectionTitle = R.string.groupSelectionTitle;

    public static final int healthSubtitle = R.string.healthSubtitle;

    public static final int healthTitle = R.string.healthTitle;

    /**
     * heatmap, teamHeatmap, team_heatmap_title and personal_heatmap_title are four separate
     * entries. The similar names do not share a resource.
     */
    public static final int heatmap = R.string.heatmap;

    public static final int heatmapHostLookupError = R.string.heatmapHostLookupError;

    public static final int heatmapLoadError = R.string.heatmapLoadError;

    public static final int height_data_error = R.string.height_data_error;

    public static final int help_chat_title = R.string.help_chat_title;

    public static final int home_notification_action = R.string.home_notification_action;

    public static final int home_notification_text = R.string.home_notification_text;

    public static final int hours = R.string.hours;

    public static final int info_dialog_message = R.string.info_dialog_message;

    public static final int info_notification_text = R.string.info_notification_text;

    public static final int info_window_delete_target = R.string.info_window_delete_target;

    public static final int info_window_delete_waypoint = R.string.info_window_delete_waypoint;

    /**
     * There are thirteen instruction ids: instructionOnto and twelve instruction_ ids.
     * instructionOnto comes first because 'O' (0x4F) is below '_'. label_u_turn is an entry apart
     * from instruction_u_turn.
     */
    public static final int instructionOnto = R.string.instructionOnto;

    public static final int instruction_destination_reached = R.string.instruction_destination_reached;

    public static final int instruction_go_straight = R.string.instruction_go_straight;

    public static final int instruction_head_on = R.string.instruction_head_on;

    public static final int instruction_no_turn = R.string.instruction_no_turn;

    public static final int instruction_turn_left = R.string.instruction_turn_left;

    public static final int instruction_turn_right = R.string.instruction_turn_right;

    public static final int instruction_turn_sharp_left = R.string.instruction_turn_sharp_left;

    public static final int instruction_turn_sharp_right = R.string.instruction_turn_sharp_right;

    public static final int instruction_turn_slight_left = R.string.instruction_turn_slight_left;

    public static final int instruction_turn_slight_right = R.string.instruction_turn_slight_right;

    public static final int instruction_u_turn = R.string.instruction_u_turn;

    public static final int instruction_via_point_reached = R.string.instruction_via_point_reached;

    public static final int introducingTeamStandings = R.string.introducingTeamStandings;

    public static final int invalidAgeError = R.string.invalidAgeError;

    public static final int invalidEmailError = R.string.invalidEmailError;

    public static final int invalidHeightError = R.string.invalidHeightError;

    public static final int invalidWeightError = R.string.invalidWeightError;

    public static final int l6 = R.string.l6;

    /**
     * The six label_ ids run average_speed, elevation, next_street, speed, traveled_distance and
     * u_turn, in character order.
     */
    public static final int label_average_speed = R.string.label_average_speed;

    public static final int label_elevation = R.string.label_elevation;

    public static final int label_next_street = R.string.label_next_street;

    public static final int label_speed = R.string.label_speed;

    public static final int label_traveled_distance = R.string.label_traveled_distance;

    public static final int label_u_turn = R.string.label_u_turn;

    /**
     * languageCode, language_code, urlLanguage and share_url_language are four R.string entries.
     * Because they are read through resources, each can take a different value per locale
     * qualifier, unlike a value written into Java source.
     */
    public static final int languageCode = R.string.languageCode;

    public static final int language_code = R.string.language_code;

    public static final int last_waypoints = R.string.last_waypoints;

    public static final int loadingAddress = R.string.loadingAddress;

    public static final int locationUnavailable = R.string.locationUnavailable;

    public static final int login = R.string.login;

    public static final int loginError = R.string.loginError;

    public static final int login_hint_message = R.string.login_hint_message;

    public static final int login_hint_title = R.string.login_hint_title;

    public static final int map = R.string.map;

    public static final int mapClickHint = R.string.mapClickHint;

    /**
     * There are ten map_style_ ids and three map_type_ ids (3d, alternative, default). The 3d and
     * default styles each have _night forms, and the alternative styles have none.
     */
    public static final int map_style_3d = R.string.map_style_3d;

    public static final int map_style_3d_bicycle = R.string.map_style_3d_bicycle;

    public static final int map_style_3d_bicycle_night = R.string.map_style_3d_bicycle_night;

    public static final int map_style_3d_night = R.string.map_style_3d_night;

    public static final int map_style_alternative = R.string.map_style_alternative;

    public static final int map_style_alternative_bicycle = R.string.map_style_alternative_bicycle;

    public static final int map_style_default = R.string.map_style_default;

    public static final int map_style_default_bicycle = R.string.map_style_default_bicycle;

    public static final int map_style_default_bicycle_night = R.string.map_style_default_bicycle_night;

    public static final int map_style_default_night = R.string.map_style_default_night;

    public static final int map_type_3d = R.string.map_type_3d;

    public static final int map_type_alternative = R.string.map_type_alternative;

    public static final int map_type_default = R.string.map_type_default;

    /**
     * The six matchDialog ids come in three kinds, Cancel, Confirm and Message, each with a
     * Navigation twin sorted right after it. matchingFailed and match_error are separate entries.
     */
    public static final int matchDialogCancel = R.string.matchDialogCancel;

    public static final int matchDialogCancelNavigation = R.string.matchDialogCancelNavigation;

    public static final int matchDialogConfirm = R.string.matchDialogConfirm;

    public static final int matchDialogConfirmNavigation = R.string.matchDialogConfirmNavigation;

    public static final int matchDialogMessage = R.string.matchDialogMessage;

    public static final int matchDialogMessageNavigation = R.string.matchDialogMessageNavigation;

    /**
     * match_error precedes matchedWaySuffix because, after "match", '_' (0x5F) is below 'e'
     * (0x65).
     */
    public static final int match_error = R.string.match_error;

    public static final int matchedWaySuffix = R.string.matchedWaySuffix;

    public static final int matchingFailed = R.string.matchingFailed;

    public static final int memberCountLabel = R.string.memberCountLabel;

    public static final int memberIcon = R.string.memberIcon;

    public static final int menuTooltip = R.string.menuTooltip;

    public static final int missingMembersFormat = R.string.missingMembersFormat;

    public static final int missing_permission_text = R.string.missing_permission_text;

    public static final int moreOfflineMaps = R.string.moreOfflineMaps;

    public static final int myTrafficAlternativeTitle = R.string.myTrafficAlternativeTitle;

    public static final int myTrafficTitle = R.string.myTrafficTitle;

    public static final int networkUnavailable = R.string.networkUnavailable;

    public static final int newZealandAreaName = R.string.newZealandAreaName;

    public static final int new_way_name_suffix = R.string.new_way_name_suffix;

    public static final int news_title = R.string.news_title;

    public static final int nightModeLabelDefault = R.string.nightModeLabelDefault;

    public static final int nightModeLabelTwo = R.string.nightModeLabelTwo;

    public static final int nightModeLabelZero = R.string.nightModeLabelZero;

    /**
     * no starts a run of no... names, because a name that is a prefix of another sorts first. Its
     * counterpart yes is the last field in the class.
     */
    public static final int no = R.string.no;

    public static final int noDevicesFound = R.string.noDevicesFound;

    /**
     * noInternetConnection, noNetworkConnection, no_network_message and networkUnavailable are
     * four distinct ids for similar wording, so each resolves independently.
     */
    public static final int noInternetConnection = R.string.noInternetConnection;

    public static final int noNetworkConnection = R.string.noNetworkConnection;

    public static final int noOfflineMapsDownloaded = R.string.noOfflineMapsDownloaded;

    public static final int noOfflineTilesMessage = R.string.noOfflineTilesMessage;

    public static final int noResultsWithinDistance = R.string.noResultsWithinDistance;

    public static final int noRouteFound = R.string.noRouteFound;

    public static final int noSearchResults = R.string.noSearchResults;

    public static final int noSelection = R.string.noSelection;

    public static final int noTeamMessages = R.string.noTeamMessages;

    public static final int noTeamSelected = R.string.noTeamSelected;

    public static final int no_network_message = R.string.no_network_message;

    public static final int not_available = R.string.not_available;

    /**
     * The offlineMaps... ids precede offline_maps_no_update_message because 'M' (0x4D) is below
     * '_'. NO_OFFLINE_TILES_AVAILABLE and noOfflineMapsDownloaded live elsewhere in the order.
     */
    public static final int offlineMaps = R.string.offlineMaps;

    public static final int offlineMapsDescription = R.string.offlineMapsDescription;

    public static final int offlineMapsDisabledDescription = R.string.offlineMapsDisabledDescription;

    public static final int offlineMapsEnabledDescription = R.string.offlineMapsEnabledDescription;

    public static final int offlineMapsHint = R.string.offlineMapsHint;

    public static final int offlineMapsSubtitle = R.string.offlineMapsSubtitle;

    public static final int offline_maps_no_update_message = R.string.offline_maps_no_update_message;

    /**
     * StringId.ok also reads R.string.ok, so both fields hold the same id and resolve to the same
     * text. button_ok is a different entry.
     */
    public static final int ok = R.string.ok;

    public static final int outOfRangeError = R.string.outOfRangeError;

    public static final int pageTitle = R.string.pageTitle;

    public static final int participants = R.string.participants;

    public static final int personal_heatmap_title = R.string.personal_heatmap_title;

    public static final int playStoreAppId = R.string.playStoreAppId;

    public static final int poi = R.string.poi;

    /**
     * primaryMarkerTitle and secondaryMarkerTitle, and primaryWaypointHint and
     * secondaryWaypointHint, form two pairs. primaryButtonLabel has no secondary partner.
     */
    public static final int primaryButtonLabel = R.string.primaryButtonLabel;

    public static final int primaryMarkerTitle = R.string.primaryMarkerTitle;

    public static final int primaryWaypointHint = R.string.primaryWaypointHint;

    public static final int privacy_policy_title = R.string.privacy_policy_title;

    public static final int progress_message = R.string.progress_message;

    public static final int publicGoalSetInfo = R.string.publicGoalSetInfo;

    public static final int pulseSensorScanTitle = R.string.pulseSensorScanTitle;

    public static final int pulseUnit = R.string.pulseUnit;

    public static final int purchaseButton = R.string.purchaseButton;

    public static final int purchaseFailed = R.string.purchaseFailed;

    public static final int purchaseSuccessful = R.string.purchaseSuccessful;

    public static final int q1 = R.string.q1;

    public static final int registerAction = R.string.registerAction;

    public static final int registration = R.string.registration;

    public static final int replace_original_way = R.string.replace_original_way;

    public static final int resetOfflineMaps = R.string.resetOfflineMaps;

    public static final int resetOfflineMapsConfirmation = R.string.resetOfflineMapsConfirmation;

    public static final int resolving_address = R.string.resolving_address;

    public static final int rideTypeAlternativeLabel = R.string.rideTypeAlternativeLabel;

    public static final int rideTypeDefaultLabel = R.string.rideTypeDefaultLabel;

    /**
     * The nine roundabout_ ids run back, exit, left, left_half, left_sharp, right, right_half,
     * right_sharp and straight. Each base name precedes its _half and _sharp forms as their
     * prefix.
     */
    public static final int roundabout_back = R.string.roundabout_back;

    public static final int roundabout_exit = R.string.roundabout_exit;

    public static final int roundabout_left = R.string.roundabout_left;

    public static final int roundabout_left_half = R.string.roundabout_left_half;

    public static final int roundabout_left_sharp = R.string.roundabout_left_sharp;

    public static final int roundabout_right = R.string.roundabout_right;

    public static final int roundabout_right_half = R.string.roundabout_right_half;

    public static final int roundabout_right_sharp = R.string.roundabout_right_sharp;

    public static final int roundabout_straight = R.string.roundabout_straight;

    public static final int roundtripStartLabel = R.string.roundtripStartLabel;

    public static final int route = R.string.route;

    public static final int routeRequestFailed = R.string.routeRequestFailed;

    public static final int route_saved = R.string.route_saved;

    /**
     * saveRecordedWayOption, saveWayDialogTitle and saveWayRenameOption sort before the save_
     * entries because capitals are below '_'.
     */
    public static final int saveRecordedWayOption = R.string.saveRecordedWayOption;

    public static final int saveWayDialogTitle = R.string.saveWayDialogTitle;

    public static final int saveWayRenameOption = R.string.saveWayRenameOption;

    public static final int save_as_new_way = R.string.save_as_new_way;

    public static final int save_dialog_message = R.string.save_dialog_message;

    public static final int save_dialog_title = R.string.save_dialog_title;

    public static final int save_edited_route_title = R.string.save_edited_route_title;

    public static final int scanning = R.string.scanning;

    public static final int searchIconDescription = R.string.searchIconDescription;

    public static final int searchLabel = R.string.searchLabel;

    public static final int search_address = R.string.search_address;

    public static final int search_hint = R.string.search_hint;

    public static final int secondaryMarkerTitle = R.string.secondaryMarkerTitle;

    public static final int secondaryWaypointHint = R.string.secondaryWaypointHint;

    public static final int selectGoal = R.string.selectGoal;

    public static final int selectLocationTitle = R.string.selectLocationTitle;

    public static final int serviceNotAvailable = R.string.serviceNotAvailable;

    public static final int share_chooser_title = R.string.share_chooser_title;

    public static final int share_sync_failed = R.string.share_sync_failed;

    public static final int share_url_language = R.string.share_url_language;

    /**
     * statisticsEditTitle and statisticsEditTooltip share a prefix. statisticsNoData and
     * statisticsUnavailable are two separate entries.
     */
    public static final int statisticsEditTitle = R.string.statisticsEditTitle;

    public static final int statisticsEditTooltip = R.string.statisticsEditTooltip;

    public static final int statisticsNoData = R.string.statisticsNoData;

    public static final int statisticsUnavailable = R.string.statisticsUnavailable;

    public static final int storageLocation = R.string.storageLocation;

    public static final int subscriptionChangeHint = R.string.subscriptionChangeHint;

    public static final int subscriptionHint = R.string.subscriptionHint;

    public static final int subscription_end_date_title = R.string.subscription_end_date_title;

    /**
     * There are three _period ids, half_yearly, monthly and yearly. They sort by spelling and are
     * separate entries from subscription_end_date_title and subscription_renewal_date_title.
     */
    public static final int subscription_half_yearly_period = R.string.subscription_half_yearly_period;

    public static final int subscription_item_name = R.string.subscription_item_name;

    public static final int subscription_item_summary = R.string.subscription_item_summary;

    public static final int subscription_item_title = R.string.subscription_item_title;

    public static final int subscription_monthly_period = R.string.subscription_monthly_period;

    public static final int subscription_renewal_date_title = R.string.subscription_renewal_date_title;

    /**
     * The numbering of the nine part ids exists only in their names; nothing here joins them.
     * Under character order, a part_10 would sort between part_1 and part_2, because '1' (0x31) is
     * below '2' at the first differing character.
     */
    public static final int subscription_summary_part_1 = R.string.subscription_summary_part_1;

    public static final int subscription_summary_part_2 = R.string.subscription_summary_part_2;

    public static final int subscription_summary_part_3 = R.string.subscription_summary_part_3;

    public static final int subscription_summary_part_4 = R.string.subscription_summary_part_4;

    public static final int subscription_summary_part_5 = R.string.subscription_summary_part_5;

    public static final int subscription_summary_part_6 = R.string.subscription_summary_part_6;

    public static final int subscription_summary_part_7 = R.string.subscription_summary_part_7;

    public static final int subscription_summary_part_8 = R.string.subscription_summary_part_8;

    public static final int subscription_summary_part_9 = R.string.subscription_summary_part_9;

    public static final int subscription_yearly_period = R.string.subscription_yearly_period;

    /**
     * tbt_notifications_disabled_message is an entry apart from channel_tbt_name and
     * channel_tbt_description.
     */
    public static final int tbt_notifications_disabled_message = R.string.tbt_notifications_disabled_message;

    public static final int teamHeatmap = R.string.teamHeatmap;

    public static final int teamLabel = R.string.teamLabel;

    public static final int teamMessagesError = R.string.teamMessagesError;

    public static final int teamSummaryFootnote = R.string.teamSummaryFootnote;

    public static final int team_heatmap_title = R.string.team_heatmap_title;

    public static final int terms_of_service_title = R.string.terms_of_service_title;

    /**
     * timePeriodFormat precedes timeframe because 'P' (0x50) is below 'f' (0x66).
     */
    public static final int timePeriodFormat = R.string.timePeriodFormat;

    public static final int timeframe = R.string.timeframe;

    public static final int title_missing = R.string.title_missing;

    public static final int tooltipWayDetailsStart = R.string.tooltipWayDetailsStart;

    public static final int tooltipWayPlanningSheet = R.string.tooltipWayPlanningSheet;

    public static final int tooltip_record = R.string.tooltip_record;

    public static final int tooltip_save = R.string.tooltip_save;

    /**
     * The five trip_purpose_ ids run home_to_school, home_to_university, home_to_work, leisure and
     * other, in character order.
     */
    public static final int trip_purpose_home_to_school = R.string.trip_purpose_home_to_school;

    public static final int trip_purpose_home_to_university = R.string.trip_purpose_home_to_university;

    public static final int trip_purpose_home_to_work = R.string.trip_purpose_home_to_work;

    public static final int trip_purpose_leisure = R.string.trip_purpose_leisure;

    public static final int trip_purpose_other = R.string.trip_purpose_other;

    public static final int unableToOpenLinkMessage = R.string.unableToOpenLinkMessage;

    public static final int unitHintFormat = R.string.unitHintFormat;

    public static final int unit_cadence = R.string.unit_cadence;

    public static final int unit_co2 = R.string.unit_co2;

    public static final int unit_kcal = R.string.unit_kcal;

    public static final int unit_pulse = R.string.unit_pulse;

    public static final int unnamed_device = R.string.unnamed_device;

    public static final int update = R.string.update;

    public static final int updateMaps = R.string.updateMaps;

    public static final int updateMapsConfirmation = R.string.updateMapsConfirmation;

    public static final int updateMapsDescription = R.string.updateMapsDescription;

    public static final int upgradeDialogButton = R.string.upgradeDialogButton;

    public static final int upgradeDialogText = R.string.upgradeDialogText;

    public static final int urlLanguage = R.string.urlLanguage;

    public static final int userCreatedContestText = R.string.userCreatedContestText;

    public static final int v0 = R.string.v0;

    public static final int v9 = R.string.v9;

    /**
     * There are three camel-case vehicle ids (Bike, Ebike, Spedelec) and four vehicle_ ids (owned
     * or shared, each with bike or ebike). vehicleSpedelec has no vehicle_ counterpart.
     */
    public static final int vehicleBike = R.string.vehicleBike;

    public static final int vehicleEbike = R.string.vehicleEbike;

    public static final int vehicleSpedelec = R.string.vehicleSpedelec;

    public static final int vehicle_owned_bike = R.string.vehicle_owned_bike;

    public static final int vehicle_owned_ebike = R.string.vehicle_owned_ebike;

    public static final int vehicle_shared_bike = R.string.vehicle_shared_bike;

    public static final int vehicle_shared_ebike = R.string.vehicle_shared_ebike;

    /**
     * There are two families of three: visibilityPrivate, visibilityPublic and
     * visibilityRestricted, and visibility_private, visibility_public and visibility_shared. The
     * third names differ, so mapping one family onto the other by name breaks for that entry.
     */
    public static final int visibilityPrivate = R.string.visibilityPrivate;

    public static final int visibilityPublic = R.string.visibilityPublic;

    public static final int visibilityRestricted = R.string.visibilityRestricted;

    public static final int visibility_private = R.string.visibility_private;

    public static final int visibility_public = R.string.visibility_public;

    public static final int visibility_shared = R.string.visibility_shared;

    public static final int waitingForLocation = R.string.waitingForLocation;

    public static final int wayNameMissing = R.string.wayNameMissing;

    public static final int wayNameSuffix = R.string.wayNameSuffix;

    /**
     * Four statuses (Calculated, MyWay, OsmRelation, Premium) each have a Hint id. The Hint id
     * sorts directly after its base name, which is its prefix.
     */
    public static final int wayStatusCalculated = R.string.wayStatusCalculated;

    public static final int wayStatusCalculatedHint = R.string.wayStatusCalculatedHint;

    public static final int wayStatusMyWay = R.string.wayStatusMyWay;

    public static final int wayStatusMyWayHint = R.string.wayStatusMyWayHint;

    public static final int wayStatusOsmRelation = R.string.wayStatusOsmRelation;

    public static final int wayStatusOsmRelationHint = R.string.wayStatusOsmRelationHint;

    public static final int wayStatusPremium = R.string.wayStatusPremium;

    public static final int wayStatusPremiumHint = R.string.wayStatusPremiumHint;

    /**
     * way_cycleway, way_path and way_road sit beside way_prefix only through character order.
     * way_path precedes way_prefix because 'a' is below 'r'.
     */
    public static final int way_cycleway = R.string.way_cycleway;

    public static final int way_path = R.string.way_path;

    public static final int way_prefix = R.string.way_prefix;

    public static final int way_road = R.string.way_road;

    /**
     * way_saved, way_saved_locally and route_saved are three separate entries. way_saved_locally
     * follows way_saved as its longer form.
     */
    public static final int way_saved = R.string.way_saved;

    public static final int way_saved_locally = R.string.way_saved_locally;

    public static final int waypointIconDescription = R.string.waypointIconDescription;

    public static final int waypointSelectLastTitle = R.string.waypointSelectLastTitle;

    /**
     * The three waypoint_ hints (destination, start, stop) are entries separate from
     * primaryWaypointHint and secondaryWaypointHint.
     */
    public static final int waypoint_destination_hint = R.string.waypoint_destination_hint;

    public static final int waypoint_start_hint = R.string.waypoint_start_hint;

    public static final int waypoint_stop_hint = R.string.waypoint_stop_hint;

    public static final int website = R.string.website;

    public static final int year = R.string.year;

    public static final int years = R.string.years;

    /**
     * yes is the last field by character order.
     */
    public static final int yes = R.string.yes;
}
