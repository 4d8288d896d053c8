package org.mibevel.lib.ui

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import app.devices2.DeviceRepository
import app.mapstore.PurchaseManager
import app.recording.receiver.BaseRecordingReceiver

abstract class AbstractActivityFactory {
    /**
     * May return null when the device type has no scan activity.
     */
    abstract fun getDeviceScanActivityByDeviceType(deviceType: DeviceRepository.DeviceType): Class<out Activity>?

    abstract val addFavoriteActivityClass: Class<out Activity>

    abstract val editFavoriteActivityClass: Class<out Activity>

    abstract val filteredWaysFragmentClass: Class<out Fragment>

    abstract val infoWebViewActivityClass: Class<out Activity>

    abstract val impulseBikeScanActivityClass: Class<out Activity>

    abstract val mapSettingsActivityClass: Class<out Activity>

    abstract val moreAppInfoActivityClass: Class<out Activity>

    abstract val moreActivityClass: Class<out Activity>

    abstract val myTrafficActivityClass: Class<out Activity>

    abstract val settingsActivityClass: Class<out Activity>

    abstract val startActivityClass: Class<out Activity>

    abstract val waypointSelectContactActivityClass: Class<out Activity>

    abstract val waypointSelectFavoriteActivityClass: Class<out Activity>

    abstract val waypointSelectFromMapActivityClass: Class<out Activity>

    abstract val wayPlanningAndDetailsActivityClass: Class<out Activity>

    abstract val homeActivityClass: Class<out Activity>

    abstract val webLoginActivity: Class<out Activity>

    abstract val userProfileActivityClass: Class<out Activity>

    abstract val contestListActivityClass: Class<out Activity>

    abstract val contestDetailsActivityClass: Class<out Activity>

    abstract val contestTopLevelActivityClass: Class<out Activity>

    abstract val contestPersonalHeatmapActivityClass: Class<out Activity>

    abstract val contestNativeGlobalHeatmapActivityClass: Class<out Activity>

    abstract val contestCategoryActivityClass: Class<out Activity>

    abstract val contestTeamActivityClass: Class<out Activity>

    abstract val contestTeamHeatmapActivityClass: Class<out Activity>

    abstract val contestWaysActivityClass: Class<out Activity>

    abstract val createContestTeamActivityClass: Class<out Activity>

    abstract val purchaseManager: PurchaseManager

    abstract fun getRecorder(context: Context): BaseRecordingReceiver?

    abstract val recordingServiceClass: Class<out Service>

    /**
     * The start-recording action string is the recording service's fully qualified class name.
     */
    val startRecordingAction: String
        get() = recordingServiceClass.name

    companion object {
        private const val METADATA_FLAG_ACTIVITY_FACTORY = "org.mibevel.lib.ui.AbstractActivityFactory"

        @Volatile
        private var instance: AbstractActivityFactory? = null

        /**
         * Loads the factory class named in the application meta-data under
         * METADATA_FLAG_ACTIVITY_FACTORY and caches it for the whole process.
         */
        fun getInstance(context: Context): AbstractActivityFactory {
            synchronized(this) {
                return instance ?: synchronized(this) {
                    // metaData is null when the application declares no meta-data.
                    val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

                    // A missing entry falls back to "", and Class.forName then throws
                    // ClassNotFoundException.
                    val factoryClassName = metaData.getString(METADATA_FLAG_ACTIVITY_FACTORY, "")

                    // The class must extend AbstractActivityFactory, or asSubclass throws
                    // ClassCastException. It also needs an accessible no-argument constructor for
                    // newInstance.
                    Class.forName(factoryClassName).asSubclass(AbstractActivityFactory::class.java).newInstance().also { instance = it }
                }
            }
        }
    }
}
