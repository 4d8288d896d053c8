/*
 * Lets the user pick a destination from a list sent by the paired device, or search by voice, and
 * sends the choice back. The pending request lives in messageType and messagePayload. onCreate
 * sets it to a list request, onActivityResult to a voice search and onClick to a selection, while
 * onConnected sends whatever is pending on each connection. Replies fill the adapter and set
 * listLoaded, which tells onClick whether a row indexes the full list or search results. Ambient
 * mode keeps the screen only while a selection is being started.
 */
package org.mibevel.wear.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.core.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.mibevel.lib.util.wear.Messages;
import org.mibevel.wear.R;
import org.mibevel.wear.service.ExternalMibevelMessageListenerService;
import org.mibevel.wear.task.SendMessageTask;
import org.mibevel.wear.view.TargetListAdapter;

public class SelectTargetActivity extends WearableActivity implements WearableListView.ClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MessageApi.MessageListener {

    private WearableListView listView;
    private TargetListAdapter adapter;
    private GoogleApiClient apiClient;
    /**
     * When true, the adapter's first row is the voice entry, so target rows are shifted by one.
     */
    private boolean hasVoiceOption;
    private String messageType;
    private String messagePayload;
    /**
     * Set true by a full list and false by search results; it chooses which select message onClick
     * sends.
     */
    private boolean listLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_target);

        // The cockpit is brought to the front and this activity finishes. The rest of onCreate
        // still runs, because finish does not return early.
        if(ExternalMibevelMessageListenerService.isCockpitShown()) {
            Intent showCockpitIntent = new Intent(SelectTargetActivity.this, CockpitActivity.class);
            showCockpitIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(showCockpitIntent);
            finish();
        }
        setAmbientEnabled();
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        hasVoiceOption = true;
        // Initial pending request, sent by onConnected once onResume connects.
        messageType = Messages.REQUEST_TARGET_LIST;
        messagePayload = "";
        adapter = new TargetListAdapter(this, hasVoiceOption);
        listView = (WearableListView) findViewById(R.id.wearable_list);
        listView.setAdapter(adapter);
        listView.setClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        apiClient.connect();
    }

    private void startVoiceRecognition() {
            Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            startActivityForResult(voiceIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches startVoiceRecognition. Only the first recognition result is used,
        // and a cancelled recognizer leaves the pending request unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String input = results.get(0);

            // Not sent here. Launching the recognizer paused this activity and disconnected the
            // client, so the following onResume connects and onConnected sends the search.
            messageType = Messages.SEARCH_TARGET;
            messagePayload = input;

            findViewById(R.id.wear_start_title).setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            findViewById(R.id.wear_progress_circular).setVisibility(View.VISIBLE);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        Wearable.MessageApi.addListener(apiClient, this);

        // Sends the pending request on every connection, so after a selection or search a later
        // resume repeats that message rather than the list request.
        new SendMessageTask(apiClient).execute(new String[] {messageType, messagePayload});

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onPause() {
        // The listener is removed while the client is still connected, before disconnecting.
        Wearable.MessageApi.removeListener(apiClient, this);
        apiClient.disconnect();
        super.onPause();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    // MessageApi.MessageListener
    @Override
    public void onMessageReceived(MessageEvent mEvent) {

        // setTargets runs on the calling thread; only notifyDataSetChanged is posted to the UI
        // thread.
        if(mEvent.getPath().equals(Messages.TARGET_LIST) && adapter != null) {
                String msg = new String(mEvent.getData());
            adapter.setTargets(parseTargetNames(msg));
            listLoaded = true;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    adapter.notifyDataSetChanged();
                }

            });
        }

        // Search results replace the list and clear listLoaded. The list hidden by
        // onActivityResult is then shown again and the spinner hidden.
        if(mEvent.getPath().equals(Messages.SEARCH_RESULTS) && adapter != null) {
                String msg = new String(mEvent.getData());
                adapter.setTargets(parseTargetNames(msg));
                listLoaded = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        adapter.notifyDataSetChanged();

                        findViewById(R.id.wear_start_title).setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        findViewById(R.id.wear_progress_circular).setVisibility(View.GONE);

                    }

                });
        }
    }

    /**
     * Expects an object whose "data" array holds the names. Any exception is logged and the names
     * read so far are returned, so bad input gives an empty or shortened list.
     */
    private ArrayList<String> parseTargetNames(String json) {
        ArrayList<String> targetNames = new ArrayList<>();
        try {
            JSONObject jsonObject = (JSONObject) new JSONTokener(json).nextValue();
            JSONArray targetArray = jsonObject.getJSONArray("data");
            int max = targetArray.length();
            for(int i=0; i<max; i++) {
                targetNames.add(targetArray.getString(i));
            }

        } catch(Exception e) {
            Log.e(getClass().getName(), "Error in JSON data");
        }

        return targetNames;
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {

        int position = viewHolder.getAdapterPosition();

        // Row 0 starts voice input. Other rows are shifted to index the targets, so adapter
        // position 3 sends payload "2".
        if(position == 0 && hasVoiceOption) {
            startVoiceRecognition();
        } else {
            if(hasVoiceOption) {
                position--;
            }
        findViewById(R.id.wear_start_title).setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        findViewById(R.id.wear_progress_circular).setVisibility(View.VISIBLE);
        // A visible wear_start_info marks a selection in progress, which both ambient callbacks
        // test.
        findViewById(R.id.wear_start_info).setVisibility(View.VISIBLE);

            if(listLoaded) {
                messageType = Messages.SELECT_TARGET;
            } else {
                messageType = Messages.SELECT_SEARCH_RESULT;
            }
            messagePayload = String.valueOf(position);

            // send now, or let onConnected send it once connected
            if(apiClient.isConnected()) {
                new SendMessageTask(apiClient).execute(new String[]{messageType, messagePayload});
            } else {
                apiClient.connect();
            }
        }
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);

        // While a selection is in progress, the screen switches to white non-antialiased text on
        // black with the spinner hidden. Otherwise the picker closes on entering ambient.
        if(findViewById(R.id.wear_start_info).getVisibility() == View.VISIBLE) {

            findViewById(R.id.wear_progress_circular).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.wear_start_info)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.wear_start_info)).getPaint().setAntiAlias(false);
            findViewById(R.id.wear_select_target_layout).setBackgroundColor(Color.BLACK);
        }
        else {
            finish();
        }
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();

        // Restores the normal styling only in the in-progress state, since otherwise the activity
        // already finished on entering ambient.
        if(findViewById(R.id.wear_start_info).getVisibility() == View.VISIBLE) {

            findViewById(R.id.wear_progress_circular).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.wear_start_info)).setTextColor(ContextCompat.getColor(this, R.color.primary_text_color));
            ((TextView) findViewById(R.id.wear_start_info)).getPaint().setAntiAlias(true);
            findViewById(R.id.wear_select_target_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.wear_background_color));
        }
    }
}
