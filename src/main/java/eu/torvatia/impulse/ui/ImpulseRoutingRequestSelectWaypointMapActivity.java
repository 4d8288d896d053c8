/*
 * Waypoint selection map that registers an EventListener on the shared location service in
 * onCreate and removes it in onDestroy. Each trip-stats update converts all five support-level
 * values into distances, ignoring the current level, and posts them to the UI thread. There,
 * drawRoute hands them, together with the current location, to a RouteDrawer. The waypointsSent
 * flag lets this drawing happen at most once per activity instance.
 */
package eu.torvatia.impulse.ui;

import android.os.Bundle;

import com.mapbox.mapboxsdk.geometry.LatLng;

import eu.torvatia.impulse.events.EventListener;
import eu.torvatia.impulse.map.RouteDrawer;

import org.mibevel.lib.location.LocationService;
import org.mibevel.lib.ui.RoutingRequestSelectWaypointMapActivity;

/**
 * Waypoint selection map that draws the support ranges around the current location.
 */
public class ImpulseRoutingRequestSelectWaypointMapActivity extends RoutingRequestSelectWaypointMapActivity implements EventListener.Callback
{
    private EventListener eventListener;
    private LocationService locationService ;
    /**
     * Set to true by the first drawRoute that finds a location and never reset afterwards, so
     * later stats updates draw nothing.
     */
    private boolean waypointsSent;
    private RouteDrawer routeDrawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationService = LocationService.getInstance(this.getApplicationContext());
        eventListener = new EventListener(this);
        waypointsSent = false;
        routeDrawer = new RouteDrawer(this.getApplicationContext());
        locationService.start(this.getApplicationContext());
        locationService.addListener(this.getApplicationContext(), eventListener);
        locationService.getController().refresh();
    }

    @Override
    protected void onDestroy()
    {
        locationService.removeListener(eventListener);
        locationService.stop();
        super.onDestroy();
    }

    /**
     * Updates various trip statistics during the trip recording.
     *
     * @param totalDistance the total distance of the trip.
     * @param timeSpentSupportLevel1 value for support level 1; values below 1 mean no support.
     * @param timeSpentSupportLevel2 value for support level 2.
     * @param timeSpentSupportLevel3 value for support level 3.
     * @param timeSpentSupportLevel4 value for support level 4.
     * @param timeSpentSupportLevel5 value for support level 5.
     * @param currentSupportLevel the current support level (not used here).
     */
    @Override
    public void onTripStatsChanged(
        final int totalDistance,
        final int timeSpentSupportLevel1,
        final int timeSpentSupportLevel2,
        final int timeSpentSupportLevel3,
        final int timeSpentSupportLevel4,
        final int timeSpentSupportLevel5,
        final int currentSupportLevel)
    {
        // Each level uses the same scaling, totalDistance / 1000 times the level value / 1000; for
        // example, 12000 and 250 give 12.0 * 250 / 1000 = 3.0, and values below 1 give 0.
        double computedDistance = ((double) totalDistance) / 1000;
        double computedSupportedDistance1 = 0;
        double computedSupportedDistance2 = 0;
        double computedSupportedDistance3 = 0;
        double computedSupportedDistance4 = 0;
        double computedSupportedDistance5 = 0;
        if (timeSpentSupportLevel1 < 1) computedSupportedDistance1 = 0;
        else
        {
            computedSupportedDistance1 = ((computedDistance * ((double) timeSpentSupportLevel1)) / 1000);
        }
        if (timeSpentSupportLevel2 < 1) computedSupportedDistance2 = 0;
        else
        {
            computedSupportedDistance2 = ((computedDistance * ((double) timeSpentSupportLevel2)) / 1000);
        }
        if (timeSpentSupportLevel3 < 1) computedSupportedDistance3 = 0;
        else
        {
            computedSupportedDistance3 = ((computedDistance * ((double) timeSpentSupportLevel3)) / 1000);
        }
        if (timeSpentSupportLevel4 < 1) computedSupportedDistance4 = 0;
        else
        {
            computedSupportedDistance4 = ((computedDistance * ((double) timeSpentSupportLevel4)) / 1000);
        }
        if (timeSpentSupportLevel5 < 1) computedSupportedDistance5 = 0;
        else
        {
            computedSupportedDistance5 = ((computedDistance * ((double) timeSpentSupportLevel5)) / 1000);
        }
        // The computed values are reassigned above and so are not effectively final; these final
        // copies let the lambda capture them.
        final double distance1 = computedSupportedDistance1;
        final double distance2 = computedSupportedDistance2;
        final double distance3 = computedSupportedDistance3;
        final double distance4 = computedSupportedDistance4;
        final double distance5 = computedSupportedDistance5;
        // Drawing is posted to the UI thread because it works on the map view.
        runOnUiThread(() ->  sendRouteDistances(distance1, distance2, distance3, distance4, distance5));
    }

    private void sendRouteDistances(
        final double distance1,
        final double distance2,
        final double distance3,
        final double distance4,
        final double distance5) {
        // Array order runs from level 1 to level 5, with index 0 holding level 1.
        drawRoute(new double[] { distance1, distance2, distance3, distance4, distance5});
    }

    /**
     * Draws the support distances around the current location once.
     */
    private void drawRoute(
        final double[] distances) {
        // With no current location the update is dropped without setting the flag, so a later
        // update can still draw once a location exists.
        if ((currentLocation != null) && (!waypointsSent))
        {
            waypointsSent = true;
            // currentLocation and mapFragment are inherited; currentLocation is wrapped in a new
            // LatLng before it is passed on.
            routeDrawer.draw(mapFragment.getMapView(), new LatLng(currentLocation), distances);
        }
    }

}
