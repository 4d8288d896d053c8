/*
 * Asks the paired device to save or delete the current recording and, for a save, shows the reply
 * as a distance and duration summary. onCreate reads the chosen action from the launching intent,
 * onResume connects the Wearable client, and onConnected registers for messages and sends that
 * action. In onMessageReceived, a saved reply is rendered by showRecordingSummary, while a stopped
 * reply closes the screen only in delete mode. onPause unregisters and disconnects, so each resume
 * repeats the connect-and-send sequence.
 */
package org.mibevel.wear.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.math.RoundingMode;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import app.units.UnitFormatter;
import org.mibevel.wear.R;
import org.mibevel.wear.task.SendMessageTask;

public class RecordDetailsActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener {

    private GoogleApiClient apiClient;
    /**
     * Picks the action sent in onConnected and whether a stopped reply finishes the activity.
     */
    private boolean deleteRecord;


    @Override
    public void onConnected(Bundle connectionHint) {
        // Registered before sending so that the reply to the message below can reach
        // onMessageReceived.
        Wearable.MessageApi.addListener(apiClient, this);

        if(deleteRecord) {
            // Both actions carry an empty payload, so only the message path tells the receiver
            // which one was chosen.
            new SendMessageTask(apiClient).execute(new String[]{"actionDeleteRecording", ""});
        }
        else {
            new SendMessageTask(apiClient).execute(new String[]{"actionSaveRecording", ""});
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_details);

        // Defaults to false, so an intent without the extra performs a save.
        deleteRecord = getIntent().getBooleanExtra("mibevel_extra_delete_record", false);

        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        if (messageEvent.getPath().equals("actionRecordingSaved")) {
            String msg = new String(messageEvent.getData());
            showRecordingSummary(msg);
        } else if(messageEvent.getPath().equals("actionRecordingStopped") && deleteRecord) {
            // only when user has chosen to delete record
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Wearable.MessageApi.removeListener(apiClient, this);
        apiClient.disconnect();

    }

    @Override
    protected void onResume() {
        super.onResume();
        apiClient.connect();
    }

    private void showRecordingSummary(String msg) {

        // These fallbacks stay in place when a key is absent or parsing throws: zero distance and
        // a speed of 15.
        double distanceInMOrKM = 0;
        int averageSpeed = 15;

        try {
            // A JSONException is only logged, so the summary is still shown with whatever values
            // were read.
            JSONObject jsonObject = (JSONObject) new JSONTokener(msg).nextValue();
            if(jsonObject.has("distance")) {
                distanceInMOrKM = jsonObject.getDouble("distance");
            }

            if(jsonObject.has("userKmh")) {
                averageSpeed = jsonObject.getInt("userKmh");
            }

        } catch (JSONException ex) {
            Log.e(getClass().getName(), "JSONException - Could not parse json", ex);
        }

        final String distanceText = UnitFormatter.getInstance(getApplicationContext()).formatDistanceRounded(
                distanceInMOrKM, 1, false, RoundingMode.FLOOR);

        // Worked example: distance 30 at speed 15 gives (30/15)*60 = 120, so the next two lines
        // yield 2 and 0 and the text "2:00". Distance 2.5 gives 10, shown as "0:10". The int cast
        // truncates toward zero.
        int minutes = (int) ((distanceInMOrKM / (double) averageSpeed)*60);
        int seconds = minutes % 60;
        minutes = minutes/60;

        StringBuffer b = new StringBuffer();
        b.append(minutes);
        b.append(":");
        // Pads a single digit, so 5 is shown as "05".
        if(seconds < 10) {
            b.append('0');
        }
        b.append(seconds);
        final String duration = b.toString();

        String wonHeight = UnitFormatter.getInstance(getApplicationContext()).formatSpeed(averageSpeed, 0, true);

        final String durationBy = String.format(Locale.getDefault(),
                getString(R.string.WayDetailsOverviewDurationBy15kmh), wonHeight);


        // View changes are posted to the UI thread, hiding the spinner and revealing the distance
        // and duration rows before the saved toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                findViewById(R.id.wear_save_progress).setVisibility(View.GONE);

                findViewById(R.id.wear_way_km_title).setVisibility(View.VISIBLE);
                findViewById(R.id.wear_way_km_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.wear_way_km)).setText(distanceText);
                String unit = UnitFormatter.getInstance(getApplicationContext()).getDistanceUnit();
                ((TextView)findViewById(R.id.wear_way_distance_unit)).setText(unit);

                findViewById(R.id.wear_way_time_layout).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.wear_way_time)).setText(duration);
                findViewById(R.id.wear_way_time_title).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.wear_way_time_title)).setText(durationBy);
                Toast.makeText(getApplicationContext(), R.string.GlobalSaved, Toast.LENGTH_SHORT).show();
            }
        });


    }
}
