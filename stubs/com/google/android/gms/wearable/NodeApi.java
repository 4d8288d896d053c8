// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.NodeApi,
// the GoogleApiClient based node API (implemented by WearableBus): the connected node is the peer.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import java.util.List;

public interface NodeApi {
    PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client);

    interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }
}
