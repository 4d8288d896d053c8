// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataItem,
// a data item stored in the data layer under a "wear://<node>/<path>" uri.
package com.google.android.gms.wearable;

import android.net.Uri;
import com.google.android.gms.common.data.Freezable;

public interface DataItem extends Freezable<DataItem> {
    Uri getUri();

    byte[] getData();
}
