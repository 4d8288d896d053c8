/*
 * Drives the screen that records a track while optionally following a stored route, wiring
 * location updates, map overlays, cockpit pages, navigation prompts, screen dimming and the
 * save/discard flow together. Location fixes arrive through RecorderLocationListener into
 * onLocationUpdate, which moves the map, feeds the position validator and navigation instructions,
 * and updates speed and statistics. Routes are read through RouteCursorLoader; onLoadFinished
 * either redraws the recorded path (token 1) or hands a planned route to WayLoadTask (token 2),
 * whose onPostExecute sets up navigation. Broadcast receivers registered in onCreate and removed
 * in onDestroy deliver dim, reroute and matching events. Many handlers skip their work while
 * isRecording is true, and startRecording and resumeRecording switch that flag.
 */
package org.mibevel.lib.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.db.RouteCursorLoader;
import org.mibevel.lib.data.db.RouteLoadMode;
import org.mibevel.lib.data.db.RouteUris;
import org.mibevel.lib.data.model.RoutePoint;
import org.mibevel.lib.data.model.RouteSegment;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.rest.height.HeightDataTask;
import org.mibevel.lib.errors.ErrorCode;
import org.mibevel.lib.navigation.NavigationInstructions;
import org.mibevel.lib.overlays.PathOverlay;
import org.mibevel.lib.recording.RecordingManager;
import org.mibevel.lib.recording.actions.RecordingAction;
import org.mibevel.lib.recording.stats.StatsRecorder;
import org.mibevel.lib.service.recording.RecordingService;
import org.mibevel.lib.ui.recordcontrol.RecordControlResult;
import org.mibevel.lib.ui.waydetails_v2.WayDetailsActivity;
import org.mibevel.lib.utils.AppConfig;
import org.mibevel.lib.utils.NavigationHelper;
import org.mibevel.lib.utils.RouteCoordinates;
import org.mibevel.lib.utils.UnitFormatter;
import org.mibevel.lib.utils.dialogs.UiUtils;
import org.mibevel.lib.utils.height.HeightLoader;
import org.mibevel.lib.utils.matching.GpsPositionValidator;
import org.mibevel.lib.utils.matching.MatchingResult;
import org.mibevel.lib.utils.matching.PositionValidator;
import org.mibevel.lib.utils.prefs.AppSettings;
import org.mibevel.lib.utils.prefs.FeatureAccess;
import org.mibevel.lib.utils.prefs.SelectedWayStore;
import org.mibevel.lib.view.InstructionView;
import org.mibevel.lib.view.cockpit.CockpitPages;
import org.mibevel.lib.view.cockpit.MibevelCockpitPagerView;
import snackbar.SnackbarHelper;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;

/**
 * This activity provides the user with a screen allowing to record new routes.
 */
