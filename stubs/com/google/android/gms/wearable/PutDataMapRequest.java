// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.PutDataMapRequest,
// a DataMap to put under a path; asPutDataRequest turns it into the request's bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    private final PutDataRequest request;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(PutDataRequest request) {
        this.request = request;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(PutDataRequest.create(path));
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public Uri getUri() {
        return request.getUri();
    }

    public PutDataRequest asPutDataRequest() {
        request.setData(dataMap.toByteArray());
        return request;
    }
}
