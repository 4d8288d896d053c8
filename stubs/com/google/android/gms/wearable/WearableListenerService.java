// Stand-in for the Wear OS data layer (play-services-wearable): com.google.android.gms.wearable.WearableListenerService,
// the service base class that receives data layer messages and data events. While created (onCreate
// to onDestroy) a service is registered with WearableBus and gets every message and data event; a
// service the manifest declares for a message or data event is created by WearableBus on demand
// (see there), as the system would bind it.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service implements DataApi.DataListener, MessageApi.MessageListener {

    static WearableListenerService start(Class<? extends WearableListenerService> serviceClass, Context context)
        throws ReflectiveOperationException {
        WearableListenerService service = serviceClass.getDeclaredConstructor().newInstance();
        service.attachBaseContext(context);
        service.onCreate();
        return service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WearableBus.registerService(this);
    }

    @Override
    public void onDestroy() {
        WearableBus.unregisterService(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }
}
