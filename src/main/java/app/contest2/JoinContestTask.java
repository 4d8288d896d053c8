package app.contest2;

import android.content.Context;

/**
 * Task to join contest.
 *
 */

public class JoinContestTask extends ContestTask {

    private final int contestId;
    private final Integer topLevelId;
    private final Integer categoryId;
    private final String couponData;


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
     * @param topLevelId The top level id.
     */
    public JoinContestTask(Context context, int contestId, int topLevelId) {
        this(context, contestId, topLevelId, null, null);
    }


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param topLevelId The top level id.
     * @param categoryId The category id.
     */
    public JoinContestTask(Context context, int contestId, int topLevelId, int categoryId) {
        this(context, contestId, topLevelId, categoryId, null);
    }


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param topLevelId The top level id.
     * @param categoryId The category id.
     * @param couponData The coupon data.
     */
    public JoinContestTask(Context context, int contestId, Integer topLevelId, Integer categoryId, String couponData) {
        // The int overloads box their ids. This constructor also accepts null ids and null coupon
        // data, and stores all of them unchanged.
        super(context);
        this.contestId = contestId;
        this.topLevelId = topLevelId;
        this.categoryId = categoryId;
        this.couponData = couponData;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestJoinToContestIdPut(contestId, topLevelId, categoryId, couponData);

        // Success only means the join call returned without throwing.
        succeeded = true;
    }

}
