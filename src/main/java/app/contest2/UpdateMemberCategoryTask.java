package app.contest2;

import android.content.Context;

/**
 * Task to update member category.
 *
 */

public class UpdateMemberCategoryTask extends ContestTask {

    private final int contestId;
    private final int categoryId;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestId The contest id.
     * @param categoryId The member category id.
     */
    public UpdateMemberCategoryTask(Context context, int contestId, Integer categoryId) {
        super(context);
        this.contestId = contestId;
        // categoryId arrives as an Integer but is stored as an int, so a null argument throws
        // NullPointerException here.
        this.categoryId = categoryId;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.updateContestMemberCategory(contestId, categoryId);

        // Success only means the update call returned without throwing.
        succeeded = true;
    }

}
