// Stand-in for the Wear OS data layer service (Google Play services on phone and watch) behind
// play-services-wearable: an in-process bus between the phone and Wear parts of the app.
//
// How it works (under Robolectric both parts run in one process):
// - Nodes: one local node and one peer node, always connected. A message sent to either node is
//   delivered as coming from the other one; any other node id is not connected and gets nothing.
// - Messages reach every registered MessageApi/MessageClient listener and every listener service.
// - Data items are stored by path in memory, shared by both parts; a put or delete reaches every
//   registered DataApi listener and every listener service as a DataEventBuffer.
// - Listener services: before each delivery the bus looks up, through PackageManager, the
//   WearableListenerService classes the manifest declares for it (action
//   com.google.android.gms.wearable.MESSAGE_RECEIVED or DATA_CHANGED with data
//   "wear://<node><path>", or the older BIND_LISTENER, which gets everything). One that is not
//   running yet it creates on the application context and calls onCreate, as the system binds such
//   a service on demand; it stays for the life of the bus. A WearableListenerService registers
//   itself here from onCreate to onDestroy, so one created otherwise (e.g. by Robolectric's
//   ServiceController) is used too; if the manifest does not declare it at all, it gets every
//   message and data event.
// - Everything is delivered on the main thread, in a later main-looper turn than the send.
// - The bus belongs to one Application: when a different application context shows up (a new
//   Robolectric test), listeners, services and data items are cleared.
package com.google.android.gms.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class WearableBus {
    private static final String TAG = "WearableBus";
    static final String LOCAL_NODE_ID = "local-node";
    static final String PEER_NODE_ID = "peer-node";
    static final Node LOCAL_NODE = new NodeImpl(LOCAL_NODE_ID, "Local device");
    static final Node PEER_NODE = new NodeImpl(PEER_NODE_ID, "Paired device");
    private static final int TARGET_NODE_NOT_CONNECTED = 4000;
    private static final String ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    private static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    private static final String ACTION_BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";

    private static final Object LOCK = new Object();
    private static final List<MessageApi.MessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private static final List<DataApi.DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, WearableListenerService> services = new LinkedHashMap<>();
    private static final Map<String, DataItem> dataItems = new LinkedHashMap<>();
    private static Context applicationContext;
    private static int lastRequestId;

    static final Api<Api.ApiOptions.NoOptions> API = new Api<>("Wearable.API",
        new Api.AbstractClientBuilder<WearableApiClient, Api.ApiOptions.NoOptions>() {
            @Override
            public WearableApiClient buildClient(Context context, Looper looper,
                com.google.android.gms.common.internal.ClientSettings settings, Api.ApiOptions.NoOptions options,
                com.google.android.gms.common.api.internal.ConnectionCallbacks connectionCallbacks,
                com.google.android.gms.common.api.internal.OnConnectionFailedListener failedListener) {
                attach(context);
                return new WearableApiClient(looper, connectionCallbacks);
            }
        },
        new Api.ClientKey<WearableApiClient>());

    static final MessageApi MESSAGE_API = new MessageApi() {
        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
            attach(client.getContext());
            addMessageListener(listener);
            return new BusPendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
            removeMessageListener(listener);
            return new BusPendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            attach(client.getContext());
            int requestId = WearableBus.sendMessage(nodeId, path, data);
            Status status = requestId == UNKNOWN_REQUEST_ID ? new Status(TARGET_NODE_NOT_CONNECTED) : Status.RESULT_SUCCESS;
            return new BusPendingResult<SendMessageResult>(new SendMessageResult() {
                @Override
                public int getRequestId() {
                    return requestId;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    };

    static final DataApi DATA_API = new DataApi() {
        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
            attach(client.getContext());
            dataListeners.add(listener);
            return new BusPendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
            dataListeners.remove(listener);
            return new BusPendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
            attach(client.getContext());
            List<DataItem> items = new ArrayList<>();
            synchronized (LOCK) {
                for (DataItem item : dataItems.values()) {
                    items.add(item.freeze());
                }
            }
            return new BusPendingResult<>(new DataItemBuffer(Status.RESULT_SUCCESS, items));
        }
    };

    static final NodeApi NODE_API = client -> {
        List<Node> nodes = Collections.singletonList(PEER_NODE);
        return new BusPendingResult<NodeApi.GetConnectedNodesResult>(new NodeApi.GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    };

    private WearableBus() {
    }

    static void attach(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (app != applicationContext) {
                applicationContext = app;
                messageListeners.clear();
                dataListeners.clear();
                services.clear();
                dataItems.clear();
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void addMessageListener(MessageApi.MessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    static boolean removeMessageListener(MessageApi.MessageListener listener) {
        return messageListeners.remove(listener);
    }

    static void registerService(WearableListenerService service) {
        attach(service.getApplicationContext());
        synchronized (LOCK) {
            services.put(service.getClass(), service);
        }
    }

    static void unregisterService(WearableListenerService service) {
        synchronized (LOCK) {
            services.values().remove(service);
        }
    }

    // The node a message to nodeId comes from, or null if nodeId is not connected.
    private static String sourceFor(String nodeId) {
        if (PEER_NODE_ID.equals(nodeId)) {
            return LOCAL_NODE_ID;
        }
        if (LOCAL_NODE_ID.equals(nodeId)) {
            return PEER_NODE_ID;
        }
        return null;
    }

    static int sendMessage(String nodeId, String path, byte[] data) {
        String sourceNodeId = sourceFor(nodeId);
        if (sourceNodeId == null) {
            Log.w(TAG, "Message to " + path + " dropped, node not connected: " + nodeId);
            return MessageApi.UNKNOWN_REQUEST_ID;
        }
        int requestId;
        synchronized (LOCK) {
            requestId = ++lastRequestId;
        }
        MessageEvent event = new MessageEventImpl(requestId, path, data == null ? new byte[0] : data.clone(), sourceNodeId);
        post(() -> {
            // Every registered listener hears the message, including those the sending part
            // registered, because both parts share this list; in the data layer only the target
            // node's listeners receive it.
            for (MessageApi.MessageListener listener : messageListeners) {
                listener.onMessageReceived(event);
            }
            for (WearableListenerService service : listenerServices(ACTION_MESSAGE_RECEIVED, sourceNodeId, path)) {
                // Service callbacks run on the main looper here, whereas the library calls a
                // WearableListenerService on a background thread, so blocking work in such a
                // callback holds up the main thread in this stub.
                service.onMessageReceived(event);
            }
        });
        return requestId;
    }

    static DataItem putDataItem(PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(LOCAL_NODE_ID).path(request.getUri().getPath()).build();
        byte[] data = request.getData();
        DataItem item = new DataItemImpl(uri, data == null ? null : data.clone());
        synchronized (LOCK) {
            // Items are keyed by path alone and always carry the local node, so a put from either
            // part replaces the other part's item at that path; in the data layer, items from
            // different nodes with the same path are kept apart under their own node.
            dataItems.put(uri.getPath(), item);
        }
        // Dispatches on every put, even when the bytes have not changed; the data layer notifies
        // listeners only when an item's data actually changes.
        dispatch(Collections.singletonList(new DataEventImpl(DataEvent.TYPE_CHANGED, item)), uri);
        return item.freeze();
    }

    // Deletes the items at the uri's path; a uri without a node ("wear:<path>") or with node "*"
    // matches the items of any node.
    static int deleteDataItems(Uri uri) {
        String host = uri.getHost();
        List<DataEvent> deleted = new ArrayList<>();
        synchronized (LOCK) {
            Iterator<DataItem> it = dataItems.values().iterator();
            while (it.hasNext()) {
                DataItem item = it.next();
                boolean nodeMatches = host == null || host.isEmpty() || host.equals("*") || host.equals(item.getUri().getHost());
                if (nodeMatches && item.getUri().getPath().equals(uri.getPath())) {
                    it.remove();
                    deleted.add(new DataEventImpl(DataEvent.TYPE_DELETED, item));
                }
            }
        }
        if (!deleted.isEmpty()) {
            dispatch(deleted, deleted.get(0).getDataItem().getUri());
        }
        return deleted.size();
    }

    private static void dispatch(List<DataEvent> events, Uri uri) {
        post(() -> {
            for (DataApi.DataListener listener : dataListeners) {
                // Each listener gets its own buffer, and nothing here releases it or invalidates
                // its events, so an event kept without freeze() still reads back fine; in the
                // library the buffer is released after the callback and unfrozen events no longer
                // hold valid data.
                listener.onDataChanged(new DataEventBuffer(Status.RESULT_SUCCESS, events));
            }
            for (WearableListenerService service : listenerServices(ACTION_DATA_CHANGED, uri.getHost(), uri.getPath())) {
                service.onDataChanged(new DataEventBuffer(Status.RESULT_SUCCESS, events));
            }
        });
    }

    // The listener services that get this event: those the manifest declares for it (created here
    // when not running yet), and running ones the manifest does not declare at all.
    private static List<WearableListenerService> listenerServices(String action, String nodeId, String path) {
        Context context;
        synchronized (LOCK) {
            context = applicationContext;
        }
        if (context == null) {
            synchronized (LOCK) {
                return new ArrayList<>(services.values());
            }
        }
        Set<Class<?>> declared = new LinkedHashSet<>();
        for (String className : declaredServices(context, action, nodeId, path)) {
            try {
                Class<?> serviceClass = Class.forName(className, true, context.getClassLoader());
                if (!WearableListenerService.class.isAssignableFrom(serviceClass)) {
                    continue;
                }
                declared.add(serviceClass);
                boolean running;
                synchronized (LOCK) {
                    running = services.containsKey(serviceClass);
                }
                if (!running) {
                    WearableListenerService.start(serviceClass.asSubclass(WearableListenerService.class), context);
                }
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot start listener service " + className, e);
            }
        }
        List<WearableListenerService> running;
        synchronized (LOCK) {
            running = new ArrayList<>(services.values());
        }
        List<WearableListenerService> result = new ArrayList<>();
        for (WearableListenerService service : running) {
            if (declared.contains(service.getClass()) || !inManifest(context, service.getClass())) {
                result.add(service);
            }
        }
        return result;
    }

    private static boolean inManifest(Context context, Class<?> serviceClass) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Set<String> declaredServices(Context context, String action, String nodeId, String path) {
        Set<String> names = new LinkedHashSet<>();
        PackageManager packageManager = context.getPackageManager();
        Uri data = new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
        Intent[] intents = {
            new Intent(action).setPackage(context.getPackageName()).setData(data),
            new Intent(ACTION_BIND_LISTENER).setPackage(context.getPackageName())
        };
        for (Intent intent : intents) {
            List<ResolveInfo> infos = packageManager.queryIntentServices(intent, 0);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    if (info.serviceInfo != null) {
                        names.add(info.serviceInfo.name);
                    }
                }
            }
        }
        return names;
    }

    private static final class NodeImpl implements Node {
        private final String id;
        private final String displayName;

        NodeImpl(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isNearby() {
            return true;
        }

        @Override
        public String toString() {
            return "Node{" + displayName + ", id=" + id + "}";
        }
    }

    private static final class MessageEventImpl implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;
        private final String sourceNodeId;

        MessageEventImpl(int requestId, String path, byte[] data, String sourceNodeId) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
            this.sourceNodeId = sourceNodeId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }

        @Override
        public String toString() {
            return "MessageEventImpl[requestId=" + requestId + ", path=" + path + ", source=" + sourceNodeId + "]";
        }
    }

    private static final class DataItemImpl implements DataItem {
        private final Uri uri;
        private final byte[] data;

        DataItemImpl(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public DataItem freeze() {
            return new DataItemImpl(uri, data == null ? null : data.clone());
        }

        @Override
        public boolean isDataValid() {
            return true;
        }

        @Override
        public String toString() {
            return "DataItemImpl{uri=" + uri + ", dataSz=" + (data == null ? "null" : data.length) + "}";
        }
    }

    private static final class DataEventImpl implements DataEvent {
        private final int type;
        private final DataItem dataItem;

        DataEventImpl(int type, DataItem dataItem) {
            this.type = type;
            this.dataItem = dataItem;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public DataItem getDataItem() {
            return dataItem;
        }

        @Override
        public DataEvent freeze() {
            return new DataEventImpl(type, dataItem.freeze());
        }

        @Override
        public boolean isDataValid() {
            return true;
        }
    }
}
