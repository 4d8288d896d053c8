/*
 * Lets the user browse generated round-trip variants around a target point on a map and pick one
 * to calculate. On create it loads a way by id through the route cursor loader. Each loaded way
 * has its points read on a background task and is accepted only if its length lies within half to
 * one and a half times the requested distance. Previous/next clicks and rejected or failed
 * previews step a shared variant index, recompute waypoints and request a preview from the route
 * service. The preview's outcome comes back as a "previewRoundTripAction" broadcast that either
 * queries the new way or steps again, until more than 24 failures occur without an accepted route
 * in between.
 */
package org.mibevel.lib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;

import org.mibevel.lib.AppResources;
import org.mibevel.lib.data.model.RoutingRequest;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.data.provider.RouteCursorLoader;
import org.mibevel.lib.data.provider.RouteLoadMode;
import org.mibevel.lib.data.provider.RouteUris;
import org.mibevel.lib.data.rest.service.RouteService;
import org.mibevel.lib.exceptions.ErrorCode;
import org.mibevel.lib.utils.RouteCoordinates;
import org.mibevel.lib.utils.analytics.AnalyticsTracker;
import org.mibevel.lib.utils.location.LocationUtils;
import snackbar.SnackbarHelper;
import org.osmdroid.util.GeoPoint;

public class RoutingRequestShowRoundTripsActivity extends BaseMapActivity implements RouteCursorLoader.RouteLoaderCallbacks {

    private RoutingRequest routingRequest;
    private RouteCursorLoader routeLoader;
    private RouteService restService;
    private ProgressBar progressBar;
    private int roundTripDistance;
    private String profileType;

    /**
     * Variant number passed to the coordinate computation; previewRoute folds it into 0..23 before
     * use.
     */
    private int routeIndex;
    /**
     * Direction of the last button press; automatic retries after a failure keep stepping the same
     * way, so the user keeps moving through variants in the direction they chose.
     */
    private boolean forward = true;
    /**
     * Shared by the broadcast failure path and the length check, and reset only when a route is
     * accepted; once above 24, retries stop and onSubmitClick ignores submits.
     */
    private int failureCount = 0;
    /**
     * Starts as the intent extra and is replaced by every preview, so submit sends the coordinates
     * of the most recently requested variant.
     */
    private String[] roundTripCoordinates;
    private Way routeData;

