// Stand-in for Firebase Analytics: com.google.firebase.analytics.FirebaseAnalytics. Nothing is sent
// anywhere: events, user properties and the user id are checked against the library's naming rules
// and kept in memory for the life of the process; getLoggedEvents, getUserProperties and getUserId
// (stand-in only, not library API) let tests read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names get the library's length, character and prefix checks, but reserved event names and the
 * parameter limits are never checked here, so this stub keeps events the library would drop.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static final int MAX_USER_PROPERTY_NAME_LENGTH = 24;
    private static final int MAX_USER_PROPERTY_VALUE_LENGTH = 36;
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    private static FirebaseAnalytics instance;

    private final Context context;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The library keeps a single instance per process, but here a different application
        // context gets a new instance, without the events, user properties and user id recorded
        // before.
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    private static boolean isValidName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    public void logEvent(String name, Bundle params) {
        if (!isValidName(name, MAX_EVENT_NAME_LENGTH)) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        synchronized (this) {
            events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public void setUserProperty(String name, String value) {
        if (!isValidName(name, MAX_USER_PROPERTY_NAME_LENGTH)) {
            Log.e(TAG, "Invalid user property name, property dropped: " + name);
            return;
        }
        if (value != null && value.length() > MAX_USER_PROPERTY_VALUE_LENGTH) {
            Log.e(TAG, "User property value too long, property dropped: " + name);
            return;
        }
        synchronized (this) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
    }

    public synchronized void setUserId(String id) {
        this.userId = id;
    }

    /** Stand-in only: the events logged so far, oldest first, as (name, parameters). */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** Stand-in only: the user properties set so far. */
    public synchronized Map<String, String> getUserProperties() {
        return Collections.unmodifiableMap(new HashMap<>(userProperties));
    }

    /** Stand-in only: the user id last set, or null. */
    public synchronized String getUserId() {
        return userId;
    }

    public static class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String SEARCH = "search";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
        public static final String VIEW_PROMOTION = "view_promotion";

        protected Event() {
        }
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String MEDIUM = "medium";

        protected Param() {
        }
    }
}
