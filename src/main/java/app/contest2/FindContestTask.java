package app.contest2;

import android.content.Context;

import app.contest.ContestWrapper;
import app.contest.MemberInfo;

import io.swagger.client.model.ContestResponse;

/**
 * Task to retrieve all info about a contest.
 *
 */

public class FindContestTask extends ContestTask {

    private final int contestId;
    private ContestWrapper contest;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id to search in.
     */
    public FindContestTask(Context context, int contestId) {
        super(context);
        this.contestId = contestId;
        contest = null;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {

        // Only the response object is checked for null; its contest and own-member parts are
        // wrapped as returned.
        ContestResponse response = contestApi.contestFindContestIdGet(contestId);

        // A null response keeps contest null, so getContest returns null after a failed request.
        if (response == null) {
            return;
        }

        contest = new ContestWrapper(response.getContest());

        contest.setSelection(new MemberInfo(response.getMe()));

        contest.setSelectedTeamId(response.getUnreadTeamMessagesCount());

        succeeded = true;
    }


    /**
     * Gets the contest.
     * @return The contest.
     */
    public ContestWrapper getContest() {
        return contest;
    }
}
