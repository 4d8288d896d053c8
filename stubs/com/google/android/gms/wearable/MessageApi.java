// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.MessageApi,
// the GoogleApiClient based message API (implemented by WearableBus).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Declares only these calls; the library's MessageApi also has addListener variants filtered by
 * uri.
 */
public interface MessageApi {
    int UNKNOWN_REQUEST_ID = -1;

    PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener);

    PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

    interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    interface SendMessageResult extends Result {
        int getRequestId();
    }
}
