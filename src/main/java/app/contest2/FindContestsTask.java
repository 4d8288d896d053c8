package app.contest2;

import android.content.Context;

import app.contest.ContestWrapper;

import io.swagger.client.model.Contest;
import io.swagger.client.model.ContestsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Task to retrieve contests.
 *
 */

public class FindContestsTask extends ContestTask {

    /**
     * Filled with one ContestWrapper per returned contest. It stays empty on failure.
     */
    private final List<ContestWrapper> contests;
    private final Integer offset;
    private final Integer limit;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     */
    public FindContestsTask(Context context) {
        // Here offset and limit are null, and they are passed to the API unchanged.
        this(context, null, null);
    }


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param offset The offset of searching contest.
     * @param limit The limit of contests to search.
     */
    public FindContestsTask(Context context, Integer offset, Integer limit) {
        super(context);
        this.offset = offset;
        this.limit = limit;
        contests = new ArrayList<>();
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        // Contests are looked up by the running application's package name, so the result depends
        // on which app runs the task.
        ContestsResponse response = contestApi.contestFindContestsGet(context.getApplicationContext().getPackageName(), offset, limit);

        // A missing response or list means failure, while an empty list means success.
        if ((response == null) || (response.getContests() == null)) {
            return;
        }

        for (Contest contest : response.getContests()) {
            contests.add(new ContestWrapper(contest));
        }

        succeeded = true;
    }


    /**
     * Gets the contests.
     * @return The contests.
     */
    public List<ContestWrapper> getContests() {
        return contests;
    }
}
