/*
 * Routing request screen that listens for trip statistics from the shared location service and
 * adds a region check. onCreate starts the service and registers an EventListener wrapping this
 * activity, and onDestroy stops the service and unregisters it. In between, onTripStatsChanged
 * turns the value for the current support level into a distance, which showSupportInfo labels and
 * hands to the UI thread. validateRegion runs the parent's check first and then tests each
 * waypoint against four supported regions.
 */
package eu.torvatia.impulse.ui;

import android.os.Bundle;

import com.mapbox.mapboxsdk.geometry.LatLng;

import eu.torvatia.impulse.R;
import eu.torvatia.impulse.events.EventListener;

import org.mibevel.lib.location.LocationService;
import org.mibevel.lib.route.model.Waypoint;
import org.mibevel.lib.ui.RoutingRequestActivity;
import org.mibevel.lib.util.RegionChecker;
import org.mibevel.lib.util.UnitFormatter;

/**
 * Routing request activity that also rejects waypoints outside the supported regions
 * and shows information about the current support level.
 */
public class ImpulseRoutingRequestActivity extends RoutingRequestActivity implements EventListener.Callback
{
    private LocationService locationService;
    private EventListener eventListener;
    private RegionChecker regionChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventListener = new EventListener(this);
        // Only waypoints inside these four regions pass validateRegion; a waypoint anywhere else
        // yields result 3.
        regionChecker = new RegionChecker(
            RegionChecker.Region.AUSTRALIA,
            RegionChecker.Region.EUROPE,
            RegionChecker.Region.NEW_ZEALAND,
            RegionChecker.Region.USA);
        locationService = LocationService.getInstance(this.getApplicationContext());
        locationService.start(this.getApplicationContext());
        // The listener added here is the one removed in onDestroy, so eventListener must not be
        // replaced in between.
        locationService.addListener(this.getApplicationContext(), eventListener);
        locationService.getController().refresh();
    }

    @Override
    protected void onDestroy()
    {
        locationService.stop();
        locationService.removeListener(eventListener);
        super.onDestroy();
    }

    /**
     * Updates the support information during the trip recording.
     *
     * @param totalDistance the total distance of the trip.
     * @param distanceSupportLevel1 value for support level 1; values below 1 mean no support.
     * @param distanceSupportLevel2 value for support level 2.
     * @param distanceSupportLevel3 value for support level 3.
     * @param distanceSupportLevel4 value for support level 4.
     * @param distanceSupportLevel5 value for support level 5.
     * @param currentSupportLevel the current support level; negative values are ignored.
     */
    @Override
    public void onTripStatsChanged(
        final int totalDistance,
        final int distanceSupportLevel1,
        final int distanceSupportLevel2,
        final int distanceSupportLevel3,
        final int distanceSupportLevel4,
        final int distanceSupportLevel5,
        final int currentSupportLevel)
    {
        // A negative level ends the call without touching the info view, so the last shown text
        // stays.
        if (currentSupportLevel < 0) return;
        int currentSupportedDistance = 0;
        // Levels 0 and above 5 match no case and keep a supported value of 0.
        switch (currentSupportLevel)
        {
            case 5:
                currentSupportedDistance = distanceSupportLevel5;
                break;
            case 4:
                currentSupportedDistance = distanceSupportLevel4;
                break;
            case 3:
                currentSupportedDistance = distanceSupportLevel3;
                break;
            case 2:
                currentSupportedDistance = distanceSupportLevel2;
                break;
            case 1:
                currentSupportedDistance= distanceSupportLevel1;
                break;
        }
        // totalDistance is divided by 1000 and the level value is scaled by another 1000; for
        // example, totalDistance 5000 and a level value of 400 give 5.0 * 400 / 1000 = 2.0.
        double computedDistance = ((double) totalDistance) / 1000;
        double computedSupportedDistance = 0;
        // Values below 1, including the 0 left for unmatched levels, give a supported distance of
        // 0 instead of a scaled one.
        if (currentSupportedDistance < 1)
          computedSupportedDistance = 0;
        else
            computedSupportedDistance = ((computedDistance * ((double) currentSupportedDistance)) / 1000);
        this.showSupportInfo(computedSupportedDistance, currentSupportLevel);
    }

    // Shows information about the current support level for this tour.
    private void showSupportInfo(
        final double supportedDistance,
        final int supportLevel) {
        String title = "";
        // Levels outside 1 to 5 leave title empty, so the heading becomes the SupportLevel string
        // followed by a single space.
        switch (supportLevel) {
            case 1:
                title += getString(R.string.SupportLevel1);
                break;
            case 2:
                title += getString(R.string.SupportLevel2);
                break;
            case 3:
                title += getString(R.string.SupportLevel3);
                break;
            case 4:
                title += getString(R.string.SupportLevel4);
                break;
            case 5:
                title += getString(R.string.SupportLevel5);
                break;
            default:
                // No support.
        }
        final String message = getString(R.string.SupportRange, UnitFormatter.getInstance(this).formatDistance(supportedDistance, 1, true));
        // title is reassigned in the switch, so the combined heading goes into a new final local
        // that the lambda can capture.
        final String title_final = getString(R.string.SupportLevel) + " " + title;
        // Message and heading are built on the calling thread, and only setInfoText is posted, so
        // the view changes on the UI thread whichever thread delivered the stats.
        runOnUiThread(() -> applySupportInfo(supportLevel, message, title_final));
    }

    private void applySupportInfo(int supportLevel, String message, String title_final) {
        // Level 0 clears the info text with nulls; any positive level shows it, so a level above 5
        // shows the heading with an empty name and a distance of 0.
        if (supportLevel > 0) {
            setInfoText(message, title_final);
        } else {
            setInfoText(null, null);
        }
    }

    @Override
    protected int validateRegion()
    {
        // A non-zero result from the parent is returned as is, and the waypoints are not checked.
        int result = super.validateRegion();
        if (result == 0)
        {
            for (Waypoint waypoint : waypoints)
            {
                // Waypoints whose latitude and longitude are both Double.MAX_VALUE are skipped and
                // never count against the regions.
                if ((waypoint.getLatitude() == Double.MAX_VALUE) && (waypoint.getLongitude() == Double.MAX_VALUE)) continue;
                LatLng latLng = new LatLng(waypoint.getLatitude(), waypoint.getLongitude());
                if (!regionChecker.contains(latLng)) {
                    // 3: a waypoint lies outside the supported regions.
                    result = 3;
                    // The first waypoint outside the regions decides the result, and later ones
                    // are not checked.
                    break;
                }
            }
        }
        return result;
    }
}
