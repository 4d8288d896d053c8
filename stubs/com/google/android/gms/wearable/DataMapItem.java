// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.DataMapItem,
// a data item read back as the DataMap it was put with.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataMapItem {
    private final Uri uri;
    private final DataMap dataMap;

    private DataMapItem(DataItem item) {
        this.uri = item.getUri();
        byte[] data = item.getData();
        this.dataMap = data == null ? new DataMap() : DataMap.fromByteArray(data);
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem);
    }

    public Uri getUri() {
        return uri;
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
