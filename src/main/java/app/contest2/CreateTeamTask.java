package app.contest2;

import android.content.Context;

/**
 * Task to create a team.
 *
 */

public class CreateTeamTask extends ContestTask {

    private final int contestId;
    private final String teamName;
    private final Integer maxMembers;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param teamName The team name.
     * @param maxMembers The maximum number of members within the team.
     */
    public CreateTeamTask(Context context, int contestId, String teamName, Integer maxMembers) {
        super(context);
        this.contestId = contestId;
        this.teamName = teamName;
        // A zero or negative limit is sent as null; for example, both 0 and -1 become null. A null
        // argument throws NullPointerException on unboxing.
        if (maxMembers > 0) {
            this.maxMembers = maxMembers;
        } else {
            this.maxMembers = null;
        }
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestCreateTeamIdPut(contestId, teamName, maxMembers);

        // Success only means the put call returned without throwing.
        succeeded = true;
    }

}
