/*
 * Displays a way on a map view together with the user's last known location, and handles the map's
 * compass, centre and zoom controls. onViewCreated finds the map. onResume registers the fragment
 * as control listener and turns the location layer on, and onPause undoes both before the base
 * pause. onWayLoaded draws the route and zooms to it, while showPointOnMap lets callers centre on
 * one point at the highest zoom. A Handler made in onCreate repeats that centring one message
 * later.
 */
package org.mibevel.lib.ui.waydetails;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.mibevel.lib.AppResources.IdRes;
import org.mibevel.lib.AppResources.LayoutRes;
import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.utils.location.LastKnownLocation;
import org.mibevel.lib.view.MapControlListener;
import org.mibevel.lib.view.MibevelMapView;
import org.osmdroid.util.GeoPoint;

public class MapFragment extends AbstractWayDetailsFragment implements MapControlListener {

    /**
     * Null until onViewCreated, which is why the lifecycle and way callbacks check it before use.
     */
    protected MibevelMapView mMibevelMapView;

    private Handler mHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without a looper argument, so it posts to the looper of the thread that runs
        // onCreate.
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_way_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMibevelMapView = (MibevelMapView) findViewById(IdRes.map);
        mMibevelMapView.getMapViewControl().setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMibevelMapView != null) {
            // The control callbacks below use the map view without checking it, and registration
            // here happens only once the map view exists.
            mMibevelMapView.getMapViewControl().addListener(this);
            mMibevelMapView.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the listener and the location layer are released before the base class
        // pauses.
        if (mMibevelMapView != null) {
            mMibevelMapView.getMapViewControl().removeListener(this);
            mMibevelMapView.setMyLocationEnabled(false);
        }
        super.onPause();
    }

    @Override
    public void onWayLoaded(Way way, int viewMode) {
        if (mActivity == null) {
            return;
        }
        super.onWayLoaded(way, viewMode);

        // A way can arrive before the view exists; the base class is still told, but nothing is
        // drawn.
        if (mMibevelMapView == null) {
            return;
        }
        // zoomToPath runs after the location and route are placed, so it is the last call to set
        // the visible area.
        showOwnLocation();
        mMibevelMapView.getMapViewControl().setMode(1000);
        mMibevelMapView.drawRoute(way, false);
        mMibevelMapView.showRoute(way);
        mMibevelMapView.zoomToPath();
    }

    @Override
    public void onCompassClick() {
        // Each control first sends the dim-timer broadcast and then acts; orientation 0 turns the
        // map back to north up.
        mMibevelMapView.sendDimTimerBroadcast();
        mMibevelMapView.getMapView().setMapOrientation(0);
    }

    @Override
    public void onCenterClick() {
        mMibevelMapView.sendDimTimerBroadcast();
        mMibevelMapView.recenter();
    }

    @Override
    public void onZoomOutClick() {
        mMibevelMapView.sendDimTimerBroadcast();
        mMibevelMapView.getMapView().getController().zoomOut();
    }

    @Override
    public void onZoomInClick() {
        mMibevelMapView.sendDimTimerBroadcast();
        mMibevelMapView.getMapView().getController().zoomIn();
    }


    @Override
    public void onMapSettingsClick() {
        // Unused
    }

    @Override
    public void onRecordClick() {
        // Unused
    }

    @Override
    public void onPauseClick() {
        // Unused
    }

    @Override
    public void onStopClick() {
        // Unused
    }

    @Override
    public void onSubmitClick() {
        // Unused
    }

    /**
     * Shows a point on the map at maximum zoom level.
     *
     * @param point point to be shown on the map.
     */
    public void showPointOnMap(final GeoPoint point) {
        mMibevelMapView.getMapView().getController().setCenter(point);
        mMibevelMapView.zoomToMaxLevel();

        // Reset this views position on the next run in the message queue
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time the posted run executes; then nothing happens.
                if (mMibevelMapView == null) {
                    return;
                }
                mMibevelMapView.getMapView().getController().setCenter(point);
                mMibevelMapView.zoomToMaxLevel();
            }
        });
    }

    private void showOwnLocation() {
        // No location marker is placed when LastKnownLocation returns null.
        Location l = LastKnownLocation.get(getContext());
        if (l != null) {
            mMibevelMapView.updateLocation(new GeoPoint(l), 0.0F, 0.0);
        }
    }

}
