package app.contest2;

import android.content.Context;

/**
 * Task to leave contest.
 *
 */

public class LeaveContestTask extends ContestTask {

    private final int contestId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     */
    public LeaveContestTask(Context context, int contestId) {
        super(context);
        this.contestId = contestId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestLeaveFromContestIdDelete(contestId);

        // No result is read back, so success here only means the delete call returned without
        // throwing.
        succeeded = true;
    }

}
