/*
 * Uploads a profile image file through the user API and keeps the response.
 */
package account;

import android.content.Context;

import io.swagger.client.ApiException;
import io.swagger.client.api.UserApi;
import io.swagger.client.model.UploadResponse;

import java.io.File;

public class UploadProfileImageTask extends ApiTask {

    private final File imageFile;
    private UploadResponse uploadResponse;

    public UploadProfileImageTask(Context context, File imageFile) {
        super(context);
        this.imageFile = imageFile;
        uploadResponse = null;
    }

    @Override
    protected void doRequest() throws ApiException {
        UserApi api = new UserApi();
        UploadResponse response = api.uploadProfileImage(imageFile);
        uploadResponse = response;
        // Success needs a response with a non-empty URL. A null or empty URL leaves succeeded
        // false without an ApiException, so isFailed is false too.
        succeeded = response != null && response.getUrl() != null && !uploadResponse.getUrl().isEmpty();
    }

    public UploadResponse getUploadResponse() {
        return uploadResponse;
    }
}
