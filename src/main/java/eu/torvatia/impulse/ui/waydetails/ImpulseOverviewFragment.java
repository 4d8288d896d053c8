/*
 * Adds device data to the way overview: a reachable support level computed from consumption
 * values, and a default speed that can come from the bike. onCreate connects ExtDeviceManager and
 * registers one consumption calculator and one speed calculator, each with this fragment as its
 * listener; onDestroy removes both before disconnecting. onWayLoaded requests consumption values,
 * and readAndSetDefaultSpeed may request speed values. The callbacks post any view changes to the
 * UI thread through the activity.
 */
package eu.torvatia.impulse.ui.waydetails;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import eu.torvatia.impulse.R;
import eu.torvatia.impulse.calculation.ImpulseConsumptionCalculator;
import eu.torvatia.impulse.calculation.ImpulseSpeedCalculator;
import eu.torvatia.impulse.data.preferences.ImpulsePreferences;

import org.mibevel.lib.data.model.Way;
import org.mibevel.lib.extdevice.ExtDeviceManager;
import org.mibevel.lib.ui.waydetails.OverviewFragment;
import org.mibevel.lib.utils.settings.AppSettings;

public class ImpulseOverviewFragment extends  OverviewFragment implements ImpulseConsumptionCalculator.ConsumptionListener, ImpulseSpeedCalculator.SpeedListener {

    private ImpulsePreferences mImpulsePreferences;
    private AppSettings mMibevelLibPreferences;

    private ExtDeviceManager mExtDevManager;

    private ImpulseConsumptionCalculator mConsumptionCalculator;
    private ImpulseSpeedCalculator mSpeedCalculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mImpulsePreferences = ImpulsePreferences.getInstance(getContext());
        mMibevelLibPreferences = AppSettings.getInstance(getContext());

        mExtDevManager = ExtDeviceManager.getInstance(getContext());

        mConsumptionCalculator = new ImpulseConsumptionCalculator(this);
        mSpeedCalculator = new ImpulseSpeedCalculator(this);

        mExtDevManager.connect(getContext());
        mExtDevManager.addListener(getContext(), mConsumptionCalculator);
        mExtDevManager.addListener(getContext(), mSpeedCalculator);
    }

    @Override
    public void onDestroy() {

        mExtDevManager.removeListener(mConsumptionCalculator);
        mExtDevManager.removeListener(mSpeedCalculator);
        mExtDevManager.disconnect();

        super.onDestroy();
    }

    @Override
    public void onWayLoaded(Way way, int loadFlags) {

        super.onWayLoaded(way, loadFlags);

        if (mConsumptionCalculator != null) {
            // Asks the connected device for consumption values; the answer arrives in
            // onValuesReceived.
            mExtDevManager.getDevice().requestConsumptionValues();
        }

    }

    @Override
    public void onSpeedValuesReceived(float speedAverage) {

        // Zero or negative averages are ignored, and nothing is stored.
        if(speedAverage <= 0) {
            return;
        }

        // Check current SpeedAverage
        float CURRENT_AVERAGE = mMibevelLibPreferences.getAverageSpeed();

        // Persist average speed
        mMibevelLibPreferences.setAverageSpeed(speedAverage);

        // The default speed is redrawn only when no average had been stored before, so the first
        // reading fills the view while later readings are saved silently.
        if(CURRENT_AVERAGE == AppSettings.SPEED_NOT_SET) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupDefaultSpeed(mMibevelLibPreferences.getAverageSpeed(), mActivity.getWay());

                }
            });
        }
    }

    @Override
    protected void readAndSetDefaultSpeed(Way way) {

        if(mImpulsePreferences.isUseBikeSpeed()) {

            // Requests fresh speed values and, in the meantime, shows the last average saved in
            // AppSettings; a new reading comes back through onSpeedValuesReceived.
            mExtDevManager.getDevice().requestSpeedValues();

            setupDefaultSpeed(mMibevelLibPreferences.getAverageSpeed(), way);

        } else {

            // With bike speed turned off, the speed entered on the settings screen is used.
            setupDefaultSpeed(mImpulsePreferences.getAverageSpeed(), way);
        }
    }

    @Override
    public void onValuesReceived(int distance, int cU1, int cU2, int cU3, int cU4, int cU5, int cU6) {

        Way w = mActivity.getWay();
        if(w != null && w.getLength() != 0) {

            // Each distU is 1/cU times this value, times 1000 again; e.g. length 2 and cU1 4 give
            // 2000 here and 500000 for distU1. Values below 1 give 0, which the checks below treat
            // as no result.
            double distanceKM = w.getLength() * 1000;

            double distU1 = (cU1 < 1) ? 0 : ((1.0 / cU1) * distanceKM) * 1000;
            double distU2 = (cU2 < 1) ? 0 : ((1.0 / cU2) * distanceKM) * 1000;
            double distU3 = (cU3 < 1) ? 0 : ((1.0 / cU3) * distanceKM) * 1000;
            double distU4 = (cU4 < 1) ? 0 : ((1.0 / cU4) * distanceKM) * 1000;
            double distU5 = (cU5 < 1) ? 0 : ((1.0 / cU5) * distanceKM) * 1000;

            // Levels are tried from 5 down to 1, and the first whose distance is positive and
            // below the device's distance wins; if none qualifies, level 0 shows a dash.
            if(distU5 > 0
                    && distU5 < distance) {

                updateReachLevelUI(5);

            } else if (distU4 > 0
                    && distU4 < distance) {

                updateReachLevelUI(4);

            } else if (distU3 > 0
                    && distU3 < distance) {

                updateReachLevelUI(3);

            } else if (distU2 > 0
                    && distU2 < distance) {

                updateReachLevelUI(2);

            } else if (distU1 > 0
                    && distU1 < distance) {

                updateReachLevelUI(1);

            } else {

                updateReachLevelUI(0);
            }
        }
    }

    private void updateReachLevelUI(final int level) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views are looked up when the runnable runs, and nothing changes if either one is
                // missing; the layout is made visible only when the text is set.
                View reachableLayout = findViewById(R.id.way_reachable_layout);
                TextView reachable = (TextView) findViewById(R.id.way_reachable);

                if(reachableLayout != null
                        && reachable != null) {

                    reachableLayout.setVisibility(View.VISIBLE);

                    switch (level) {
                        case 1 :
                            reachable.setText(getString(R.string.SupportLevel1));
                            break;
                        case 2 :
                            reachable.setText(getString(R.string.SupportLevel2));
                            break;
                        case 3 :
                            reachable.setText(getString(R.string.SupportLevel3));
                            break;
                        case 4 :
                            reachable.setText(getString(R.string.SupportLevel4));
                            break;
                        case 5 :
                            reachable.setText(getString(R.string.SupportLevel5));
                            break;
                        default:
                            reachable.setText("-");
                            break;
                    }

                }
            }
        });
    }

    /**
     * Without an attached activity, the runnable is dropped with a warning instead of running, so
     * UI updates from device callbacks can be lost while the fragment is detached.
     */
    private void runOnUiThread(Runnable runnable) {

        if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        } else {
            Log.w(getClass().getName(), "Could not run UI code.");
        }
    }
}
