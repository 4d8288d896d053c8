/*
 * Runs the RestService request that the program's code started last, then returns the broadcast of
 * its result. The receiver is registered on the request's action before the service runs. The main
 * looper is then polled about 10 s in 25 ms steps, and the receiver is unregistered once the
 * broadcast arrives.
 */
package org.mibevel.lib.data.rest.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the RestService request the program's code started last and waits for the broadcast of its result. */
object StartedRestService {
    fun run(): Intent {
        val context = RuntimeEnvironment.getApplication()
        // The intent is taken off the shadow's queue of started services.
        val intent = shadowOf(context).nextStartedService ?: throw AssertionError("no request was started")
        var answer: Intent? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { answer = i }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(intent.getStringExtra("action")))
        // Start id 1 for the single command.
        Robolectric.buildService(RestService::class.java, intent).create().startCommand(0, 1)
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // The receiver is unregistered before returning, so later requests on the same action
            // are not caught by it.
            answer?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver); return it }
            Thread.sleep(25)
        }
        throw AssertionError("RestService sent no result")
    }
}
