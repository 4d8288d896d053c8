/*
 * Lets the shared library look up app-specific Activity, Fragment and Service classes, plus a
 * purchase manager and a recorder, through one abstract factory that each app subclasses. The
 * subclass is named in the application's manifest meta-data under the key held in
 * METADATA_FLAG_ACTIVITY_FACTORY. getInstance reads that name once, creates the class by
 * reflection and caches it in a volatile companion field, so every later call returns the same
 * object.
 */
package org.mibevel.lib.ui

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import app.devices2.DeviceRepository
import app.mapstore.PurchaseManager
import app.recording.receiver.BaseRecordingReceiver

/**
 * Subclasses need a no-argument constructor, because getInstance creates them with newInstance.
 */
abstract class AbstractActivityFactory {
    /**
     * The nullable return lets an implementation report that a device type has no scan activity,
     * so callers must handle null.
     */
    abstract fun getDeviceScanActivityByDeviceType(deviceType: DeviceRepository.DeviceType): Class<out Activity>?

    abstract fun getAddFavoriteActivityClass(): Class<out Activity>

    abstract fun getEditFavoriteActivityClass(): Class<out Activity>

    abstract fun getFilteredWaysFragmentClass(): Class<out Fragment>

    abstract fun getInfoWebViewActivityClass(): Class<out Activity>

    abstract fun getImpulseBikeScanActivityClass(): Class<out Activity>

    abstract fun getMapSettingsActivityClass(): Class<out Activity>

    abstract fun getMoreAppInfoActivityClass(): Class<out Activity>

    abstract fun getMoreActivityClass(): Class<out Activity>

    abstract fun getMyTrafficActivityClass(): Class<out Activity>

    abstract fun getSettingsActivityClass(): Class<out Activity>

    abstract fun getStartActivityClass(): Class<out Activity>

    abstract fun getWaypointSelectContactActivityClass(): Class<out Activity>

    abstract fun getWaypointSelectFavoriteActivityClass(): Class<out Activity>

    abstract fun getWaypointSelectFromMapActivityClass(): Class<out Activity>

    abstract fun getWayPlanningAndDetailsActivityClass(): Class<out Activity>

    abstract fun getHomeActivityClass(): Class<out Activity>

    abstract fun getWebLoginActivity(): Class<out Activity>

    abstract fun getUserProfileActivityClass(): Class<out Activity>

    abstract fun getContestListActivityClass(): Class<out Activity>

    abstract fun getContestDetailsActivityClass(): Class<out Activity>

    abstract fun getContestTopLevelActivityClass(): Class<out Activity>

    abstract fun getContestPersonalHeatmapActivityClass(): Class<out Activity>

    abstract fun getContestNativeGlobalHeatmapActivityClass(): Class<out Activity>

    abstract fun getContestCategoryActivityClass(): Class<out Activity>

    abstract fun getContestTeamActivityClass(): Class<out Activity>

    abstract fun getContestTeamHeatmapActivityClass(): Class<out Activity>

    abstract fun getContestWaysActivityClass(): Class<out Activity>

    abstract fun getCreateContestTeamActivityClass(): Class<out Activity>

    abstract fun getPurchaseManager(): PurchaseManager

    /**
     * Unlike the other getters this takes a Context, so an implementation can build the receiver
     * from it.
     */
    abstract fun getRecorder(context: Context): BaseRecordingReceiver

    abstract fun getRecordingServiceClass(): Class<out Service>

    /**
     * Derived on each read from getRecordingServiceClass: a service class com.x.RecService gives
     * the action "com.x.RecService".
     */
    val startRecordingAction: String
        get() = getRecordingServiceClass().name

    companion object {
        /**
         * The meta-data key is this class's own fully qualified name.
         */
        private const val METADATA_FLAG_ACTIVITY_FACTORY = "org.mibevel.lib.ui.AbstractActivityFactory"

        /**
         * Volatile, so a factory stored by one thread is seen fully by other threads that read
         * instance.
         */
        @Volatile
        private var instance: AbstractActivityFactory? = null

        @JvmStatic
        fun getInstance(context: Context): AbstractActivityFactory {
            synchronized(this) {
                // The outer block already holds the companion's monitor, and re-entering it is
                // allowed, so the inner block adds no further locking. Only the first successful
                // call creates the factory, and the context is used only then.
                return instance ?: synchronized(this) {
                    // GET_META_DATA is needed for the returned ApplicationInfo to carry the
                    // manifest meta-data bundle.
                    val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

                    val factoryClassName = metaData.getString(METADATA_FLAG_ACTIVITY_FACTORY, "")

                    // asSubclass throws ClassCastException if the named class does not extend
                    // AbstractActivityFactory. Any exception here leaves instance null, so the
                    // next call tries again.
                    Class.forName(factoryClassName).asSubclass(AbstractActivityFactory::class.java).newInstance().also { instance = it }
                }
            }
        }
    }
}
