/*
 * Supplies the Impulse app's concrete screens, services and helpers to the shared library's
 * AbstractActivityFactory, which asks for one Class per navigation target. Most getters return
 * Impulse subclasses. The heatmaps, map settings, traffic, recording service, start screen, web
 * login and contact waypoint picker use the library's own classes unchanged. Two getters build a
 * new object on every call instead of returning a class.
 */
package eu.torvatia.impulse.ui

import android.app.Activity
import android.content.Context
import app.contest.groups.BaseContestCreateTeamActivity
import app.contest.groups.ContestCategoryGroupSelectionActivity
import app.contest.groups.ContestDetailActivity
import app.contest.groups.ContestGroupSelectionActivity
import app.contest.groups.ContestListActivity
import app.contest.groups.ContestWaysActivity
import app.contest.teams.ContestTeamsPagerActivity
import app.devices2.DeviceRepository
import app.mapstore.PurchaseManager
import app.map.picker.SelectLocationActivity
import app.paging.FilteredWaysFragment
import app.purchase.DefaultPurchaseManager
import app.recording.receiver.BaseRecordingReceiver
import app.recording.receiver.WayRecorder
import app.settings.SettingsActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestCategoryActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestCreateTeamActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestDetailsActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestListActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestTeamActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestTopLevelActivity
import eu.torvatia.impulse.ui.contest.ImpulseContestWaysActivity
import favoritelocation.viewmodel.FavoriteActivity
import favoritelocation.viewmodel.FavoritesActivity
import org.mibevel.lib.service.recording.RecordingService
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.BaseWebActivity
import org.mibevel.lib.ui.MainEntryActivity
import org.mibevel.lib.ui.MapSettingsActivity
import org.mibevel.lib.ui.MoreActivity
import org.mibevel.lib.ui.MoreAppInfoActivity
import org.mibevel.lib.ui.SplashScreenActivity
import org.mibevel.lib.ui.WebLoginActivity
import org.mibevel.lib.ui.contest.ContestNativeGlobalHeatmapActivity
import org.mibevel.lib.ui.contest.ContestPersonalHeatmapActivity
import org.mibevel.lib.ui.contest.ContestTeamHeatmapActivity
import org.mibevel.lib.ui.externaldevices.DeviceScanActivity
import org.mibevel.lib.ui.externaldevices.PulseSensorScanActivity
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.ui.waypoint.WaypointSelectContactActivity
import profile.ProfileActivity

class ImpulseActivityFactory : AbstractActivityFactory() {
    /**
     * Adding a favorite uses a FavoriteActivity subclass, while editing and waypoint selection
     * below use FavoritesActivity subclasses; any replacement must extend the type named in the
     * return bound.
     */
    override fun getAddFavoriteActivityClass(): Class<out FavoriteActivity> =
        ImpulseAddFavoriteActivity::class.java

    override fun getContestCategoryActivityClass(): Class<out ContestCategoryGroupSelectionActivity> =
        ImpulseContestCategoryActivity::class.java

    override fun getContestDetailsActivityClass(): Class<out ContestDetailActivity> =
        ImpulseContestDetailsActivity::class.java

    override fun getContestListActivityClass(): Class<out ContestListActivity> =
        ImpulseContestListActivity::class.java

    /**
     * The three heatmap screens return the library classes themselves rather than Impulse
     * subclasses.
     */
    override fun getContestNativeGlobalHeatmapActivityClass(): Class<out ContestNativeGlobalHeatmapActivity> =
        ContestNativeGlobalHeatmapActivity::class.java

    override fun getContestPersonalHeatmapActivityClass(): Class<out ContestPersonalHeatmapActivity> =
        ContestPersonalHeatmapActivity::class.java

    /**
     * The team screen is bounded by ContestTeamsPagerActivity, so its Impulse class has to extend
     * that pager activity.
     */
    override fun getContestTeamActivityClass(): Class<out ContestTeamsPagerActivity> =
        ImpulseContestTeamActivity::class.java

    override fun getContestTeamHeatmapActivityClass(): Class<out ContestTeamHeatmapActivity> =
        ContestTeamHeatmapActivity::class.java

    override fun getContestTopLevelActivityClass(): Class<out ContestGroupSelectionActivity> =
        ImpulseContestTopLevelActivity::class.java

