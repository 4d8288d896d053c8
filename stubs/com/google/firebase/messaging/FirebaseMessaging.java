// Stand-in for Firebase Cloud Messaging: com.google.firebase.messaging.FirebaseMessaging. There is no
// messaging server here: getToken answers with a registration token that is generated once per
// install and kept in the app's preferences, so later calls and later runs get the same token.
// The library finds the application through the FirebaseApp its content provider sets up at process
// start; Robolectric does not start manifest providers, so this stand-in asks the process for its
// Application (ActivityThread.currentApplication) instead.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context context = currentApplication();
        if (instance == null || instance.context != context) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot find the application of this process", e);
        }
        throw new IllegalStateException("FirebaseMessaging used before the application was created");
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = newToken();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }

    // Same shape as a real registration token: an installation id, a colon, then the token body.
    private static String newToken() {
        SecureRandom random = new SecureRandom();
        byte[] installation = new byte[16];
        byte[] body = new byte[105];
        random.nextBytes(installation);
        random.nextBytes(body);
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(installation, flags) + ":APA91b" + Base64.encodeToString(body, flags);
    }
}
