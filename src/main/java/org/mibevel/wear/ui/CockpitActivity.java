/*
 * Shows the watch cockpit during a recording as a pager of pages. While the activity is in the
 * foreground, it keeps a Wearable data and message connection to the phone. onResume connects the
 * client. onConnected then registers the listeners, replays all stored data items and posts the
 * recording notification, and onPause removes the listeners and disconnects. Incoming data items
 * add the TBT or way-chart page the first time they appear and are passed on to registered data
 * callbacks; messages go to message callbacks. Flags in ExternalMibevelMessageListenerService
 * decide whether the activity stays open and whether it starts on the TBT page.
 */
package org.mibevel.wear.ui;

import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.mibevel.lib.smartwatch.wear.WearMessagePaths;
import org.mibevel.wear.WearResources;
import org.mibevel.wear.listener.DataItemCallback;
import org.mibevel.wear.listener.MessageCallback;
import org.mibevel.wear.task.SendMessageTask;
import org.mibevel.wear.service.ExternalMibevelMessageListenerService;
import org.mibevel.wear.view.CockpitPagerAdapter;

public class CockpitActivity extends WearableActivity
  implements ActivityCompat.OnRequestPermissionsResultCallback,
  GoogleApiClient.ConnectionCallbacks,
  GoogleApiClient.OnConnectionFailedListener,
  DataApi.DataListener, MessageApi.MessageListener {

  private CockpitPagerAdapter pagerAdapter;
  private GoogleApiClient googleApiClient;
  private GridViewPager gridPager;
  /**
   * Callbacks added through addMessageListener; every incoming message is passed to each of them
   * in registration order.
   */
  private final List<MessageCallback> wearMessageListeners = new ArrayList<>();
  /**
   * Callbacks added through addDataListener; onDataChanged passes every changed item to each of
   * them, while the replay in onConnected does not reach them.
   */
  private final List<DataItemCallback> dataListeners = new ArrayList<>();
  /**
   * Page types currently in the pager, passed to the adapter at construction; the boolean result
   * of add keeps a page from being added twice.
   */
  private final HashSet<CockpitPagerAdapter.PageType> visibleFragments = new HashSet<>();
  /**
   * Set by onEnterAmbient when it had to move the pager off the visible column; onExitAmbient
   * reads and clears it.
   */
  private boolean pageResetPending = false;
  /**
   * True when this instance was created for a vibrate message; onResume then jumps to column 1
   * once after the next layout.
   */
  private boolean tbtPending;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(WearResources.Layouts.activity_cockpit);
    setAmbientEnabled();
    // Reading the flag clears it in the service, so only the instance created right after a
    // vibrate message starts with the TBT page in its set.
    tbtPending =
      ExternalMibevelMessageListenerService.consumeVibratePending();
    if(tbtPending) {
      visibleFragments.add(CockpitPagerAdapter.PageType.TBTFRAGMENT);
    }
    visibleFragments.add(CockpitPagerAdapter.PageType.SPEEDOMETERFRAGMENT);
    DotsPageIndicator dotsPageIndicator;
    gridPager = (GridViewPager) findViewById(WearResources.IdRes.Navikipager);
    pagerAdapter = new CockpitPagerAdapter(CockpitActivity.this, visibleFragments, getFragmentManager());
    gridPager.setAdapter(pagerAdapter);
    dotsPageIndicator = (DotsPageIndicator) findViewById(WearResources.IdRes.mibevel_page_indicator);
    dotsPageIndicator.setPager(gridPager);

    // Extra bottom padding on Moto 360
    if (Build.MODEL.contains("Moto 360")) {
      dotsPageIndicator.setPadding(0, 0, 0, 70);
    }

    // The client is built here but connected only in onResume, so the Wearable listeners exist
    // only between resume and pause.
    googleApiClient = new GoogleApiClient.Builder(this)
      .addApi(Wearable.API)
      .addConnectionCallbacks(this)
      .addOnConnectionFailedListener(this)
      .build();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The service clears this flag when a recording ends or the phone disconnects, so an old
    // cockpit that is resumed afterwards closes instead of showing.
    if (!ExternalMibevelMessageListenerService.isCockpitShown()) {
      finish();
      return;
    }
    if (tbtPending) {
      // The jump waits for the pager's next layout pass, and the listener removes itself, so it
      // happens once per pending flag.
      gridPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight,
                                   int oldBottom) {
          gridPager.setCurrentItem(0, 1);
          pagerAdapter.notifyDataSetChanged();
          tbtPending = false;
          gridPager.removeOnLayoutChangeListener(this);
        }
      });
    }
    // Connecting is asynchronous; the listener registration and notification happen later in
    // onConnected.
    googleApiClient.connect();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Listeners are removed before disconnecting; onConnected adds them again after the next
    // resume.
    Wearable.MessageApi.removeListener(googleApiClient, this);
    Wearable.DataApi.removeListener(googleApiClient, this);
    googleApiClient.disconnect();
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    Wearable.MessageApi.addListener(googleApiClient, this);
    Wearable.DataApi.addListener(googleApiClient, this);
    // Replays every stored data item with event type -1, which handleDataItem never treats as
    // TYPE_DELETED, so pages for data that existed before this activity connected are added too.
    Wearable.DataApi.getDataItems(googleApiClient).setResultCallback(new ResultCallback<DataItemBuffer>() {
      @Override
      public void onResult(DataItemBuffer result) {
        dispatchItems(result);
      }

      public void dispatchItems(DataItemBuffer result) {
        for (DataItem dataItem : result) {
          // Items are frozen because the buffer is released right after the loop and its entries
          // are not usable afterwards.
          handleDataItem(dataItem.freeze(), -1);
        }
        result.release();
      }
    });
    // Runs on every connection, so each resume posts the notification again under the same id,
    // replacing the earlier one.
    showNotification();
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
  }

  @Override
  public void onMessageReceived(MessageEvent messageEvent) {
    // A stop message closes the cockpit but is still forwarded to the listeners below.
    if (messageEvent.getPath().equals("actionRecordingStopped")) {
      finish();
    }
    for (MessageCallback listener : wearMessageListeners) {
      listener.onMessage(messageEvent);
    }
  }


  @Override
  public void onDataChanged(DataEventBuffer dataEvents) {
    // The events are frozen into a list first so the buffer can be released before they are used.
    List<DataEvent> events = FreezableUtils.freezeIterable(dataEvents);
    dataEvents.release();
    for (DataEvent dataEvent : events) {
      // Each event may first add a page and then reaches every registered data callback with its
      // real event type.
      handleDataItem(dataEvent.getDataItem(), dataEvent.getType());
      notifyDataListeners(dataEvent.getDataItem(), dataEvent.getType());
    }
  }

  /**
   * Adds a page the first time a matching data item arrives, while deleted items are only logged.
   * The TBT path adds the TBT page, and either height-series path adds the way-chart page.
   * HashSet.add returns false for a type already present, so every later TBT update leaves the
   * pager untouched.
   */
  private void handleDataItem(DataItem item, int eventtype) {
    if (eventtype == DataEvent.TYPE_DELETED) {
      Log.d(getClass().getName(), "DELETED:" + item.getUri().getPath());
    } else if (item.getUri().getPath().equals(WearMessagePaths.prefix + "actionUpdateTbt")) {
      if (visibleFragments.add(CockpitPagerAdapter.PageType.TBTFRAGMENT)) {
        pagerAdapter.addPage(CockpitPagerAdapter.PageType.TBTFRAGMENT);
        // The adapter change is announced through runOnUiThread, so it runs on the UI thread
        // whichever thread delivered the item.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            pagerAdapter.notifyDataSetChanged();
          }
        });
      }
    } else if (item.getUri().getPath().equals(WearMessagePaths.prefix + "actionUpdateHeightSeries")
      || item.getUri().getPath().equals(WearMessagePaths.prefix + "actionRecordingHeightSeries")) {
      if (visibleFragments.add(CockpitPagerAdapter.PageType.WAYCHARTFRAGMENT)) {
        pagerAdapter.addPage(CockpitPagerAdapter.PageType.WAYCHARTFRAGMENT);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            pagerAdapter.notifyDataSetChanged();
          }
        });
      }
    }
  }

  private void notifyDataListeners(DataItem dataItem, int eventtype) {
    for (DataItemCallback listener : dataListeners) {
      listener.onDataItem(dataItem, eventtype);
    }
  }

  /**
   * Builds a notification with three actions: reopen the cockpit, or open RecordDetailsActivity to
   * save or to delete the record, told apart by action and by the boolean extra.
   */
  private void showNotification() {
    Intent homeIntent = new Intent(this, CockpitActivity.class);
    Intent saveIntent = new Intent(this, RecordDetailsActivity.class);
    saveIntent.setAction("save");
    saveIntent.putExtra("mibevel_extra_delete_record", false);
    Intent deleteIntent = new Intent(this, RecordDetailsActivity.class);
    deleteIntent.setAction("delete");
    deleteIntent.putExtra("mibevel_extra_delete_record", true);
    PendingIntent homePendingIntent = PendingIntent.getActivity(this, 0, homeIntent, PendingIntent.FLAG_IMMUTABLE);
    // Home and save share request code 0 but target different activities, so they stay separate.
    // Save and delete target the same activity and differ by action and request code. Extras play
    // no part in matching, and a matched PendingIntent would keep its first extras.
    PendingIntent savePendingIntent = PendingIntent.getActivity(this, 0, saveIntent, PendingIntent.FLAG_IMMUTABLE);
    PendingIntent deletePendingIntent = PendingIntent.getActivity(this, 1, deleteIntent, PendingIntent.FLAG_IMMUTABLE);
    NotificationCompat.WearableExtender wearableExtender =
      new NotificationCompat.WearableExtender()
        .setBackground(BitmapFactory.decodeResource(
          getResources(),
          WearResources.Drawables.hintergrund_400x400));
    NotificationCompat.Builder builder;
    // From Android O a channel is required; it is created only when no channel with this id exists
    // yet, with low importance and no badge.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      final String channelId = "wear_notification_channel";
      if (notificationManager.getNotificationChannel(channelId) == null) {
        final String name = getString(WearResources.Strings.AppName);
        final int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
      }
      builder = new NotificationCompat.Builder(this, channelId);
    } else {
      builder = new NotificationCompat.Builder(this);
    }
    builder
      .extend(wearableExtender)
      .setSmallIcon(WearResources.Drawables.ic_launcher)
      .setContentTitle(getString(WearResources.Strings.SmartwatchNotificationTitle))
      .setContentText(getString(WearResources.Strings.SmartwatchNotificationContent))
      .addAction(
        WearResources.Drawables.ic_wear_open_app,
        getString(WearResources.Strings.SmartwatchNotificationAppActionTitle),
        homePendingIntent)
      .addAction(
        WearResources.Drawables.ic_wear_save_record,
        getString(WearResources.Strings.SmartwatchNotificationSaveActionTitle),
        savePendingIntent)
      .addAction(
        WearResources.Drawables.ic_wear_delete_record,
        getString(WearResources.Strings.SmartwatchNotificationDeleteActionTitle),
        deletePendingIntent);

    Notification notification = builder.build();
    NotificationManagerCompat notificationManager =
      NotificationManagerCompat.from(this);
    // The fixed id makes repeated calls replace one notification instead of stacking new ones.
    notificationManager.notify(WearMessagePaths.notificationId, notification);
  }

  protected void addMessageListener(MessageCallback listener) {
    wearMessageListeners.add(listener);
  }

  protected boolean removeMessageListener(MessageCallback listener) {
    // Returns whether the listener was in the list; only its first occurrence is removed.
    return wearMessageListeners.remove(listener);
  }

  /**
   * A new data callback gets all stored items at once with event type -1, but only while the
   * client is connected. If it is registered earlier, it sees only items that change after
   * connection, since the replay in onConnected goes to handleDataItem alone. These items are
   * passed without being frozen.
   */
  protected void addDataListener(final DataItemCallback listener) {
    dataListeners.add(listener);
    if (googleApiClient.isConnected()) {
      Wearable.DataApi.getDataItems(googleApiClient).setResultCallback(new ResultCallback<DataItemBuffer>() {
        @Override
        public void onResult(DataItemBuffer result) {
          dispatchItems(result);
        }

        public void dispatchItems(DataItemBuffer result) {
          for (DataItem dataItem : result) {
            listener.onDataItem(dataItem, -1);
          }
          result.release();
        }
      });
    }
  }

  protected boolean removeDataListener(DataItemCallback listener) {
    return dataListeners.remove(listener);
  }

  @Override
  public void onEnterAmbient(Bundle ambientDetails) {
    super.onEnterAmbient(ambientDetails);
    // Column 0 is treated as the speedometer and column 1 as the TBT page when that page exists.
    // On any other column, the pager jumps to column 1 if the TBT page exists, otherwise to 0, and
    // pageResetPending is set so onExitAmbient moves again.
    int current = gridPager.getCurrentItem().x;
    if (current == 0) {
      applyAmbientColors(true, CockpitPagerAdapter.PageType.SPEEDOMETERFRAGMENT);
    } else if (current == 1 && visibleFragments.contains(CockpitPagerAdapter.PageType.TBTFRAGMENT)) {
      applyAmbientColors(true, CockpitPagerAdapter.PageType.TBTFRAGMENT);
    } else {
      pageResetPending = true;
      if (visibleFragments.contains(CockpitPagerAdapter.PageType.TBTFRAGMENT)) {
        gridPager.setCurrentItem(0, 1);
        applyAmbientColors(true, CockpitPagerAdapter.PageType.TBTFRAGMENT);
      } else {
        gridPager.setCurrentItem(0, 0);
        applyAmbientColors(true, CockpitPagerAdapter.PageType.SPEEDOMETERFRAGMENT);
      }
    }
  }

  @Override
  public void onExitAmbient() {
    super.onExitAmbient();
    // Restores normal colors on the page at the current column, treating column 1 as TBT and every
    // other column as the speedometer.
    int currentPage = gridPager.getCurrentItem().x;
    if (currentPage == 1) {
      applyAmbientColors(false, CockpitPagerAdapter.PageType.TBTFRAGMENT);
    } else {
      applyAmbientColors(false, CockpitPagerAdapter.PageType.SPEEDOMETERFRAGMENT);
    }
    // After a forced jump in onEnterAmbient, moves one column to the right of the current one,
    // e.g. from column 1 to column 2, and clears the flag.
    if (pageResetPending) {
      pageResetPending = false;
      gridPager.setCurrentItem(0, currentPage + 1);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 0 is handled, and only when each permission has a matching result entry.
    switch (requestCode) {
      case 0: {
        if (permissions.length == grantResults.length) {
          for (int i = 0; i < permissions.length; ++i) {
            String permission = permissions[i];
            int result = grantResults[i];
            switch (permission) {
              case android.Manifest.permission.BODY_SENSORS:
                if (result == PackageManager.PERMISSION_GRANTED) {
                  // Only the first refreshable fragment is refreshed
                  for (Fragment frag : pagerAdapter.getFragments()) {
                    if (frag instanceof RefreshableFragment) {
                      ((RefreshableFragment) frag).refresh();
                      break;
                    }
                  }
                }
                break;
              default:
                // Other permissions in the same result are only logged; no break is needed as this
                // is the last case.
                Log.d(getClass().getName(), "Unhandled Permission: " + permission);
            }
          }
        }
      }
    }
  }

  /**
   * True gives white text on black with anti-aliasing off; false uses the resource colors with
   * anti-aliasing on. Only the page named by currentPage is recolored, and its views are looked up
   * by id in the whole activity. Any other page type changes nothing.
   */
  private void applyAmbientColors(boolean lowbitAmbient, CockpitPagerAdapter.PageType currentPage) {
    boolean antiAliasEnabled = !lowbitAmbient;
    int textColor;
    int backgroundColor = Color.BLACK;
    int secondaryBackgroundColor;
    if (lowbitAmbient) {
      textColor = Color.WHITE;
      secondaryBackgroundColor = Color.BLACK;
    } else {
      textColor = ContextCompat.getColor(getApplicationContext(), WearResources.ColorRes.wear_text_color_inverted);
      secondaryBackgroundColor = ContextCompat.getColor(getApplicationContext(), WearResources.ColorRes.wear_background_color);
      backgroundColor = ContextCompat.getColor(getApplicationContext(), WearResources.ColorRes.wear_background_color_inverted);
    }
    try {
      switch (currentPage) {
        case SPEEDOMETERFRAGMENT: {
          findViewById(WearResources.IdRes.wear_speedoview).setBackgroundColor(backgroundColor);
          ((TextView) findViewById(WearResources.IdRes.wear_averageKmhUnit)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_averageKmhUnit)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_averageKmhValue)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_averageKmhValue)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_currentKmhUnit)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_currentKmhUnit)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_currentKmhValue)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_currentKmhValue)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_sumKmUnit)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_sumKmUnit)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_sumKmValue)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_sumKmValue)).getPaint().setAntiAlias(antiAliasEnabled);
          break;
        }
        case TBTFRAGMENT: {
          findViewById(WearResources.IdRes.wear_tbt_view).setBackgroundColor(secondaryBackgroundColor);
          findViewById(WearResources.IdRes.wear_tbt_distance_street_layout).setBackgroundColor(backgroundColor);
          findViewById(WearResources.IdRes.wear_tbt_route_left_layout).setBackgroundColor(backgroundColor);
          // The turn icon is tinted white in ambient mode and its tint is cleared otherwise.
          if (lowbitAmbient) {
            ((ImageView) findViewById(WearResources.IdRes.wear_tbt_first_action)).setColorFilter(Color.WHITE);
          } else {
            ((ImageView) findViewById(WearResources.IdRes.wear_tbt_first_action)).setColorFilter(null);
          }
          ((TextView) findViewById(WearResources.IdRes.wear_tbt_first_meters)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_tbt_first_meters)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_tbt_first_wayname)).setTextColor(textColor);
          ((TextView) findViewById(WearResources.IdRes.wear_tbt_first_wayname)).getPaint().setAntiAlias(antiAliasEnabled);
          ((TextView) findViewById(WearResources.IdRes.wear_tbt_route_left)).setTextColor(textColor);
          findViewById(WearResources.IdRes.wear_tbt_route_left).setBackgroundColor(backgroundColor);
          ((TextView) findViewById(WearResources.IdRes.wear_tbt_route_left)).getPaint().setAntiAlias(antiAliasEnabled);
          break;
        }
        default:
          break;
      }
    } catch (NullPointerException e) {
      // Reached when a view of the page is not in the hierarchy, since findViewById then returns
      // null; views after the failing one keep their old colors.
      Log.e(getClass().getName(), "cannot update cockpit ui", e);
    }
  }

  /**
   * Returns true once a SendMessageTask has been started, not when the message is delivered; when
   * disconnected nothing is queued and false is returned.
   */
  public boolean sendMessage(final String path, final String data) {
    if (googleApiClient.isConnected()) {
      new SendMessageTask(googleApiClient).execute(new String[]{path, data});
      return true;
    }
    return false;
  }
}
