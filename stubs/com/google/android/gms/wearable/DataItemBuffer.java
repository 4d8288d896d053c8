// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataItemBuffer,
// the data items a DataApi.getDataItems request answers with.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import java.util.List;

public class DataItemBuffer extends EntityList<DataItem> {
    DataItemBuffer(Status status, List<DataItem> items) {
        super(status, items);
    }
}
