package org.mibevel.wear.listener;

import com.google.android.gms.wearable.MessageEvent;

/**
 * Receives the phone's messages that CockpitActivity passes on to its pages.
 */
public interface MessageCallback {

    void onMessage(MessageEvent messageEvent);
}
