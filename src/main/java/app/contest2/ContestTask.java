package app.contest2;

import android.content.Context;

import account.ApiTask;

import io.swagger.client.api.Contest2Api;
import io.swagger.client.api.ContestApi;

/**
 * Base class for contest api requests.
 *
 */

public abstract class ContestTask extends ApiTask {

    /**
     * Each task builds its own pair of API clients once, here in the constructor; subclasses call
     * them from doRequest.
     */
    protected final ContestApi contestApi;
    protected final Contest2Api contest2Api;


    /**
     * Constructor.
     *
     * @param context The context of this task.
     */
    public ContestTask(Context context) {
        super(context);

        // create api objects
        contestApi = new ContestApi();
        contest2Api = new Contest2Api();
    }

}
