// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.Wearable,
// the entry point to the data layer. Its API plugs into the real GoogleApiClient and connects at once;
// the message, data and node APIs and the clients are all carried in-process by WearableBus.
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.common.api.Api;

public class Wearable {
    public static final Api<Api.ApiOptions.NoOptions> API = WearableBus.API;
    public static final MessageApi MessageApi = WearableBus.MESSAGE_API;
    public static final DataApi DataApi = WearableBus.DATA_API;
    public static final NodeApi NodeApi = WearableBus.NODE_API;

    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        WearableBus.attach(context);
        return new MessageClient();
    }

    public static DataClient getDataClient(Context context) {
        WearableBus.attach(context);
        return new DataClient();
    }
}
