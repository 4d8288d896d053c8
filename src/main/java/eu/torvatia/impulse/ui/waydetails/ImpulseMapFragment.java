/*
 * Places markers on the route map at distances derived from consumption values read from an
 * external device. In onCreate it connects ExtDeviceManager and registers an
 * ImpulseConsumptionCalculator with this fragment as its listener. onWayLoaded asks the device for
 * consumption values, and onValuesReceived scales them, finds the matching points along the way
 * and adds one marker overlay. onDestroy unregisters the calculator before disconnecting.
 */
package eu.torvatia.impulse.ui.waydetails;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import eu.torvatia.impulse.R;
import eu.torvatia.impulse.calculation.ImpulseConsumptionCalculator;

import java.util.ArrayList;

import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.extdevice.device.ExtDevice;
import org.mibevel.lib.extdevice.ExtDeviceManager;
import org.mibevel.lib.ui.waydetails.MapFragment;
import org.mibevel.lib.utils.RouteCoordinates;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public class ImpulseMapFragment extends MapFragment implements ImpulseConsumptionCalculator.ConsumptionListener {

    /**
     * Set once the marker overlay has been added, so later consumption callbacks draw nothing more
     * for this fragment instance.
     */
    private boolean mIsDrawn;
    private ExtDeviceManager mExtDevManager;

    private ImpulseConsumptionCalculator mConsumptionCalculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mExtDevManager = ExtDeviceManager.getInstance(getContext());

        mConsumptionCalculator = new ImpulseConsumptionCalculator(this);

        mIsDrawn = false;

        mExtDevManager.connect(getContext());
        mExtDevManager.addListener(getContext(), mConsumptionCalculator);
    }

    @Override
    public void onDestroy() {

        mExtDevManager.removeListener(mConsumptionCalculator);
        mExtDevManager.disconnect();

        super.onDestroy();
    }

    @Override
    public void onWayLoaded(Way way, int loadFlags) {

        super.onWayLoaded(way, loadFlags);

        // If no device is available, no values are requested and no markers appear.
        if (mExtDevManager != null) {
            ExtDevice device = mExtDevManager.getDevice();
            if (device != null) {
                device.requestConsumptionValues();
            }
        }
    }

    @Override
    public void onValuesReceived(int distance, int cU1, int cU2, int cU3, int cU4, int cU5, int cU6) {

        // Drawing waits until the activity, its way and the map view all exist; a callback that
        // arrives earlier is dropped without setting mIsDrawn, so a later one can still draw.
        if(mActivity != null
                && !mIsDrawn
                && mActivity.getWay() != null
                && mMibevelMapView != null) {

            // Each positive value is multiplied by distance/1000 and truncated, e.g. distance 2500
            // and cU1 40 give 100; values below 1 become 0.
            double correction = distance / 1000.0;

            cU1 = (cU1 < 1) ? 0 : (int) (cU1 * correction);
            cU2 = (cU2 < 1) ? 0 : (int) (cU2 * correction);
            cU3 = (cU3 < 1) ? 0 : (int) (cU3 * correction);
            cU4 = (cU4 < 1) ? 0 : (int) (cU4 * correction);
            cU5 = (cU5 < 1) ? 0 : (int) (cU5 * correction);

            GeoPoint[] pins = RouteCoordinates.getPointsAtDistances(mActivity.getWay().getPoints(), cU1, cU2, cU3, cU4, cU5);


            ItemizedIconOverlay markers = new ItemizedIconOverlay<>(mMibevelMapView.getContext(),
                    new ArrayList<OverlayItem>(), null);

            int pos = 0;
            // pos counts from 1 in the order of the returned points, so the first point takes the
            // u1 pin; null points still advance pos, so later pins keep their level.
            for (GeoPoint pin : pins) {

                pos++;

                if (pin != null) {

                    int pinImageResource = getPinImageResource(pos);
                    if (pinImageResource != 0) {
                        OverlayItem item = new OverlayItem(null, null, pin);
                        item.setMarker(ContextCompat.getDrawable(mMibevelMapView.getContext(), pinImageResource));
                        item.setMarkerHotspot(OverlayItem.HotspotPlace.CENTER);
                        markers.addItem(item);
                    }
                }
            }

            mIsDrawn = true;

            mMibevelMapView.addOverlay(markers);
        }
    }

    /**
     * Positions 1 to 4 have pin images; 5 and any other value return 0, which the caller skips.
     */
    private int getPinImageResource(int position) {

        switch (position) {
            case 1:
                return R.drawable.pin_dp_target_u1;
            case 2:
                return R.drawable.pin_dp_target_u2;
            case 3:
                return R.drawable.pin_dp_target_u3;
            case 4:
                return R.drawable.pin_dp_target_u4;
            case 5:
                return 0;
            default:
                return 0;
        }
    }
}
