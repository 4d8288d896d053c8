/*
 * Shows the phone's speedometer values on a cockpit page and streams the watch's heart rate back
 * while the page is resumed. onResume registers the page as a message listener with
 * CockpitActivity and starts the heart rate sensor, and onPause undoes both. onMessage parses the
 * payload on the delivering thread and posts showValues to the view. Each sensor reading goes out
 * through CockpitActivity.sendMessage. If the body sensors permission is missing, startHeartRate
 * asks for it once, and refresh retries after it is granted.
 */
package org.mibevel.wear.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;

import app.units.UnitFormatter;
import org.json.JSONException;
import org.json.JSONObject;
import org.mibevel.wear.R;
import org.mibevel.wear.listener.MessageCallback;

/**
 * Cockpit page with the current and average speed and the distance of the recording, from the
 * phone's speedometer messages. While shown it also sends the watch's heart rate to the phone.
 */
public class SpeedometerFragment extends RefreshableFragment implements MessageCallback, SensorEventListener {

    /**
     * Bound in onCreateView. showValues needs them, so updates are posted only while a view
     * exists.
     */
    private TextView currentValue;
    private TextView currentUnit;
    private TextView averageValue;
    private TextView averageUnit;
    private TextView sumValue;
    private TextView sumUnit;
    /**
     * True only after registerListener succeeded. It prevents a second registration and tells
     * stopHeartRate whether there is anything to unregister.
     */
    private boolean heartRateListening;
    /**
     * A plain field, so a newly created page instance may ask for the permission again.
     */
    private boolean permissionRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wear_cockpit_speedometer, container, false);
        currentValue = (TextView) view.findViewById(R.id.wear_currentKmhValue);
        currentUnit = (TextView) view.findViewById(R.id.wear_currentKmhUnit);
        averageValue = (TextView) view.findViewById(R.id.wear_averageKmhValue);
        averageUnit = (TextView) view.findViewById(R.id.wear_averageKmhUnit);
        sumValue = (TextView) view.findViewById(R.id.wear_sumKmValue);
        sumUnit = (TextView) view.findViewById(R.id.wear_sumKmUnit);
        // Fills the six views with zeros right away, so the units appear before the first message.
        showValues(0, 0, 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CockpitActivity) getActivity()).addMessageListener(this);
        // Runs on every resume, because onPause stops the sensor.
        startHeartRate();
    }

    @Override
    public void onPause() {
        ((CockpitActivity) getActivity()).removeMessageListener(this);
        // Releases the sensor while the page is not visible.
        stopHeartRate();
        super.onPause();
    }

    /**
     * Called by CockpitActivity once the body sensors permission is granted.
     */
    @Override
    public void refresh() {
        startHeartRate();
    }

    @Override
    public void onMessage(MessageEvent messageEvent) {
        // Payloads with any other path are ignored.
        if (!messageEvent.getPath().equals("actionUpdateSpeedometer")) {
            return;
        }
        final double currentSpeed;
        final double averageSpeed;
        final double distance;
        try {
            // The phone sends the numbers as text, e.g. {"currentSpeed":"17.5","distance":"3.2",...},
            // in km/h and km.
            JSONObject json = new JSONObject(new String(messageEvent.getData(), StandardCharsets.UTF_8));
            // optDouble also accepts numbers sent as text, so "17.5" becomes 17.5. A missing or
            // unparsable key gives 0.
            currentSpeed = json.optDouble("currentSpeed", 0);
            averageSpeed = json.optDouble("averageSpeed", 0);
            distance = json.optDouble("distance", 0);
        } catch (JSONException e) {
            // A malformed payload leaves the shown values as they were.
            Log.e(getClass().getName(), "cannot parse speedometer data", e);
            return;
        }
        // The view is null before onCreateView and after the view is destroyed; then the update is
        // dropped. post moves showValues onto the view's UI thread, whatever thread delivered the
        // message.
        final View view = getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    showValues(currentSpeed, averageSpeed, distance);
                }
            });
        }
    }

    private void showValues(double currentSpeed, double averageSpeed, double distance) {
        // Read each time: a recording start may have switched the unit system.
        UnitFormatter formatter = UnitFormatter.getInstance(getActivity().getApplicationContext());
        currentValue.setText(formatter.formatSpeed(currentSpeed, 0, false));
        currentUnit.setText(formatter.getSpeedUnit());
        averageValue.setText(formatter.formatSpeed(averageSpeed, 1, false));
        averageUnit.setText(formatter.getSpeedUnit());
        sumValue.setText(formatter.formatDistance(distance, 2, false));
        sumUnit.setText(formatter.getDistanceUnit());
    }

    /**
     * Listens to the heart rate sensor if the permission is granted. Otherwise the permission is
     * asked for once per page; CockpitActivity calls refresh when it is granted.
     */
    private void startHeartRate() {
        Activity activity = getActivity();
        // Returns early if the page is already listening or is not attached to an activity.
        if (heartRateListening || activity == null) {
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                // Request code 0 is the one CockpitActivity.onRequestPermissionsResult handles.
                activity.requestPermissions(new String[]{Manifest.permission.BODY_SENSORS}, 0);
            }
            // No sensor is registered until refresh calls this method again.
            return;
        }
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor heartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        // Without a heart rate sensor nothing is registered and heartRateListening stays false.
        if (heartRateSensor != null) {
            // registerListener returns false if registration fails, so a later call tries again.
            heartRateListening = sensorManager.registerListener(this, heartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void stopHeartRate() {
        if (heartRateListening) {
            // Called from onPause, while the activity is still attached.
            SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            heartRateListening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the heart rate sensor, values[0] is beats per minute as a float. Math.round turns
        // 72.6 into 73.
        int pulse = Math.round(event.values[0]);
        // 0 means the sensor has no contact yet.
        if (pulse > 0 && getActivity() != null) {
            ((CockpitActivity) getActivity()).sendMessage("actionHeartbeat", String.valueOf(pulse));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
