// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.Node,
// a device of the Wear network.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
