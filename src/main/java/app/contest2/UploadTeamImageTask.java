package app.contest2;

import android.content.Context;

import account.ApiTask;

import io.swagger.client.api.ContestApi;
import io.swagger.client.model.UploadResponse;

import java.io.File;

/**
 * Task to upload a team image.
 *
 */

public class UploadTeamImageTask extends ApiTask {

    private final File imageFile;
    private final Integer teamId;
    private UploadResponse response;


    /**
     * Constructor.
     *
     * @param context The task context.
     * @param teamId The team id.
     * @param imageFile The image to upload.
     */
    public UploadTeamImageTask(Context context, Integer teamId, File imageFile) {
        super(context);
        this.imageFile = imageFile;
        this.teamId = teamId;
        this.response = null;
    }


    /**
     * Send the task.
     */
    @Override
    protected void doRequest() {
        // This task extends ApiTask directly rather than ContestTask, so it creates its own client
        // on each request.
        ContestApi api = new ContestApi();
        response = api.uploadTeamImage(teamId, imageFile);
        // Success needs a non-null, non-empty URL. The response is kept and returned by
        // getResponse even when this check fails.
        succeeded = (response != null && response.getUrl() != null && !response.getUrl().isEmpty());
    }


    /**
     * Gets the response.
     * @return The response.
     */
    public UploadResponse getResponse() {
        return response;
    }
}
