package app.contest2;

import android.content.Context;

import app.contest.TeamWrapper;

import io.swagger.client.model.ContestTeam;
import io.swagger.client.model.ContestTeamsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve teams of a top level.
 *
 */

public class FindTeamsByTopLevelTask extends ContestTask {

    /**
     * Filled with one TeamWrapper per returned team, in response order. It stays empty on failure.
     */
    private final List<TeamWrapper> teams;
    private final int topLevelId;
    private final int categoryId;
    private final int offset;
    private final int limit;
    private final String filter;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param topLevelId The top level id to search in.
     * @param categoryId The category id to search in.
     * @param offset The offset for searching.
     * @param limit The maximum number of teams to return.
     * @param filter The filter text for searching.
     */
    public FindTeamsByTopLevelTask(Context context, int topLevelId, int categoryId, int offset, int limit, String filter) {
        super(context);
        this.topLevelId = topLevelId;
        this.categoryId = categoryId;
        this.offset = offset;
        this.limit = limit;
        // A null filter becomes an empty string, so the request never carries a null filter.
        this.filter = (filter == null) ? "" : filter;
        teams = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        ContestTeamsResponse response = contestApi.contestFindTeamsByTopLevelIdGet(topLevelId, filter, categoryId, offset, limit);

        // A missing response or list leaves succeeded unset. An empty list still counts as
        // success.
        if ((response == null) || (response.getTeams() == null)) {
            return;
        }

        for (ContestTeam team : response.getTeams()) {
            teams.add(new TeamWrapper(team));
        }

        succeeded = true;
    }


    /**
     * Gets the teams.
     * @return The teams.
     */
    public List<TeamWrapper> getTeams() {
        return teams;
    }
}
