// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.MessageEvent,
// a message received from a node.
package com.google.android.gms.wearable;

public interface MessageEvent {
    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
