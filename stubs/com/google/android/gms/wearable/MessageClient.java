// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.MessageClient,
// the Task based message API, carried by WearableBus.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    MessageClient() {
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        WearableBus.addMessageListener(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(WearableBus.removeMessageListener(listener));
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        int requestId = WearableBus.sendMessage(nodeId, path, data);
        if (requestId == MessageApi.UNKNOWN_REQUEST_ID) {
            // The library fails this task with an ApiException; an IllegalStateException here
            // won't match code that catches ApiException.
            return Tasks.forException(new IllegalStateException("Target node is not connected: " + nodeId));
        }
        return Tasks.forResult(requestId);
    }

    public interface OnMessageReceivedListener extends MessageApi.MessageListener {
        @Override
        void onMessageReceived(MessageEvent messageEvent);
    }
}
