package org.mibevel.lib.util.wear;

import app.wear.paths.WearPaths;

/**
 * Message paths between the Wear target selection and the phone's SmartwatchService.
 *
 * The values are read from WearPaths when this class is first used, so the application must have
 * called WearPaths.setBasePath before (both Application classes do in onCreate).
 */
public final class Messages {

    /**
     * Watch to phone: send the last targets. No payload.
     */
    public static final String REQUEST_TARGET_LIST = WearPaths.INSTANCE.getRequestLastTargetsPath();

    /**
     * Phone to watch: the last targets, as {"data": [names]}.
     */
    public static final String TARGET_LIST = WearPaths.INSTANCE.getLastTargetsPath();

    /**
     * Watch to phone: search a target. Payload: the search text.
     */
    public static final String SEARCH_TARGET = WearPaths.INSTANCE.getSearchTargetPath();

    /**
     * Phone to watch: the search results, as {"data": [labels]}.
     */
    public static final String SEARCH_RESULTS = WearPaths.INSTANCE.getSearchTargetsPath();

    /**
     * Watch to phone: plan a route to one of the last targets. Payload: its index as text.
     */
    public static final String SELECT_TARGET = WearPaths.INSTANCE.getSelectedLastTargetPath();

    /**
     * Watch to phone: plan a route to one of the search results. Payload: its index as text.
     */
    public static final String SELECT_SEARCH_RESULT = WearPaths.INSTANCE.getSelectedSearchTargetPath();

    private Messages() {
    }
}
