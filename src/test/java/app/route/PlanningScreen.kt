package app.route

import account.ServerConfigTask
import android.Manifest
import android.app.Application
import android.content.Intent
import app.provider.ProviderTestSetup
import org.mibevel.lib.ui.AbstractActivityFactory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The planning screen, with the server, the ways' provider, the location permission and the server's config it starts with. */
object PlanningScreen {

    fun prepare(context: Application) {
        ProviderTestSetup.start(context)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ServerConfigTask(context).execute()
    }

    /** The planning screen as BaseActivity.startPlanningActivity opens it (home's plan button: no targets). */
    fun open(context: Application, configure: Intent.() -> Unit = {}): WayPlanningAndDetailsActivity {
        val clazz = AbstractActivityFactory.getInstance(context).getWayPlanningAndDetailsActivityClass()
        val intent = Intent(context, clazz).putExtra(WayPlanningAndDetailsActivity.EXTRA_STARTING_MODE, WayPlanningAndDetailsActivity.StartingMode.PLANNING)
            .putExtra("routingProfile", "daily").apply(configure)
        return Robolectric.buildActivity(clazz, intent).setup().get() as WayPlanningAndDetailsActivity
    }
}
