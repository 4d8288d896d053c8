// Stand-in for Firebase Cloud Messaging: com.google.firebase.messaging.FirebaseMessagingService, the
// service base class whose callbacks receive push messages. Nothing delivers messages to it here
// except code that calls onMessageReceived itself (e.g. a test).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }
}
