package app.provider

import account.StandInLogin
import android.app.Application
import eu.torvatia.impulse.data.db.ImpulseProvider
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.robolectric.Robolectric
import server.StandInServer

/** The stand-in server and the ways' provider as the application has them after its start, for the tests that keep ways. */
object ProviderTestSetup {

    /** Starts the stand-in server and sets up the provider under its manifest authority, as the application does at start. */
    fun start(context: Application) {
        StandInServer.start()
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
    }

    /** As [start], with the app's background work running and the test rider logged in. */
    fun startLoggedIn(context: Application) {
        start(context)
        WorkRunner.start(context)
        StandInLogin.login(context)
    }
}
