// Stand-in for the old Wear UI library (android.support.wearable.activity.WearableActivity): a plain Activity that,
// once ambient mode is enabled, calls onEnterAmbient when the screen goes off and onExitAmbient when it comes back.
package android.support.wearable.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public abstract class WearableActivity extends Activity {

    private BroadcastReceiver mScreenReceiver;

    /** Lets the activity stay visible in ambient mode; usually called in onCreate. */
    public final void setAmbientEnabled() {
        if (mScreenReceiver != null) {
            return;
        }
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    onEnterAmbient(new Bundle());
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    onExitAmbient();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mScreenReceiver, filter);
        }
    }

    /** The activity enters ambient mode. */
    public void onEnterAmbient(Bundle ambientDetails) {
    }

    /** The activity leaves ambient mode. */
    public void onExitAmbient() {
    }

    @Override
    protected void onDestroy() {
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
            mScreenReceiver = null;
        }
        super.onDestroy();
    }
}
