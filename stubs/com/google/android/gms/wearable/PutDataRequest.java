// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.PutDataRequest,
// the path ("wear:<path>") and bytes of a data item to put.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    private final Uri uri;
    private byte[] data;

    private PutDataRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataRequest create(String path) {
        if (path == null) {
            throw new NullPointerException("path must not be null");
        }
        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("A path must start with a single / .");
        }
        if (path.startsWith("//")) {
            throw new IllegalArgumentException("A path must start with a single / .");
        }
        return new PutDataRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    // The bus delivers every put at once, so an urgent request needs nothing more.
    public PutDataRequest setUrgent() {
        return this;
    }
}