public class RecorderActivity extends MapActivity
    implements
        RouteCursorLoader.RouteLoaderCallbacks,
        HeightDataTask.HeightDataListener {
  
  /**
   * Set from wayId in reloadWay and cleared after a successful reroute; WayLoadTask passes it to
   * mapView.showWay so the map only fits the way when it is new and no fix is known yet.
   */
  private boolean isNewWay = true;
  /**
   * True only when the feature level equals 100; gates spoken and visual turn instructions and the
   * music volume stream.
   */
  private boolean isNavigating = false;
  /**
   * Becomes true once WayLoadTask has shown a route on the map; enterRecordingMode and
   * resumeRecording only touch instructions and the compass offset when it is set.
   */
  private boolean hasRoute = false;
  /**
   * Passed to the way details screen so it can save without waiting; set only by the save
   * recording action.
   */
  private boolean saveImmediately = false;
  /**
   * While true, location updates no longer extend the path, drive the validator or instructions,
   * or advance lastLocation; startRecording sets it and resumeRecording clears it.
   */
  private boolean isRecording = false;

  /**
   * The planned route last delivered by WayLoadTask; applyMatchingResult and onHeightDataLoaded
   * read it.
   */
  private Way way = null;
  private ProgressDialog progressDialog = null;
  private PathOverlay pathOverlay = null;

  private RouteCursorLoader wayLoader = null;
  private NavigationInstructions navigationInstructions = null;

  private MibevelCockpitPagerView cockpitPager;
  private TextView speedText;

  /**
   * Previous fix used for bearing and speed; null until the first update, which is treated as an
   * initialisation step.
   */
  private Location lastLocation;
  /**
   * Kept between updates so a fix with zero distance reuses the previous heading.
   */
  private float bearing;
  /**
   * Per-segment offsets of the route from RouteCoordinates.computeOffsets; index i belongs to
   * segment i of the way.
   */
  private List<Integer> timeOffsets;

  /**
   * At most one pending dim task exists, because each new schedule cancels the previous timer.
   */
  private Timer dimTimer;

  private RecordingService recordingService;
  private RecorderLocationListener locationListener;
  private NavigationHelper navigationHelper;
  private PositionValidator positionValidator;

  private AppSettings preferences;
  private FeatureAccess settings;
  private StatsRecorder statsRecorder;
  private UnitFormatter formatter;
  private HeightLoader heightLoader;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The layout is set before the base class's onCreate runs.
    setContentView(AppResources.LayoutRes.activity_recorder);
    super.onCreate(savedInstanceState);

    initViews();

    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
      setLandscape();
    } else {
      setPortrait();
    }

    // State restored after a configuration change or process restart, using the keys written in
    // onSaveInstanceState.
    if (savedInstanceState != null){
      if (savedInstanceState.getParcelable("recorder_activity_last_location") != null) {
        lastLocation = savedInstanceState.getParcelable("recorder_activity_last_location");
        if (mapView != null) {
          mapView.setLocation(lastLocation);
          mapView.getAutoMapController().setFollowLocation(true);
        }

        if (savedInstanceState.getBoolean("recorder_activity_is_north_bound", false)) {
          mapView.getAutoMapController().setNorthBound(true);
        }

      }

      // The recording flag is restored whether or not a last location was saved.
      isRecording = savedInstanceState.getBoolean("recorder_activity_is_recording", false);
    }

    preferences = AppSettings.getInstance(getApplicationContext());
    statsRecorder = RecordingManager.getInstance(getApplicationContext()).getStatsRecorder();
    heightLoader = new HeightLoader(getApplicationContext(), statsRecorder);
    settings = FeatureAccess.getInstance(getApplicationContext());
    formatter = UnitFormatter.getInstance(getApplicationContext());
    cockpitPager = (MibevelCockpitPagerView)findViewById(AppResources.IdRes.cockpit_pager_view);

    // create path overlay
    setupPathOverlay();

    speedText = (TextView)findViewById(AppResources.IdRes.txt_speed_in_kmh);
    LinearLayout detailsLayout = (LinearLayout)findViewById(AppResources.IdRes.content_container);
    if (detailsLayout != null) {
      detailsLayout.setOnTouchListener(touchListener);
    }

    // get route if it exists
    Intent originIntent = getIntent();
    // A route id of -1 or less means recording without a planned route; the validator is only
    // needed when a route exists.
    long routeID = originIntent.getLongExtra(BaseColumns._ID, -1);
    if (routeID > -1) {
      SelectedWayStore selectedWayStore = SelectedWayStore.getInstance(getApplicationContext());
      selectedWayStore.setRouteId(routeID);

      if (positionValidator == null) {
        positionValidator = new GpsPositionValidator(getApplicationContext());
      }
    }

    wayLoader = new RouteCursorLoader(getContentResolver(), this);

    // The feature level is read again in onResume, so a change made while the screen was hidden
    // takes effect.
    isNavigating = settings.getFeatureLevel() == 100;
    // set volume control
    if (isNavigating) {
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    TextView speedUnit = (TextView)findViewById(AppResources.IdRes.txt_speed_in_kmh_unit);
    if (speedUnit != null) {
      speedUnit.setText(formatter.getSpeedUnit());
    }

    // init the receiver for the recording, reroute and dim actions
    registerReceiver(actionReceiver, createRecordingFilter());
    // Matching results come over the local broadcast manager, while dim and reroute actions use a
    // global receiver.
    LocalBroadcastManager.getInstance(this).registerReceiver(matchingReceiver, new IntentFilter("matchingResult"));
    
    recordingService = new RecordingService(this);
    locationListener = new RecorderLocationListener(this);
    registerLocationListener();

    // A restored active flag puts the screen back into the mode with map following, navigation
    // helper and instructions stopped.
    if(isRecording) {
      pauseRecording();
      enterRecordingMode();
    }

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Last location is stored only when known; the map's north-bound flag is restored in onCreate
    // only when a location was saved too.
    super.onSaveInstanceState(outState);
    if (lastLocation != null) {
      outState.putParcelable("recorder_activity_last_location", lastLocation);
    }
    outState.putBoolean("recorder_activity_is_recording", isRecording);
    outState.putBoolean("recorder_activity_is_north_bound", mapView.getAutoMapController().isNorthBound());
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The navigation helper is restarted only outside the isRecording mode, matching what
    // enterRecordingMode stops.
    isNavigating = settings.getFeatureLevel() == 100;
    if (navigationHelper != null && !isRecording) {
      navigationHelper.start();
    }
    
    // Reloads both the recorded path and the route on every resume, with the progress dialog shown
    // until a load finishes.
    reloadWay();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancelling the timer stops a pending dim while the screen is hidden; purge drops the
    // cancelled task.
    if (dimTimer != null) {
      dimTimer.cancel();
      dimTimer.purge();
    }
  }

  @Override
  protected void onDestroy() {
    // unregister the receiver
    unregisterReceiver(actionReceiver);
    // Both receivers are removed here, so they stay active between onPause and onDestroy.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(matchingReceiver);
    recordingService.unbind();
    hideProgress();
    if (navigationInstructions != null) {
      navigationInstructions.release();
      navigationInstructions = null;
    }
    if (navigationHelper != null) {
      navigationHelper.stop();
    }

    if (positionValidator != null) {
      positionValidator.stop();
      positionValidator = null;
    }

    // Stops the shared RecordingManager and resets its statistics, undoing
    // registerLocationListener.
    unregisterLocationListener();

    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Request code of the record control screen; the base class only sees the result when the
      // user confirmed.
      case 2230:
        // the control layout was shown
        if (resultCode == RESULT_OK){
          super.onActivityResult(requestCode, resultCode, data);
          handleRecordControl(data);

          if (navigationInstructions != null) {
            boolean isHighContrast = preferences.isHighContrast();
            navigationInstructions.setHighContrast(isHighContrast);
          }
        }

        break;
      // Request code used by openWayDetails; a cancelled details screen discards the recording,
      // any other result saves it.
      case 2240:
        if (resultCode == RESULT_CANCELED) {
          discardRecording();
        } else {
          saveRecording();
        }

        // show HomeActivity
        Intent intent = new Intent(getApplication(), AppNavigator.getInstance(this).getHomeActivityClass());
        // CLEAR_TOP removes activities above the home screen in the task, then this activity
        // finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // close current activity
        finish();

        break;
      // Any other request code is logged and not passed to the base class.
      default:
        Crashlytics.logException(new Error("Called RecorderActivity.onActivityResult() without a matching request code."));
    }
  }

  @Override
  protected Intent buildIntent() {
    // Tells the map settings screen it was opened from recording, whether enough points exist, and
    // whether recording is paused.
    Intent intent = super.buildIntent();
    intent.putExtra("intentMapSettingForRecoring", true);
    intent.putExtra("intentMapSettingsEnoughPoints", hasEnoughPoints());
    intent.putExtra("intentRecordStatePaused", isRecordingPaused());
    return intent;
  }

  @Override
  public void onBackPressed() {
    // With too few points nothing worth saving exists, so the recording is dropped without asking.
    if (hasEnoughPoints()) {
      DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      };

      final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          openWayDetails();
        }
      };

      final DialogInterface.OnClickListener discardListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          discardRecording();
          finish();
        }
      };

      // The three listeners map to discard and leave, continue to way details, or stay on this
      // screen.
      UiUtils.showStopRecordingDialog(this, discardListener, okListener, cancelListener, true);
    } else {
      discardRecording();
      finish();
    }
  }

  @Override
  public void onHeightDataLoaded(Way way, byte[] data, boolean done) {
    // The way passed in is ignored; the height loader always works on the route held by this
    // activity.
    if (data != null) {
      heightLoader.load(this.way);
    }
  }

  @Override
  protected void pauseRecording() {
    super.pauseRecording();
    // Keeps the statistics recorder in step with the base pause; onRecordingStateChanged clears
    // the flag again.
    statsRecorder.setPaused(true);
  }

  @Override
  public void onLoadProgress(final int token, final Object cookie, final int progress) {
  }

  @Override
  public void onInsertFinished(final int token, final Object cookie, final Uri uri) {
  }

  @Override
  public void onLoadFinished(final int token, Object cookie, Cursor cursor) {
    // A null cursor ends the activity and logs error code 1000, while an empty cursor only hides
    // the progress dialog.
    if (cursor == null) {
      hideProgress();
      finish();
      Crashlytics.logException(new ErrorCode(1000));
      return;
    }

    startManagingCursor(cursor);
    if (!cursor.moveToFirst()) {
      Log.w(getClass().getName(), "Could not load way from database, result is empty.");
      hideProgress();
      return;
    }

    // Token 1 is the recorded way loaded for wayId; its segments replace whatever the path overlay
    // held.
    if (token == 1) {
      Way way = new Way();
      way.readFromCursor(cursor);
      way.prepare();

      boolean isPaused = isRecordingPaused();
      if (mapView != null) {
        // Removing, clearing and re-adding the overlay avoids drawing the loaded segments over
        // stale points.
        mapView.removePathOverlay(pathOverlay);

        pathOverlay.clear();

        mapView.addPathOverlay(pathOverlay);
        // The last flag is true when no fix is known yet.
        pathOverlay.setSegments(way.getSegments(), isPaused, lastLocation == null);
      }
      hideProgress();
    } else if (token == 2) {
      Way loadedWay = new Way();
      loadedWay.readFromCursor(cursor);

      WayLoadTask wayLoadTask = new WayLoadTask(loadedWay);
      wayLoadTask.execute();
    } else {
      Log.d(getClass().getName(), "Not supported token: " + token);
    }
  }

  @Override
  public void onLoadError(final int token, final Object cookie, final int uriId) {
  }
  
  /**
   * Save opens way details with immediate saving requested; delete discards and closes this
   * screen.
   */
  public void onRecordingAction(final RecordingAction recordingAction) {
    if ("actionSaveRecording".equals(recordingAction.getAction())) {
      saveImmediately = true;
      openWayDetails();
    } else if ("actionDeleteRecording".equals(recordingAction.getAction())) {
      discardRecording();
      finish();
    }
  }

  /**
   * Receives each fix with the running distance and elapsed time from the recording manager.
   */
  public void onLocationUpdate(Location location, float distance, long elapsedTime) {
    GeoPoint geoPoint = new GeoPoint(location);

    // set the path of the record overlay and only show it if we are not recording
    if (!isRecording) {
      if (pathOverlay != null) {
        pathOverlay.addPoint(geoPoint);
      } else {
        Log.w(getClass().getName(), "Record Overlay was null");
      }
    }

    // The first fix only positions the map with zero bearing and speed and seeds the validator and
    // instructions; bearing and speed need two fixes.
    if (lastLocation == null) {
      if (mapView != null) {
        mapView.updateLocation(geoPoint, 0.0f, 0.0);
      }

      // set up the position-validator and the instruction helper
      if (!isRecording) {
        NavigationInstructions.setAccuracy(location.getAccuracy());

        if (positionValidator != null) {
          positionValidator.updatePosition(geoPoint);
        }
        if (isNavigating && navigationInstructions != null) {
          navigationInstructions.updatePosition(geoPoint, 0.0f);
        }
      }
      lastLocation = location;
      return;
    }

    // Calculate bearing and speed.
    double distanceInMeters = location.distanceTo(lastLocation);
    if (distanceInMeters > 0) {
      // bearingTo returns -180 to 180 degrees; for 90 this yields 270, for -90 it yields 450 % 360
      // = 90, so the value is mirrored into 0 to 360.
      bearing = (360.0f - lastLocation.bearingTo(location)) % 360f;
    }
    // Sensor speed in m/s is preferred; otherwise distance over the time gap is used, e.g. 50 m
    // over 5000 ms gives 10 m/s, times 3.6 gives 36 km/h. Equal timestamps divide by zero and give
    // NaN or infinity.
    double speed = 3.6 * (location.hasSpeed() ? location.getSpeed() : Math.abs(distanceInMeters / ((location.getTime() - lastLocation.getTime()) / 1000f)));

    if (mapView != null) {
      mapView.updateLocation(geoPoint, bearing, speed);

      // update the position-validator and the instruction helper
      if (!isRecording) {
        NavigationInstructions.setAccuracy(location.getAccuracy());
        if (positionValidator != null) {
          positionValidator.updatePosition(geoPoint);
        }
        if (isNavigating && navigationInstructions != null) {
          navigationInstructions.updatePosition(geoPoint, bearing);
        }
      }
    }

    if (!isRecording) {
      // NaN, from zero distance over a zero time gap, leaves the previous speed text in place.
      if (!Double.isNaN(speed)) {
        double displaySpeed = formatter.convertSpeed(speed);
        // Below 100 one fractional digit is shown, e.g. 36.04 becomes 36.0; from 100 upward it is
        // rounded to a whole number with half-even rounding.
        String formatedSpeed = (displaySpeed < 100.0)
            ? formatter.format(displaySpeed, 1, RoundingMode.HALF_EVEN)
            : formatter.format(displaySpeed, 0, RoundingMode.HALF_EVEN);
        if (speedText != null) {
          speedText.setText(formatedSpeed);
        }
      }
    }
    // elapsedTime 0 gives 0 instead of dividing by zero; e.g. distance 5 and elapsedTime 1800 give
    // 5 / 1800 * 3600 = 10.
    double avgSpeed = elapsedTime > 0 ? distance / elapsedTime * 3600.0f : 0;
    if (!isRecording) {
      cockpitPager.setDistanceAndDuration((double)distance, elapsedTime);

      statsRecorder.update(
          speed,
          (double)distance,
          avgSpeed,
          location.getAltitude(),
          hasRoute);

      // lastLocation is not advanced while isRecording is true, so the first update after leaving
      // that mode measures bearing and speed against the fix from before it.
      this.lastLocation = location;
    }
  }

  public void setCockpitPage(final int page) {
    cockpitPager.showPage(page);
  }

  public void setCockpitValue(final int page, final int value) {
    // A value of zero or less falls back to the page number, e.g. page 3 with value 0 sets 3.
    int valueToSet = value > 0 ? value : page;
    cockpitPager.setValue(valueToSet);
  }

  public void setCockpitValues(final int page, final int title, final int unit) {
    cockpitPager.setValues(page, title, unit);
  }

  public void setCockpitDisplay(final int display) {
    cockpitPager.setDisplay(display);
  }

  /**
   * The start hint only appears when no route is selected; statistics stop accumulating.
   */
  public void showStartTooltip() {
    hideProgress();
    if (SelectedWayStore.getInstance(getApplicationContext()).getRouteId() <= -1) {
      SnackbarHelper.make(mapView.getMapViewControl().getBottomButtonsLayout(), AppResources.StringRes.RecorderStartTooltip, -1).show();
    }

    statsRecorder.setActive(false);
  }

  /**
   * Clears the isRecording flag and undoes every step of enterRecordingMode: map following,
   * instructions, compass offset and navigation helper.
   */
  public void resumeRecording() {
    isRecording = false;

    mapView.getAutoMapController().enable();
    mapView.getMapViewControl().updateButtons();

    if (hasRoute) {
      if (navigationInstructions != null){
        navigationInstructions.setPaused(false);
      }

      if (isNavigating) {
        mapView.getMapViewControl().setVisibilityMibevelInstructionView(View.VISIBLE);
      }
      // correct the direction compass height
      mapView.setCompassHeightOffsetDependingOnSpeedometer(true);
    }
    if (navigationHelper != null){
      navigationHelper.start();
    }

    hideProgress();

    if (SelectedWayStore.getInstance(getApplicationContext()).getRouteId() <= -1) {
      SnackbarHelper.make(mapView.getMapViewControl().getBottomButtonsLayout(), AppResources.StringRes.RecorderStartTooltip, -1).show();
    }

    statsRecorder.setActive(true);
  }

  /**
   * Unlike resumeRecording this shows the pause hint, again only without a selected route.
   */
  public void startRecording() {
    isRecording = true;

    enterRecordingMode();

    if (SelectedWayStore.getInstance(getApplicationContext()).getRouteId() <= -1) {
      SnackbarHelper.make(mapView.getMapViewControl().getBottomButtonsLayout(),
          AppResources.StringRes.RecorderPauseTooltip, -1).show();
    }
  }

  /**
   * Shared by startRecording and by onCreate when an active recording flag is restored, so the
   * restored state gets the same map and navigation setup.
   */
  private void enterRecordingMode() {
    mapView.getAutoMapController().disable();
    mapView.getMapViewControl().updateButtons();

    if (hasRoute) {
      if (navigationInstructions != null) {
        navigationInstructions.setPaused(true);
      }

      if (isNavigating) {
        mapView.getMapViewControl().setVisibilityMibevelInstructionView(View.GONE);
      }

      // correct the direction compass height
      mapView.setCompassHeightOffsetDependingOnSpeedometer(false);
    }
    if (navigationHelper != null){
      navigationHelper.stop();
    }

    if (pathOverlay != null) {
      // Closing the current segment makes the next drawn points start a new segment instead of
      // joining with a straight line.
      pathOverlay.finishSegment();
    }
  }

  /**
   * The state argument is ignored; any change unpauses the statistics.
   */
  public void onRecordingStateChanged(boolean state) {
    statsRecorder.setPaused(false);
  }

  /**
   * Runs on the Timer's own thread, so the brightness change is posted to the UI thread where
   * window attributes may be changed.
   */
  private class DimTimerTask extends TimerTask {
    @Override
    public void run() {
      Runnable action = new Runnable() {
        @Override
        public void run() {
          setScreenDim(true);
        }
      };
      // run action on UI thread of parent activity
      runOnUiThread(action);
    }
  }

  /**
   * Task for loading recorded tracks from the database.
   */
  private class WayLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * A route read from the cursor but not yet prepared; preparation happens in doInBackground.
     */
    private final Way way;
    private List<Integer> offsets;

    WayLoadTask(Way way) {
      this.way = way;
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Preparation, offsets and starting the validator run on the background thread; results are
      // published to the activity only in onPostExecute.
      way.prepare();

      GeoPoint geoPoint = null;
      if (lastLocation != null) {
        geoPoint = new GeoPoint(lastLocation);
      }

      List<RouteSegment> routeSegments = way.getSegments();
      // The offsets are computed here on the background thread and handed to timeOffsets in
      // onPostExecute(); applyMatchingResult() reads them on the UI thread.
      offsets = RouteCoordinates.computeOffsets(routeSegments);
      try {
        if (positionValidator != null) {
          // The validator is seeded with the last known fix, or null before the first fix; a
          // failure here is logged and the route still gets shown.
          positionValidator.setRoute(routeSegments, geoPoint);
          positionValidator.start();
        }
      } catch (Exception e) {
        Log.e(getClass().getName(), "Cannot start position validator", e);
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
      // way and timeOffsets are assigned together on the UI thread, so applyMatchingResult sees
      // offsets that belong to the current way.
      RecorderActivity.this.way = way;
      timeOffsets = offsets;
      if (mapView != null) {
        hasRoute = true;
        // Instructions need navigation enabled and a non-empty instruction string on the way.
        if (isNavigating
            && way.getInstructions() != null
            && !way.getInstructions().equals("")) {
          InstructionView instructionView = mapView.getMapViewControl().getInstructionView();

          // The first route creates the instruction engine; later routes, such as after a reroute,
          // only swap the way on it.
          if (navigationInstructions == null) {
            navigationInstructions = new NavigationInstructions(RecorderActivity.this, way);
            navigationInstructions.setInstructionView(instructionView);
            navigationInstructions.setHighContrast(preferences.isHighContrast());
            navigationInstructions.setAutoMapController(mapView.getAutoMapController());

            if (preferences.isTbtWarningEnabled()) {
              showTbtWarning();
            }

            // Without a fix or a validator the engine is not positioned here; the next location
            // update positions it.
            if (lastLocation != null && positionValidator != null) {
              GeoPoint geoPoint = new GeoPoint(lastLocation);
              navigationInstructions.initPosition(geoPoint, 0.0f, positionValidator.getLastMatch());
            }
          } else {
            navigationInstructions.setWay(way);

            // Height data is only requested in debug mode and only when an existing instruction
            // engine gets a new way.
            if (AppConfig.debugMode) {
              // start async. loading of height data
              HeightDataTask heightDataTask = new HeightDataTask(way, getApplicationContext(), RecorderActivity.this);
              heightDataTask.execute();
            }
          }
        }

        mapView.showWay(way, (isNewWay && lastLocation == null));
        mapView.setWay(way);

        RoutePoint destination = null;
        // The destination is the last point of the last segment, or null when the way has no
        // segments or that segment has no points.
        if (!way.getSegments().isEmpty()) {
          RouteSegment segment = way.getSegments().get(way.getSegments().size() - 1);
          if (!segment.getPoints().isEmpty()) {
            destination = segment.getPoints().get(segment.getPoints().size() - 1);
          }
        }

        cockpitPager.setDestination(destination);
        // The helper is created once; later loads only update its way.
        if (navigationHelper == null) {
          navigationHelper = new NavigationHelper(RecorderActivity.this, way, destination);
        } else {
          navigationHelper.setWay(way);
        }
      }
      hideProgress();
    }
  }

  /**
   * Changes the dim mode / screen brightness
   * depending on the {@code dim} value.
   * 
   * @param dim
   *          whether the screen should be dimmed or not
   */
  private void setScreenDim(boolean dim) {
    // do nothing if dimming is disabled in the preferences
    if (!AppSettings.getInstance(getApplicationContext()).isDimEnabled()) {
      // With dimming disabled neither direction has any effect, including cancelling the timer.
      return;
    }

    WindowManager.LayoutParams lp = getWindow().getAttributes();
    if (dim) {
      // dim the screen
      lp.screenBrightness = 0.01f;
    } else {
      // set default brightness
      lp.screenBrightness = -1;
      if (dimTimer != null) {
        dimTimer.cancel();
        dimTimer.purge();
      }
    }
    getWindow().setAttributes(lp);
  }

  /**
   * Restores the default brightness and dims the screen again after 10 seconds.
   */
  private void scheduleDim() {
    // do nothing if dimming is disabled in the preferences
    if (!AppSettings.getInstance(getApplicationContext()).isDimEnabled()) {
      return;
    }

    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // Brightness is restored first, so a touch lightens the screen at once and it dims again 10000
    // ms later.
    lp.screenBrightness = -1f;
    getWindow().setAttributes(lp);

    // The old timer is cancelled so repeated touches only keep the latest 10 second countdown.
    if (dimTimer != null) {
      dimTimer.cancel();
      dimTimer.purge();
    }

    dimTimer = new Timer();
    dimTimer.schedule(new DimTimerTask(), 10000);
  }

  @SuppressLint("SwitchIntDef")
  private void toggleOrientation() {
    // Any requested orientation other than portrait, including landscape or unspecified, switches
    // to portrait.
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      setPortrait();
    } else {
      setLandscape();
    }
  }

  private void setLandscape() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
  }

  private void setPortrait() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Builds and shows a {@link ProgressDialog}.
   */
  private void showProgress() {
    try {
      // The dialog is built once and reused; showing and dismissing are wrapped because the window
      // may already be gone.
      if (progressDialog == null) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(AppResources.StringRes.GlobalWait));
        progressDialog.setCancelable(false);
      }
      progressDialog.show();
    } catch (Exception e) {
      Log.e(getClass().getName(), "cannot show dialog", e);
    }
  }

  private void hideProgress() {
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
    } catch (Exception e) {
      Log.e(getClass().getName(), "cannot dismiss dialog", e);
    }
  }

  private void showTbtWarning(){
    try  {
      // only show dialog, if activity wasn't closed
      if (!isFinishing()) {
        // show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancelable with a plain OK button; only the don't-show-again button changes the stored
        // preference.
        builder.setCancelable(true);
        builder.setTitle(AppResources.StringRes.GlobalTip);
        builder.setMessage(AppResources.StringRes.TBTWarning);
        builder.setPositiveButton(AppResources.StringRes.GlobalOk, null);
        builder.setNeutralButton(AppResources.StringRes.GlobalDontShowAgain, new DialogInterface.OnClickListener()
          {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              preferences.setTbtWarningEnabled(false);
            }
          }
        );
        builder.create().show();
      }
    } catch (Exception e) {
      Log.e(getClass().getName(), "cannot show tbt warning dialog", e);
      Crashlytics.logException(e);
    }
  }

  /**
   * Opens the way details activity.
   */
  private void openWayDetails() {
    // Recording is paused before leaving, and the result arrives in onActivityResult under request
    // code 2240.
    showProgress();
    pauseRecording();

    Intent openWayDetails = new Intent(getApplicationContext(), AppNavigator.getInstance(this).getWayDetailsActivityClass());
    // The details screen receives the recording id, not the selected route id.
    openWayDetails.putExtra(BaseColumns._ID, SelectedWayStore.getInstance(getApplicationContext()).getRecordingId());
    openWayDetails.putExtra("requestActivity", RecorderActivity.class.getName());
    openWayDetails.putExtra("way_details_mode", WayDetailsActivity.Mode.RECORD);
    openWayDetails.putExtra("saveRecordingImmediately", saveImmediately);

    startActivityForResult(openWayDetails, 2240);
  }

  private void reloadWay() {
    showProgress();
    // wayId 0 counts as not new yet starts no load, since the load below needs wayId above 0.
    isNewWay = wayId < 0;

    // the loader calls onLoadFinished() when the query is done
    if (wayId > 0) {
      // Token 1 tells onLoadFinished to redraw the recorded path.
      wayLoader.load(1,
          RouteUris.WayUri.withId(wayId),
          RouteLoadMode.LoadModeDefault.DEFAULT);
    }

    long routeId = SelectedWayStore.getInstance(getApplicationContext()).getRouteId();
    if (routeId > 0) {
      Log.d(getClass().getName(), "Load way from database with id: " + routeId);

      // Token 2 routes the result through WayLoadTask; the remaining distance and weather pages
      // are added with it.
      wayLoader.load(2,
          RouteUris.WayUri.withId(routeId),
          RouteLoadMode.LoadModeDefault.DEFAULT);

      cockpitPager.addPage(CockpitPages.Page.REMAINING_PAGE);
      cockpitPager.addPage(CockpitPages.Page.WEATHER_PAGE);
    }
  }

  /**
   * Called after a successful reroute; a failed reroute calls pauseNavigation instead, and both
   * reset the navigation helper.
   */
  private void resumeNavigation() {
    if (navigationInstructions != null) {
      navigationInstructions.onRerouted();
    }
    if (navigationHelper != null) {
      navigationHelper.reset();
    }
  }

  private void pauseNavigation() {
    if (navigationInstructions !=  null) {
      navigationInstructions.onRerouteFailed();
    }
    if (navigationHelper != null) {
      navigationHelper.reset();
    }
  }

  /**
   * Needs mapView, which onCreate uses right after the base class has set it up.
   */
  private void setupPathOverlay() {
    int color = ContextCompat.getColor(this, AppResources.ColorRes.pathRecordColor);
    pathOverlay = new PathOverlay(color, this, mapView);

    mapView.getMapViewControl().setMode(2000);
    mapView.addPathOverlay(pathOverlay);

    // the overlay from the base activity is added after the path overlay
    mapView.addOverlay((Overlay) createOverlay());
  }

  /**
   * Accepts the start recording action from the navigator plus the reroute and dim actions handled
   * by actionReceiver.
   */
  private IntentFilter createRecordingFilter() {
    final IntentFilter recordingFilter = new IntentFilter();
    recordingFilter.addAction(AppNavigator.getInstance(this).getStartRecordingAction());
    recordingFilter.addAction("mibevel_rerouted_action");
    recordingFilter.addAction("mibevel_dim_action");
    return recordingFilter;
  }

  /**
   * Starts the shared manager and subscribes this screen; statistics offsets are set to the fixed
   * list 1, 0.
   */
  private void registerLocationListener() {
    RecordingManager recordingMgr = RecordingManager.getInstance(getApplicationContext());
    recordingMgr.start(getApplicationContext());
    recordingMgr.addListener(getApplicationContext(), locationListener);

    List<Integer> offset = new ArrayList<Integer>();
    offset.add(1);
    offset.add(0);
    statsRecorder.setOffsets(offset);
  }

  private void unregisterLocationListener() {
    RecordingManager recordingMgr = RecordingManager.getInstance(getApplicationContext());
    // Statistics are reset before the manager stops and the listener is removed.
    recordingMgr.getStatsRecorder().reset();
    recordingMgr.stop();
    recordingMgr.removeListener(locationListener);
  }

  /**
   * Handles the result of the record control screen depending on what button the user clicked.
   *
   * @param data   
   *          the data which contains the result of the record control screen
   */
  private void handleRecordControl(Intent data) {
    // Only ROTATE has an effect; a missing or other result is ignored.
    RecordControlResult controlResult = (RecordControlResult)
        data.getSerializableExtra("intentRecordControlResult");
    if (controlResult != null) {
      switch (controlResult) {
        case ROTATE:
          toggleOrientation();
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * The receiver which listens for intents which tell us to dim the screen or that the route was rerouted.
   */
  private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Intents without extras are ignored, even for a known action.
      Bundle extras = intent.getExtras();
      if (extras != null) {
        if ("mibevel_dim_action".equals(intent.getAction())) {
          // handle dim attribute
          if (extras.getBoolean("mibevel_dim_timer", false)) {
            scheduleDim();
          } else {
            // change screen brightness
            setScreenDim(extras.getBoolean("mibevel_dim", true));
          }
        } else if ("mibevel_rerouted_action".equals(intent.getAction())) {
          // A missing success flag counts as failure and pauses navigation.
          boolean success = extras.getBoolean("success");
          long wayId = extras.getLong("wayId");
          if (success && wayLoader != null) {
            // The new route is stored as selected and loaded through token 2; clearing isNewWay
            // keeps the map from refitting the view.
            isNewWay = false;

            SelectedWayStore.getInstance(context).setRouteId(wayId);

            wayLoader.load(2,
                RouteUris.WayUri.withId(wayId),
                RouteLoadMode.LoadModeDefault.DEFAULT);

            resumeNavigation();
          } else {
            pauseNavigation();
          }
        }
      }
    }
  };

  private final BroadcastReceiver matchingReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        applyMatchingResult(new MatchingResult(intent));
      }
    }
  };

  public void applyMatchingResult(MatchingResult matchingResult) {
    // show the remaining length if the position could be matched to a segment
    int index = matchingResult.getSegmentIndex();
    // A matched position with a known segment index shows the route length minus that segment's
    // offset divided by 1000, e.g. length 12.5 and offset 4200 give 8.3; anything else shows 0 and
    // hides the value.
    if (matchingResult.isMatched() && timeOffsets != null && index < timeOffsets.size()) {
      long timeInMillis = timeOffsets.get(index);

      if (AppConfig.debugMode) {
        // In debug mode the raw offset is logged next to the route length multiplied by 1000 and
        // rounded.
        statsRecorder.logMatching(timeOffsets.get(index), Math.round((float) way.getLength() * 1000f));
      }

      cockpitPager.setRemainingDistance(way.getLength() - (double)timeInMillis / 1000, true);
    } else {
      cockpitPager.setRemainingDistance(0.0, false);
    }
  }

  // touch-listener for the details-pane
  private final View.OnTouchListener touchListener = new View.OnTouchListener() {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // interaction with the screen dims it again after 10 seconds
      scheduleDim();

      // event was not consumed, pass it on
      return false;
    }
  };

  @Override
  public void onSubmitClick() {
  }

  @Override
  public void onPauseClick() {
    pauseRecording();
  }

  @Override
  public void onRecordClick() {
    toggleRecording();
  }

  @Override
  public void onStopClick() {
    // Same rule as the back key but without the confirmation dialog: enough points open way
    // details, otherwise the recording is dropped.
    if (hasEnoughPoints()) {
      openWayDetails();
    } else {
      discardRecording();
      finish();
    }
  }
}
