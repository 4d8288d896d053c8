// Stand-in for the Wear OS data layer (play-services-wearable): the list behind DataEventBuffer and
// DataItemBuffer (the library keeps them in a DataHolder). Released buffers are empty.
package com.google.android.gms.wearable;

import android.os.Bundle;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class EntityList<T> implements DataBuffer<T>, Result {
    private final Status status;
    private List<T> entities;
    private boolean released;

    EntityList(Status status, List<T> entities) {
        this.status = status;
        this.entities = new ArrayList<>(entities);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public T get(int position) {
        return entities.get(position);
    }

    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public Iterator<T> iterator() {
        return new ArrayList<>(entities).iterator();
    }

    @Override
    public Iterator<T> singleRefIterator() {
        // Gives an ordinary iterator over a copy, so each element stays valid after next(); the
        // library's single-ref iterator may reuse one object for every position.
        return iterator();
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void release() {
        entities = new ArrayList<>();
        released = true;
    }

    @Override
    @Deprecated
    public boolean isClosed() {
        return released;
    }
}