    private final BroadcastReceiver previewReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Extras are checked for null before reading, and only the preview action is handled.
            if (extras != null && "previewRoundTripAction".equals(intent.getAction())) {

                boolean success = extras.getBoolean("success");
                long wayId = extras.getLong("wayId");
                if (success) {
                    // A successful preview is shown by querying the stored way; onLoadFinished
                    // receives the cursor and starts the length check.
                    routeLoader.query(RouteUris.WayUri.forId(wayId), RouteLoadMode.LoadModeDefault.PROJECTION);
                } else {
                    failureCount++;
                    // The 25th failure ends the search and hides the progress bar, which also
                    // re-enables the navigation buttons.
                    if (failureCount > 24) {
                        progressBar.setVisibility(View.INVISIBLE);
                        showMessage(getString(AppResources.StringRes.RoutingRequesNoRoutingPossibleDlgMsg));
                    } else {
                        if (forward) {
                            routeIndex += 1;
                        } else {
                            routeIndex -= 1;
                        }
                        previewRoute();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(AppResources.LayoutRes.activity_routing_request_show_round_trips);
        super.onCreate(savedInstanceState);

        setToolbarTitle(AppResources.StringRes.SelectDestinationRoundTrip);
        progressBar = (ProgressBar) findViewById(AppResources.IdRes.round_trip_progress_bar);
        routingRequest = getIntent().getParcelableExtra("routingRequestTarget");
        roundTripDistance = getIntent().getIntExtra("routingRequestRoundTripDistance", -1);
        profileType = getIntent().getStringExtra("routingRequestProfileType");
        long wayId = getIntent().getLongExtra("_id", -1L);
        // Missing profile falls back to "touring" for both previews and the final calculation.
        if (profileType == null) {
            profileType = "touring";
        }

        restService = new RouteService(this);

        routeLoader = new RouteCursorLoader(getContentResolver(), this);
        roundTripCoordinates = getIntent().getStringArrayExtra("routingRequestRoundTripCoordinates");

        mapFragment.setZoom(14);
        mapFragment.getMapView().getController().animateTo(new GeoPoint(routingRequest.getLatitude(), routingRequest.getLongitude()));
        mapFragment.showRoutingTarget(routingRequest);

        // Registered before the first query so preview results are never missed; onDestroy
        // unregisters it.
        registerReceiver(previewReceiver, new IntentFilter("previewRoundTripAction"));
        // Loads the initial way from the "_id" extra, which defaults to -1 when absent.
        routeLoader.query(RouteUris.WayUri.forId(wayId), RouteLoadMode.LoadModeDefault.PROJECTION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapFragment.getMapViewControl().setMode(1000);
        mapFragment.setMyLocationEnabled(true);

        Location lastUserLocation = LocationUtils.getLastKnownLocation(getApplicationContext());
        if (lastUserLocation != null) {
            // Seeds the user marker with the last known location, if any, with zero bearing and
            // accuracy.
            mapFragment.updateUserLocation(new GeoPoint(lastUserLocation), 0.0F, 0.0);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(previewReceiver);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the closing transition animation.
        overridePendingTransition(0, 0);
    }

	/*
     * EVENT HANDLER
	 */

    @Override
    public void onSubmitClick() {
        // Submitting is blocked while a preview is loading or after the retry limit, so an
        // unchecked route is not calculated.
        if (progressBar.getVisibility() != View.VISIBLE && failureCount <= 24) {
            finish();

            String routeName = getString(AppResources.StringRes.SelectDestinationRoundTrip) + ": " + routingRequest.getName();
            // Uses a completion action different from the preview one, so this activity's receiver
            // does not handle the final calculation.
            restService.calculateRoute(profileType, roundTripCoordinates, routeName, true, "org.mibevel.rest.onCalcualteRouteComplete");
            trackRouteSelected();
        }
    }

    @Override
    public void onRecordClick() {
    }

    @Override
    public void onPauseClick() {
    }

    @Override
    public void onStopClick() {
    }

    public void previousRouteButtonClicked(View view) {
        // Clicks during loading are ignored to avoid overlapping preview requests.
        if (progressBar.getVisibility() != View.VISIBLE) {
            routeIndex -= 1;
            forward = false;
            previewRoute();
        }
    }

    public void nextRouteButtonClicked(View view) {
        if (progressBar.getVisibility() != View.VISIBLE) {
            routeIndex += 1;
            forward = true;
            previewRoute();
        }
    }

    /*
     * HELPER METHODS
     */
    private void previewRoute() {
        progressBar.setVisibility(View.VISIBLE);

        // keep the index within the 24 round trip variants
        routeIndex = routeIndex % 24;
        // Java's remainder keeps the sign, so -1 % 24 is -1 and becomes 23 here, while 25 becomes
        // 1.
        if (routeIndex < 0) {
            routeIndex += 24;
        }

        // Waypoints are derived from the target, the variant index and the requested distance.
        roundTripCoordinates = RouteCoordinates.computeRoundTrip(routingRequest,
                routeIndex, roundTripDistance, 105, 111,
                70);
        // The preview result is delivered asynchronously through previewReceiver.
        restService.calculateRoute(profileType, roundTripCoordinates, "round_trip", true,
                "previewRoundTripAction");
    }

    private void trackRouteSelected() {
        AnalyticsTracker.getTracker()
                .send(new HitBuilders.EventBuilder().setCategory("Routenanfrage").setAction("Rundroute ausgewaehlt").setLabel(profileType).build());
    }

    private void showMessage(String content) {
        SnackbarHelper.make(
                mapFragment.getMapViewControl().getBottomButtonsLayout(), content, 0).show();
    }

    /*
     * LOADER CALLBACKS
     */

    @Override
    public void onLoadFinished(int loaderID, Object args, Cursor cursor) {
        // A null cursor logs error 1000 and an empty cursor logs 1001; both close the screen.
        if (cursor == null) {
            finish();
            Crashlytics.logException(new ErrorCode(1000));
        } else {
            // Ties the cursor's lifecycle to the activity.
            startManagingCursor(cursor);
            if (!cursor.moveToFirst()) {
                Crashlytics.logException(new ErrorCode(1001));
                finish();
            } else {
                routeData = new Way();
                routeData.readFromCursor(cursor);

                // Reads the way's points on a background thread, and the length check runs
                // afterwards on the UI thread.
                new RouteLoadTask().execute();
            }
        }
    }

    @Override
    public void onLoadCompleted(int loaderID, Object args, int count) {}

    @Override
    public void onLoadIntResult(int loaderID, Object args, int result) {}

    @Override
    public void onLoadUriResult(int loaderID, Object args, Uri insertResult) {}

    /*
     * ASYNC TASKS
     */

    private class RouteLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            routeData.loadPoints();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // For a requested distance of 20, routes from 10 to 30 are accepted; anything outside
            // counts as a failure.
            double upperLimit = roundTripDistance * 1.5;
            double lowerLimit = roundTripDistance * 0.5;

            // CHECK IF ROUTE LENGTH IS BETWEEN TOLERANCE LIMITS
            if (routeData.getLength() > upperLimit || routeData.getLength() < lowerLimit) {
                failureCount++;
                if (failureCount > 24) {
                    progressBar.setVisibility(View.INVISIBLE);

                    // Shows a different message from the broadcast failure path, and with a -1
                    // duration rather than 0.
                    SnackbarHelper.make(
                            mapFragment.getMapViewControl().getBottomButtonsLayout(),
                            AppResources.StringRes.RoutingRequesNoRouteBetweenPointsDlgMsg, -1).show();
                } else {

                    // Rejected lengths retry the neighbouring variant in the last chosen
                    // direction.
                    if (forward) {
                        routeIndex += 1;
                    } else {
                        routeIndex -= 1;
                    }
                    previewRoute();
                }
            } else {
                // An accepted route clears the failure streak, giving the next search a fresh 24
                // retries.
                failureCount = 0;
                progressBar.setVisibility(View.INVISIBLE);
                // The map fragment is null-checked because this callback can run after the
                // activity has moved on.
                if (mapFragment != null) {
                    mapFragment.showWay(routeData, true);
                }
            }
        }
    }

}
