package app.contest2;

import android.content.Context;

/**
 * Task to create a team.
 *
 */

public class CreateTeamTask extends ContestTask {

    private final int contestId;
    private final String teamName;
    private final Integer categoryId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param teamName The team name.
     * @param categoryId The category id of the team.
     */
    public CreateTeamTask(Context context, int contestId, String teamName, Integer categoryId) {
        super(context);
        this.contestId = contestId;
        this.teamName = teamName;
        // A zero or negative id is sent as null; for example, both 0 and -1 become null. A null
        // argument throws NullPointerException on unboxing.
        if (categoryId > 0) {
            this.categoryId = categoryId;
        } else {
            this.categoryId = null;
        }
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestCreateTeamIdPut(contestId, teamName, categoryId);

        // Success only means the put call returned without throwing.
        succeeded = true;
    }

}
