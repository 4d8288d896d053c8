/*
 * Sets up process-wide services when the application starts: hostname verification, storage,
 * logging, the security provider, localization, analytics, push, the map SDK, periodic background
 * work and device and geoid state. onCreate calls a fixed sequence of protected open hooks that
 * subclasses may override, and subclasses must supply getAppKey. Several hooks launch coroutines
 * on one shared MainScope and return at once, so their work can finish after onCreate returns. The
 * security provider's outcome arrives later through the ProviderInstallListener callbacks.
 */
package app.startup

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.android.telemetry.TelemetryEnabler
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.http.HttpLogger
import com.mapbox.mapboxsdk.offline.OfflineManager
import eu.torvatia.pushservice.PushConfig
import eu.torvatia.pushservice.ServerRegistrar
import app.base.CoreApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics.FirebaseEvents
import offlinemaps.areas.AreaUnlocker
import app.devices2.DeviceManager
import app.geoid.GeoidModel
import app.imaging.NotificationHelper
import app.locale.LocaleInitializer
import app.location.RoutingServersUpdater
import app.location2.LocationTracker
import logging.Logger
import app.logtrees.DefaultLogTree
import app.provider.WayContentUtil
import app.registry.ContactsSource
import app.registry.Registry
import app.security.AllowedHostnameVerifier
import app.units.ApiConfig
import app.units.StorageManager
import app.wear.paths.WearPaths
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds
import org.mibevel.lib.data.rest.workers.ShortcutWorker
import org.mibevel.lib.data.rest.workers.UpdateUserProfileWorker
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore
import java.util.concurrent.TimeUnit

/**
 * Subclasses must implement getAppKey and may override most init hooks; the class itself receives
 * the security provider install result.
 */
@Suppress("deprecation")
abstract class BaseApplication : CoreApplication(), ProviderInstaller.ProviderInstallListener {

	/**
	 * Shared by every hook that launches work; MainScope defaults to the main dispatcher, and
	 * nothing here cancels it, so it lives as long as the process.
	 */
	private val scope = MainScope()

	/**
	 * Called only from initMapboxWithRetry. It turns off telemetry and HTTP logging and lifts the
	 * offline tile count limit to Long.MAX_VALUE.
	 */
	private fun initMapbox() {
		Mapbox.getInstance(applicationContext, "")
		TelemetryEnabler.updateTelemetryState(TelemetryEnabler.State.DISABLED)
		OfflineManager.getInstance(applicationContext).setOfflineMapboxTileCountLimit(Long.MAX_VALUE)
		HttpLogger.logEnabled = false
	}

	/**
	 * Used by initBackend as the wearable base path.
	 */
	protected abstract fun getAppKey(): String

	/**
	 * The logger is planted before the provider install starts, so log calls made by the provider
	 * callbacks and the Mapbox retry have a tree to write to.
	 */
	override fun onCreate() {
		super.onCreate()

		AllowedHostnameVerifier.install()
		StorageManager.initInBackground(applicationContext)

		initLogger()

		// Passing this as the listener routes the result to onProviderInstalled or
		// onProviderInstallFailed.
		ProviderInstaller.installIfNeededAsync(this, this)

		initLocalization()
		initPreferences()
		initSettings()
		initFirebase()

		initDataSync()
		initAnalyticsTracker()
		createPushClient()
		registerPushService()
		initBackend()

		initMapboxWithRetry()
		schedulePeriodicWork()
		applyDefaultSettings()
		// Runs on Dispatchers.Default so geoid setup stays off the main thread.
		scope.launch(Dispatchers.Default) { GeoidModel.initialize() }
		// Called only for the side effect of obtaining the instance; the return value is ignored.
		DeviceManager.getInstance(applicationContext)
	}

	/**
	 * Handed to PushConfig; createPushClient creates only the default channel, so ids added by an
	 * override need their channels created elsewhere.
	 */
	protected open fun getNotificationChannels(): List<String> {
		return listOf("notification_channel_default")
	}

	protected open fun initAnalyticsTracker() {
		Registry.INSTANCE.setProvider(ContactsSource(applicationContext))
	}

	protected open fun initLogger() {
		Logger.plant(DefaultLogTree())
	}

