/*
 * Receives messages from the paired phone and turns them into watch-side effects: opening or
 * raising the cockpit screen, vibrating, and clearing notifications. onMessageReceived routes each
 * message by its path to one of three handlers. Two static flags hold state that CockpitActivity
 * reads in the same process. cockpitShown decides whether the cockpit may stay open, and
 * vibratePending is read once and cleared through consumeVibratePending. Messages that end a
 * recording, and a peer disconnect, reset cockpitShown and cancel all of the app's notifications.
 */
package org.mibevel.wear.service;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;

import org.json.JSONException;
import org.json.JSONObject;
import org.mibevel.lib.smartwatch.SmartwatchSync;
import org.mibevel.lib.smartwatch.settings.UnitSystemStore;
import org.mibevel.lib.smartwatch.wear.WearMessagePaths;
import org.mibevel.wear.ui.CockpitActivity;

public class ExternalMibevelMessageListenerService extends WearableListenerService {

  /**
   * Set when the cockpit is opened and cleared on cancel, abort, stop and peer disconnect;
   * CockpitActivity finishes itself on resume while it is false.
   */
  private static boolean cockpitShown = false;

  private static boolean vibratePending = false;

  @Override
  public void onMessageReceived(MessageEvent messageEvent) {
    String messagePath = messageEvent.getPath();
    if (messagePath.equals(WearMessagePaths.actionCancelNotifications)) {
      clearNotificationState();
    } else if (messagePath.equals(WearMessagePaths.actionRecordingAborted)) {
      clearNotificationState();
    } else if (messagePath.equals("actionRecordingStopped")) {
      clearNotificationState();
    } else if (messagePath.equals("actionUpdateSpeedometer")) {
      // A speedometer update opens the cockpit only the first time after a reset, so repeated
      // updates do not recreate it; a recording start always does.
      if (!cockpitShown) {
        handleUnitsAndOpen(messageEvent);
      }
    } else if (messagePath.equals("actionRecordingStarted")) {
      handleUnitsAndOpen(messageEvent);
    } else if (messagePath.equals("actionVibrate")) {
      handleVibrate(messageEvent);
    }
  }

  private void clearNotificationState() {
    cockpitShown = false;
    vibratePending = false;
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
  }

  private void handleUnitsAndOpen(MessageEvent messageEvent) {
    try {
      // Payload bytes are decoded with the platform default charset; a missing key or malformed
      // JSON is only logged, and the cockpit still opens below with whatever unit system the store
      // already held.
      JSONObject jsonMessageContent = new JSONObject(new String(messageEvent.getData()));
      int unitSystem = jsonMessageContent.getInt("mibevel_extra_unit_system");
      UnitSystemStore.getInstance(getApplicationContext()).setUnitSystem(unitSystem);
      SmartwatchSync.sync(getApplicationContext());
    } catch (JSONException e) {
      Log.e(getClass().getName(), "cannot parse json", e);
    }
    cockpitShown = true;
    Intent intent = new Intent(this, CockpitActivity.class);
    // CLEAR_TASK discards any running cockpit so a fresh instance runs onCreate and reads the
    // pending vibrate flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  private void handleVibrate(MessageEvent messageEvent) {
    vibratePending = true;
    String vibrationPattern = new String(messageEvent.getData());
    // The pattern alternates off and on durations, starting with off. A payload of "1" gives {0,
    // 500}, an immediate 500 ms buzz, and "2" gives 1000 ms. Any other payload leaves both entries
    // 0. Repeat index -1 plays the pattern once.
    long[] pattern = {0, 0};
    switch (vibrationPattern) {
      case "1":
        pattern[1] = 500;
        break;
      case "2":
        pattern[1] = 1000;
        break;
      default:
        break;
    }
    Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    v.vibrate(pattern, -1);

    Intent intent = new Intent(this, CockpitActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivity(intent);
  }

  @Override
  public void onPeerDisconnected(Node peer) {
    super.onPeerDisconnected(peer);
    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
    cockpitShown = false;
  }

  @Override
  public void onPeerConnected(Node peer) {
    super.onPeerConnected(peer);
  }

  /**
   * Returns true at most once per vibrate message, because reading the flag also clears it.
   */
  public static boolean consumeVibratePending() {
    if (vibratePending) {
      vibratePending = false;
      return true;
    }
    return false;
  }

  public static boolean isCockpitShown() {
    return cockpitShown;
  }
}
