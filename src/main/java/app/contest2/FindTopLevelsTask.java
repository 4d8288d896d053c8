package app.contest2;

import android.content.Context;

import app.contest.TopLevelInfo;

import io.swagger.client.model.ContestTopLevel;
import io.swagger.client.model.ContestTopLevelsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve top levels of a contest.
 *
 */

public class FindTopLevelsTask extends ContestTask {

    /**
     * Filled with one TopLevelInfo per returned top level, in response order. It stays empty on
     * failure.
     */
    private final List<TopLevelInfo> topLevels;
    private final int contestId;
    private final int offset;
    private final int limit;
    private final String filter;
    private final boolean includeEmpty;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id to search in.
     * @param offset The offset for searching.
     * @param limit The maximum number of top levels to return.
     * @param filter The filter text for searching.
     * @param includeEmpty Flag if empty top levels shall be included.
     */
    public FindTopLevelsTask(Context context, int contestId, int offset, int limit, String filter, boolean includeEmpty) {
        super(context);
        this.contestId = contestId;
        this.offset = offset;
        this.limit = limit;
        // A null filter becomes an empty string, so the request never carries a null filter.
        this.filter = (filter == null) ? "" : filter;
        this.includeEmpty = includeEmpty;
        topLevels = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        // includeEmpty is sent as given and decides whether top levels without entries are
        // requested.
        ContestTopLevelsResponse response = contestApi.contestFindTopLevelsIdGet(contestId, filter, offset, limit, includeEmpty);

        // A missing response or list leaves succeeded unset. An empty list still counts as
        // success.
        if ((response == null) || (response.getTopLevels() == null)) {
            return;
        }

        for (ContestTopLevel topLevel : response.getTopLevels()) {
            topLevels.add(new TopLevelInfo(topLevel));
        }

        succeeded = true;
    }


    /**
     * Gets the top levels.
     * @return The top levels.
     */
    public List<TopLevelInfo> getTopLevels() {
        return topLevels;
    }
}