    override fun getContestWaysActivityClass(): Class<out ContestWaysActivity> =
        ImpulseContestWaysActivity::class.java

    override fun getCreateContestTeamActivityClass(): Class<out BaseContestCreateTeamActivity> =
        ImpulseContestCreateTeamActivity::class.java

    /**
     * Only two device types map to a scan screen; every other type yields null, which callers must
     * treat as having no scan screen.
     */
    override fun getDeviceScanActivityByDeviceType(deviceType: DeviceRepository.DeviceType): Class<out DeviceScanActivity>? =
        when (deviceType) {
            DeviceRepository.DeviceType.PulseSensor -> PulseSensorScanActivity::class.java
            // The cockpit type reuses the class that getImpulseBikeScanActivityClass returns, so
            // both routes open the same scan screen.
            DeviceRepository.DeviceType.ImpulseCockpit -> ImpulseBikeScanActivity::class.java
            else -> null
        }

    override fun getEditFavoriteActivityClass(): Class<out FavoritesActivity> =
        ImpulseEditFavoriteActivity::class.java

    /**
     * The fragment slot is filled with the shared FilteredWaysFragment class.
     */
    override fun getFilteredWaysFragmentClass(): Class<out FilteredWaysFragment> =
        FilteredWaysFragment::class.java

    override fun getHomeActivityClass(): Class<out MainEntryActivity> =
        ImpulseHomeActivity::class.java

    /**
     * The bound here is only Class<out Activity?>, so this getter does not require a
     * DeviceScanActivity subclass.
     */
    override fun getImpulseBikeScanActivityClass(): Class<out Activity?> =
        ImpulseBikeScanActivity::class.java

    override fun getInfoWebViewActivityClass(): Class<out BaseWebActivity> =
        ImpulseInfoWebViewActivity::class.java

    /**
     * Map settings and traffic screens fall back to the library classes directly.
     */
    override fun getMapSettingsActivityClass(): Class<out MapSettingsActivity> =
        MapSettingsActivity::class.java

    override fun getMoreActivityClass(): Class<out MoreActivity> = ImpulseMoreActivity::class.java

    override fun getMoreAppInfoActivityClass(): Class<out MoreAppInfoActivity> =
        ImpulseMoreAppInfoActivity::class.java

    override fun getMyTrafficActivityClass(): Class<out MyTrafficActivity> =
        MyTrafficActivity::class.java

    /**
     * A new DefaultPurchaseManager is created on each call, so callers that need shared purchase
     * state must keep their own instance.
     */
    override fun getPurchaseManager(): PurchaseManager = DefaultPurchaseManager()

    /**
     * Also creates a new object per call, passing the given context to WayRecorder.
     */
    override fun getRecorder(context: Context): BaseRecordingReceiver = WayRecorder(context)

    override fun getRecordingServiceClass(): Class<out RecordingService> = RecordingService::class.java

    override fun getSettingsActivityClass(): Class<out SettingsActivity> =
        ImpulseSettingsActivity::class.java

    /**
     * Startup goes to the library splash screen, unlike the home screen, which is an Impulse
     * subclass.
     */
    override fun getStartActivityClass(): Class<out Activity> = SplashScreenActivity::class.java

    override fun getUserProfileActivityClass(): Class<out ProfileActivity> =
        ImpulseUserProfileActivity::class.java

    /**
     * Like the bike scan getter, this is bounded only by Activity, so any Activity class fits.
     */
    override fun getWayPlanningAndDetailsActivityClass(): Class<out Activity?> =
        ImpulseWayPlanningAndDetailsActivity::class.java

    /**
     * Contact waypoint selection uses the library class unchanged.
     */
    override fun getWaypointSelectContactActivityClass(): Class<out Activity> =
        WaypointSelectContactActivity::class.java

    /**
     * Choosing a favorite as a routing waypoint has its own FavoritesActivity subclass, separate
     * from the edit-favorite screen.
     */
    override fun getWaypointSelectFavoriteActivityClass(): Class<out FavoritesActivity> =
        ImpulseRoutingRequestSelectWaypointFavoriteActivity::class.java

    override fun getWaypointSelectFromMapActivityClass(): Class<out SelectLocationActivity> =
        ImpulseWaypointSelectFromMapActivity::class.java

    /**
     * The web login screen is the library class itself.
     */
    override fun getWebLoginActivity(): Class<out WebLoginActivity?> = WebLoginActivity::class.java
}
