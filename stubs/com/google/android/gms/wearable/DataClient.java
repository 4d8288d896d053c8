// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataClient,
// the Task based data item API, stored and dispatched by WearableBus.
package com.google.android.gms.wearable;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DataClient {
    DataClient() {
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(WearableBus.putDataItem(request));
    }

    public Task<Integer> deleteDataItems(Uri uri) {
        return Tasks.forResult(WearableBus.deleteDataItems(uri));
    }
}
