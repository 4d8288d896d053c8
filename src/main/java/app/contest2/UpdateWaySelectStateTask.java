package app.contest2;

import android.content.Context;

/**
 * Task to update way select state.
 *
 */

public class UpdateWaySelectStateTask extends ContestTask {

    private final int contestWayId;
    private final boolean selected;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     * @param contestWayId The contest way id.
     * @param selected The new select state.
     */
    public UpdateWaySelectStateTask(Context context, int contestWayId, boolean selected) {
        super(context);
        this.contestWayId = contestWayId;
        this.selected = selected;
    }


    /**
     * Process the API call.
     */
    @Override
    protected void doRequest() {
        contestApi.contestUpdateWaySelectStateIdPut(contestWayId, selected);

        // The new state is not read back, so success only means the put call returned without
        // throwing.
        succeeded = true;
    }

}
