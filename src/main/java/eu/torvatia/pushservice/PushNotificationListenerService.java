/*
 * Turns incoming FCM data messages into notifications that open the push dialog screen. A message
 * needs title and message keys; its android_channel_id is read as an index into the configured
 * channel list, and the resolved channel, configured icon and texts build a notification whose tap
 * opens PushDialogActivity with the same texts. The other callbacks only log or call super.
 */
package eu.torvatia.pushservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushNotificationListenerService extends FirebaseMessagingService
{
    /**
     * The id identifies the notification, so posting again with the same id replaces the earlier
     * one.
     */
    private void showNotification(int id, String title, String message, String channelId)
    {
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // These extra keys must match those PushDialogActivity reads, or the dialog closes without
        // showing.
        Intent activity = new Intent(PushNotificationListenerService.this, PushDialogActivity.class);

        activity.putExtra("intent_key_title", title);
        activity.putExtra("intent_key_text", message);

        PendingIntent pendingIntent;

        // From API 31 a PendingIntent must declare its mutability. Every notification uses its
        // id as request code, so FLAG_UPDATE_CURRENT only rewrites the extras of the notification
        // with the same id.
        if (Build.VERSION.SDK_INT >= 31)
        {
            pendingIntent = PendingIntent.getActivity(PushNotificationListenerService.this, id, activity, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else
        {
            pendingIntent = PendingIntent.getActivity(PushNotificationListenerService.this, id, activity, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder;

        // A null or empty channel, as when the index did not resolve, falls back to the builder
        // without a channel id.
        if (channelId != null && !channelId.isEmpty())
        {
            builder = new NotificationCompat.Builder(this, channelId);
        }
        else
        {
            builder = new NotificationCompat.Builder(this);
        }

        // 0 means no icon is configured; then the application icon is applied.
        if (PushConfig.getInstance().getIcon() > 0)
        {
            builder.setSmallIcon(PushConfig.getInstance().getIcon());
        }
        else
        {
            builder.setSmallIcon(getApplicationInfo().icon);
        }
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setWhen(System.currentTimeMillis());
        // -1 equals DEFAULT_ALL, turning on the default sound, vibration and lights.
        builder.setDefaults(-1);
        builder.setContentIntent(pendingIntent);
        // Tapping removes the notification.
        builder.setAutoCancel(true);

        if (notificationManager != null)
        {
            notificationManager.notify(id, builder.build());
        }
        else
        {
            // Without a manager nothing is posted, and the early return skips the message log and
            // the channel check.
            Log.w(this.getClass().getName(), "Notification Manager was null!");
            return;
        }

        Log.i(this.getClass().getName(), "Incoming Message - Title: " + title + " ; Message: " + message + " ; Channel: " + channelId);

        // The notification is already posted; this only logs when its channel is missing on API
        // 26+, where such notifications are not shown.
        if (Build.VERSION.SDK_INT >= 26)
        {
            if (notificationManager.getNotificationChannel(channelId) == null)
            {
                Log.w(this.getClass().getName(), "Cannot display notification. NotificationChannel \"" + channelId + "\" not created!");
            }
        }
    }

    /**
     * Valid means a non-empty data map containing both the title and message keys;
     * android_channel_id is optional.
     */
    private boolean isValidData(Map messageData)
    {
        return messageData != null
                && !messageData.isEmpty()
                && messageData.containsKey("title")
                && messageData.containsKey("message");
    }

    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();
        Log.i(this.getClass().getName(), "messages deleted");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // getData holds only the data payload, so a message without one yields an empty map and is
        // rejected below.
        Map messageData = remoteMessage.getData();

        if (!isValidData(messageData))
        {
            Log.i(this.getClass().getName(), "Invalid messageData from " + remoteMessage.getFrom());
            Log.i(this.getClass().getName(), "Message Data: " + messageData);
            return;
        }

        String title = (String)messageData.get("title");
        String message = (String)messageData.get("message");
        String channelId = (String)messageData.get("android_channel_id");

        // Null for an absent or unknown index, which leads to the channel-less builder.
        String mappedChannelId = PushConfig.getInstance().resolveChannel(channelId);

        // The id is the payload's hash, so a resent identical payload replaces its earlier
        // notification, while differing payloads usually get separate ones.
        showNotification(messageData.hashCode(), title, message, mappedChannelId);
    }

    @Override
    public void onMessageSent(String msgId)
    {
        super.onMessageSent(msgId);
        Log.i(this.getClass().getName(), "message sent: " + msgId);
    }

    @Override
    public void onNewToken(String token)
    {
        // No registration happens here; ServerRegistrar fetches the current token itself when it
        // runs.
        super.onNewToken(token);
    }

    @Override
    public void onSendError(String msgId, Exception e)
    {
        super.onSendError(msgId, e);
        Log.e(this.getClass().getName(), "send error: " + msgId + " ; " + e);
    }
}
