package org.mibevel.wear.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;

/**
 * Sends one message to every connected node (the phone). Executed with {path, payload}; the
 * payload is sent as UTF-8 text. The client must be connected.
 */
public class SendMessageTask extends AsyncTask<String, Void, Void> {

    private final GoogleApiClient apiClient;

    public SendMessageTask(GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    protected Void doInBackground(String... params) {
        String path = params[0];
        byte[] payload = params.length > 1 && params[1] != null
                ? params[1].getBytes(StandardCharsets.UTF_8) : new byte[0];
        // await() blocks, which is why this runs off the main thread.
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(apiClient).await();
        for (Node node : nodes.getNodes()) {
            MessageApi.SendMessageResult result =
                    Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, payload).await();
            if (!result.getStatus().isSuccess()) {
                Log.e(getClass().getName(), "Cannot send " + path + " to " + node.getDisplayName());
            }
        }
        return null;
    }
}
