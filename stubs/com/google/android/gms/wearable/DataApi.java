// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataApi,
// the GoogleApiClient based data item API (implemented by WearableBus).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface DataApi {
    PendingResult<Status> addListener(GoogleApiClient client, DataListener listener);

    PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener);

    PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client);

    interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }
}
