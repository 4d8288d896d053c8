// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataEvent,
// a data item that was put (changed) or deleted.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

public interface DataEvent extends Freezable<DataEvent> {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
