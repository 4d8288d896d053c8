package app.contest2;

import android.content.Context;

import app.contest.ContestWayWrapper;

import io.swagger.client.model.ContestWay;
import io.swagger.client.model.ContestWaysResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve ways of a member.
 *
 */

public class FindWaysByMemberTask extends ContestTask {

    /**
     * Filled with one ContestWayWrapper per returned way. It stays empty on failure.
     */
    private final List<ContestWayWrapper> ways;
    private final int memberId;
    private final int offset;
    private final int limit;
    private final String filter;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param memberId The member id to search in.
     * @param offset The offset for searching.
     * @param limit The maximum number of ways to return.
     * @param filter The filter text for searching.
     */
    public FindWaysByMemberTask(Context context, int memberId, int offset, int limit, String filter) {
        super(context);
        this.memberId = memberId;
        this.offset = offset;
        this.limit = limit;
        // A null filter becomes an empty string, so the request never carries a null filter.
        this.filter = (filter == null) ? "" : filter;
        ways = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        ContestWaysResponse response = contestApi.contestFindWaysByMemberIdGet(memberId, filter, offset, limit);

        // A missing response or list leaves succeeded unset. An empty list still counts as
        // success.
        if ((response == null) || (response.getWays() == null)) {
            return;
        }

        for (ContestWay way : response.getWays()) {
            ways.add(new ContestWayWrapper(way));
        }

        succeeded = true;
    }


    /**
     * Gets the ways.
     * @return The ways.
     */
    public List<ContestWayWrapper> getWays() {
        return ways;
    }
}
