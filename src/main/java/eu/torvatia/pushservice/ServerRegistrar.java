/*
 * Registers this device's FCM token with the push server in two asynchronous hops: the constructor
 * asks Firebase for the token, the completion callback passes it to execute, and doInBackground
 * sends it as an HTTP GET. The shared RegistrationStore supplies a stable device id and keeps the
 * time of the last successful registration, which decides whether a due-only request goes ahead.
 * An AsyncTask runs at most once, so each instance performs at most one registration.
 */
package eu.torvatia.pushservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import storage.RegistrationStore;

public class ServerRegistrar extends AsyncTask<String, Void, Void>
{
    private final RegistrationStore store;
    private final String packageName;
    private final long userId;

    /**
     * Requests a registration token for FCM and sends it to the configured server with the given user
     * id and preferred language.
     *
     * @param context      current activity or application context to get the stored registration and
     *                     save a possibly new one on
     * @param userId       the id of the logged in user on the server
     * @param onlyIfDue    true: only send the token if a set timeout has passed since the last token
     *                     registration
     *                     false: send the token no matter what
     */
    public ServerRegistrar(final Context context, final long userId, final boolean onlyIfDue)
    {
        this.store = RegistrationStore.getInstance(context);
        this.packageName = context.getPackageName();
        this.userId = userId;

        // Work starts in the constructor; with onlyIfDue false the token is requested every time.
        if (!onlyIfDue || isRegistrationDue())
        {
            requestToken();
        }

    }

    private boolean isRegistrationDue()
    {
        long lastRegistration = this.store.getLastRegistrationTime();

        // 172,800,000 ms is 48 hours: a registration stored at time T is due again only once now
        // exceeds T + 172,800,000; zero or negative means none stored yet.
        return lastRegistration <= 0 || lastRegistration + 172_800_000L < (new Date()).getTime(); // 48 hours
    }


    private void requestToken()
    {
        // The listener is added without an executor, so it runs on the main thread, where
        // AsyncTask.execute must be called.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener()
        {
            @Override
            public void onComplete(Task task)
            {
                // A failed or empty token fetch ends the attempt with only a log; nothing is
                // stored, so a later due-only request tries again.
                if (!task.isSuccessful())
                {
                    Log.w(this.getClass().getName(), "getInstance().getToken() failed", task.getException());
                    return;
                }

                if (task.getResult() == null)
                {
                    Log.w(this.getClass().getName(), "Result was null");
                    return;
                }

                startRegistration((String)task.getResult());
            }
        });
    }

    private void registerOnServer(String notificationProviderRegistrationId) throws IOException
    {
        String deviceId = this.store.getDeviceId();

        // The device id is generated once and stored, so later registrations, even with a new
        // token, report the same id.
        if (deviceId == null || deviceId.isEmpty())
        {
            deviceId = UUID.randomUUID().toString();
            this.store.setDeviceId(deviceId);
        }

        String language = PushConfig.getInstance().getLanguage();

        if (language == null || language.isEmpty())
        {
            language = "en";
        }

        final String urlString = PushConfig.getInstance().getBaseUrl()
                + "?tx_t3push_api[action]=append"
                + "&tx_t3push_api[provider]=0"
                + "&tx_t3push_api[registrationId]=" + notificationProviderRegistrationId
                + "&tx_t3push_api[package]=" + packageName
                + "&tx_t3push_api[language]=" + language
                + "&tx_t3push_api[user]=" + this.userId
                + "&tx_t3push_api[deviceId]="+deviceId;

        URL url = new URL(urlString);

        HttpURLConnection connection = (HttpURLConnection)url.openConnection();

        // getInputStream throws IOException for HTTP error statuses, which doInBackground logs.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String input;

        // Response lines are joined without separators before JSON parsing.
        while ((input = reader.readLine()) != null)
        {
            sb.append(input);
        }

        reader.close();
        connection.disconnect();

        try
        {
            JSONObject response = new JSONObject(sb.toString());
            boolean success = response.optBoolean("success", false);

            // Only a true success flag stamps the time; a false or missing flag leaves the
            // registration due for the next due-only call.
            if (success)
            {
                this.store.setLastRegistrationTime(new Date().getTime());
            }

            Log.i(this.getClass().getName(), "Registered on t3server: " + success);
        }
        catch (JSONException e)
        {
            // A body that is not JSON is logged and nothing is stored.
            Log.w(this.getClass().getName(), e);
        }
    }

    private void startRegistration(String registrationId)
    {
        execute(registrationId);
    }

    @Override
    protected Void doInBackground(String... params)
    {
        try
        {
            // params[0] is the token passed in by startRegistration.
            registerOnServer(params[0]);
        }
        catch (IOException e)
        {
            Log.w(this.getClass().getName(), e);
        }

        return null;
    }
}
