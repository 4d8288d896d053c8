package org.mibevel.wear.listener;

import com.google.android.gms.wearable.DataItem;

/**
 * Receives the phone's data items that CockpitActivity passes on to its pages.
 */
public interface DataItemCallback {

    /**
     * @param eventType DataEvent.TYPE_CHANGED or TYPE_DELETED, or -1 for an item that was already
     *                  stored when the listener was added.
     */
    void onDataItem(DataItem dataItem, int eventType);
}