	/**
	 * Only ExceptionInInitializerError triggers the single retry, which runs on the main thread
	 * after 1000 ms. LocationTracker is created right away either way, before any retry has run.
	 */
	protected open fun initMapboxWithRetry() {
		try {
			initMapbox()
		} catch (e: ExceptionInInitializerError) {
			Logger.error(e)
			// try once more after a short delay
			scope.launch(Dispatchers.Main) {
				delay(1000)
				initMapbox()
			}
		}
		LocationTracker.getOrCreate(applicationContext)
	}

	/**
	 * Both jobs need a connected network. With KEEP, an already enqueued job of the same name is
	 * left untouched, so restarts do not reset the schedule. The profile updates hourly and the
	 * shortcuts daily.
	 */
	protected open fun schedulePeriodicWork() {
		val networkContraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
		val mRequest = PeriodicWorkRequest.Builder(UpdateUserProfileWorker::class.java, 60L, TimeUnit.MINUTES)
				.setConstraints(networkContraint).build()
		WorkManager.getInstance(this).enqueueUniquePeriodicWork("periodic_work_update_user_profile", ExistingPeriodicWorkPolicy.KEEP, mRequest)

		val shortcutConstraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
		val request = PeriodicWorkRequest.Builder(ShortcutWorker::class.java, 24L, TimeUnit.HOURS)
			.setConstraints(shortcutConstraint).build()
		WorkManager.getInstance(this).enqueueUniquePeriodicWork("periodic_work_update_shortcuts", ExistingPeriodicWorkPolicy.KEEP, request)
	}

	/**
	 * Launched on the main-dispatcher scope; the stored profile id is converted to Long for the
	 * registrar.
	 */
	protected open fun registerPushService() {
		scope.launch {
			ServerRegistrar(
				applicationContext, UserProfileStore.fetchUserProfileId(applicationContext).toLong(), true
			)
		}
	}

	/**
	 * Builds the push configuration with the endpoint webRoot plus "api/t3push/", a localized
	 * button label and language, the start activity from the factory, and the notification icon.
	 */
	protected open fun createPushClient(): PushConfig {
		NotificationHelper.ensureNotificationChannel(applicationContext, "notification_channel_default")
		val config = PushConfig.create(
			ApiConfig.webRoot + "api/t3push/", "YOUR_SENDER_ID",
			getNotificationChannels()
		)
		config.setButtonLabel(getString(StringIds.ok))
		config.setActivityClass(AbstractActivityFactory.getInstance(applicationContext).getStartActivityClass())
		config.setLanguage(getString(StringIds.language_code))
		config.setIcon(DrawableIds.ic_notification)

		return config
	}

	/**
	 * Forces light mode. On devices with a pressure sensor, a one-time migration runs: a start
	 * with the update flag true clears the flag and disables height smoothing, and later starts
	 * skip it.
	 */
	protected fun applyDefaultSettings() {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

		val ps = PreferenceStore.getInstance(applicationContext)
		val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
		if (sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
			if (ps.isBarometerAltitudeSmoothingUpdateRequired()) {
				ps.setBarometerAltitudeSmoothingUpdateRequired(false)
				ps.setSmoothHeightDataEnabled(false)
			}
		}
	}

	protected open fun initBackend() {
		WearPaths.setBasePath(getAppKey())
	}

	protected open fun initLocalization() {
		LocaleInitializer.initialize(applicationContext)
	}

	protected open fun initFirebase() {
		// Obtained for its side effect before user properties are logged.
		FirebaseAnalytics.getInstance(this)
		FirebaseEvents.logUserProperties(applicationContext)
	}

	protected open fun initSettings() {
		WayContentUtil.initialize(this)
	}

	/**
	 * call when the security provider is new or freshly updated.
	 */
	override fun onProviderInstalled() {
		Logger.info("Updated security provider!")
	}

	/**
	 * i is the error code from the provider installer; intent may be null.
	 */
	override fun onProviderInstallFailed(i: Int, intent: Intent?) {
		Logger.error("Cannot update security provider. Errorcode $i")
	}

	protected open fun initDataSync() {
		// Launched on the shared scope, so onCreate does not wait for areas to unlock.
		scope.launch { AreaUnlocker.unlockAreas(applicationContext) }
	}

	protected open fun initPreferences() {
		// Refreshes routing servers asynchronously on the shared scope.
		scope.launch { RoutingServersUpdater.refreshRoutingServers(applicationContext) }
	}
}
