/*
 * Asks the server whether the user's account is activated and reports the answer to one listener
 * on the main thread. checkUserActivation decides what happens. With a stored profile not yet
 * marked activated, it starts a background thread that POSTs to the activation URL, stores the
 * returned flag and posts the result; otherwise it posts an empty result. Because notifyListener
 * drops calls with a null email, the listener hears only from a successful server response.
 */
package app.units;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import logging.Logger;
import org.json.JSONObject;
import org.mibevel.lib.userprofile.UserProfileStore;
import org.mibevel.lib.utils.shared.PreferenceStore;

public class UserActivationChecker {
    private final Handler handler;
    private final PreferenceStore preferences;
    private ActivationListener listener;
    /**
     * The Context is held weakly so a waiting checker does not keep it alive; checkUserActivation
     * gives up once it has been collected.
     */
    private final WeakReference contextRef;

    public UserActivationChecker(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.preferences = PreferenceStore.getInstance(context);
        this.listener = null;
        this.contextRef = new WeakReference(context);
    }

    static void runActivationCheck(UserActivationChecker checker) {
        checker.fetchActivationState();
    }

    private void notifyListener(String email, boolean isActive) {
        // The listener is read here, on the main thread, so one set after the check started still
        // gets the result.
        if (this.listener != null && email != null) {
            this.listener.onActivationResult(isActive, email);
        }
    }

    private void postResult(boolean isActive, String email) {
        UserActivationChecker checker = this;
        // Posting to a Handler on the main looper moves the callback off the network thread and
        // onto the UI thread.
        this.handler.post(() -> checker.notifyListener(email, isActive));
    }

    private void fetchActivationState() {
        String accessToken = this.preferences.getAccessToken();

        if (accessToken == null || accessToken.isEmpty()) {
            Logger.warn("Cannot request user activation state. No access token found.");
        }

        HttpURLConnection httpURLConnection = null;

        try {
            URL url = new URL(ApiConfig.activatedAccountUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Authorization", "Bearer " + accessToken);
            httpURLConnection.setRequestProperty("accept", "application/json");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // Flushing the untouched output stream sends the POST with an empty body; the token
            // travels only in the header.
            httpURLConnection.getOutputStream().flush();
            // Any status other than 200 becomes an exception, so it takes the same failure path as
            // network or JSON errors.
            if (httpURLConnection.getResponseCode() != 200) {
                throw new Exception("Got HTTP Code " + httpURLConnection.getResponseCode());
            }

            InputStream inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) break;

                stream.write(buffer, 0, length);
            }

            // The whole body is collected first; it must be JSON with a boolean valid and a string
            // email, or getBoolean and getString throw.
            JSONObject jsonObject = new JSONObject(stream.toString());
            boolean active = jsonObject.getBoolean("valid");
            String email = jsonObject.getString("email");

            this.preferences.setUserActivated(active);
            // The listener's flag means pending, so valid true is delivered as activationPending
            // false, and valid false as true.
            this.postResult(!active, email);

        } catch (Exception e) {
            Logger.error(e, "Could not get user activation state from api.");
            this.postResult(false, null);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public void checkUserActivation() {

        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return;
        }

        boolean hasProfile = UserProfileStore.hasUserProfile(context);
        boolean isActivated = this.preferences.isUserActivated();
        if (hasProfile && !isActivated) {
            Thread animatorThread = new Thread() {
                @Override
                public void run() {
                    UserActivationChecker.runActivationCheck(UserActivationChecker.this);
                }
            };
            animatorThread.start();
        } else {
            this.postResult(false, null);
        }
    }

    public void setListener(ActivationListener listener) {
        this.listener = listener;
    }

    public interface ActivationListener {
        void onActivationResult(boolean activationPending, String email);
    }
}
