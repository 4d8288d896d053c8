package app.contest2;

import android.content.Context;

/**
 * Task to join contest.
 *
 */

public class JoinContestTask extends ContestTask {

    private final int contestId;
    private final Integer memberCategoryId;
    private final Integer teamId;
    private final String teamName;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     */
    public JoinContestTask(Context context, int contestId) {
        // The shorter constructors fill the arguments they omit with null, so only the values
        // actually given are sent.
        this(context, contestId, null, null, null);
    }


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param memberCategoryId The member category id.
     */
    public JoinContestTask(Context context, int contestId, int memberCategoryId) {
        this(context, contestId, memberCategoryId, null, null);
    }


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param memberCategoryId The member category id.
     * @param teamId The team id.
     */
    public JoinContestTask(Context context, int contestId, int memberCategoryId, int teamId) {
        this(context, contestId, memberCategoryId, teamId, null);
    }


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param memberCategoryId The member category id.
     * @param teamId The team id.
     * @param teamName The team name.
     */
    public JoinContestTask(Context context, int contestId, Integer memberCategoryId, Integer teamId, String teamName) {
        // The int overloads box their ids. This constructor also accepts null ids and a null team
        // name, and stores all of them unchanged.
        super(context);
        this.contestId = contestId;
        this.memberCategoryId = memberCategoryId;
        this.teamId = teamId;
        this.teamName = teamName;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestJoinToContestIdPut(contestId, memberCategoryId, teamId, teamName);

        // Success only means the join call returned without throwing.
        succeeded = true;
    }

}
