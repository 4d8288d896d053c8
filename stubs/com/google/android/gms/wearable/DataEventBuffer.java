// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataEventBuffer,
// the data events handed to a DataListener in one call.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import java.util.List;

public class DataEventBuffer extends EntityList<DataEvent> {
    DataEventBuffer(Status status, List<DataEvent> events) {
        super(status, events);
    }
}
