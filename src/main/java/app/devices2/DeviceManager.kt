/*
 * Keeps one process-wide manager holding two groups of devices: sensor wrappers in a
 * SensorWrapperManager and navigation listeners in a CompositeGuidanceListener. Construction
 * starts a coroutine that fills both groups from DeviceRepository, choosing the cockpit lists by
 * phone or tablet layout, and awaitInitialization waits for that coroutine. reloadDevices later
 * passes fresh sorted sets from the repository to the groups' update methods under a mutex. The
 * other methods walk the two groups to reconnect members, collect connected BluetoothDevice
 * objects by class, start or stop the listener group, and register DrawCommands listeners on the
 * sensor group.
 */
package app.devices2

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.ble.GattConnection
import app.ble.connection.BleConnection
import app.drawing.DrawCommands
import logging.Logger
import app.navigation2.CompositeGuidanceListener
import app.navigation2.DefaultNavigationView
import app.navigation2.DetailedNavigationView
import app.navigation2.NavigationPresenter
import app.navigation2.NavigationViewBase
import app.navigation2.WearDeviceAdapter
import app.units.DeviceFlags
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sensors.manager.LocalSensorWrapper
import sensors.manager.RemoteSensorWrapper
import sensors.manager.SensorWrapperManager

class DeviceManager private constructor(
    context: Context
) {
    /**
     * Listener group; every view created in initialize is added here, and getLeManager hands it
     * out.
     */
    private val leManager = CompositeGuidanceListener(context)
    /**
     * Sensor wrapper group; it is also passed to each wrapper, view and WearDeviceAdapter created
     * here.
     */
    private val classicDevices = SensorWrapperManager()
    /**
     * Taken only by reloadDevices, so two reloads never interleave; the startup load in initialize
     * does not take it.
     */
    private val mutex = Mutex()

    // Job that loads the stored devices, started in initialize()
    private lateinit var initJob: Job

    companion object {
        // Singleton instance holder
        private var instance: DeviceManager? = null

        // Double-checked locking
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DeviceManager =
            instance ?: synchronized(this) {
                // The first call builds the manager with its context; later calls return that
                // instance and ignore the context they pass.
                instance ?: run {
                    DeviceManager(context).also { instance = it }
                }
            }
    }


    /**
     * Appends to the caller's list only when the connection reports connected and yields a
     * non-null device for the application context.
     */
    private fun addConnectedDevice(
        context: Context, addresses: MutableList<BluetoothDevice>,
        cm: GattConnection
    ) {
        if (cm.isConnected) {
            cm.getBluetoothDevice(context.applicationContext)?.let { addresses.add(it) }
        }
    }

    /**
     * The WearDeviceAdapter is added at once, while the stored devices are added later by the
     * launched coroutine.
     */
    private fun initialize(context: Context) {
        leManager.addListener(WearDeviceAdapter(context.applicationContext, classicDevices))

        // Load the stored devices asynchronously
        initJob = MainScope().launch {
            DeviceRepository.getInstance(context.applicationContext).apply {
                getCadenceSensors().forEach {
                    classicDevices.addWrapper(
                        LocalSensorWrapper(
                            it.address,
                            classicDevices
                        )
                    )
                }
                getPulseSensors().forEach {
                    classicDevices.addWrapper(
                        RemoteSensorWrapper(
                            it.address,
                            classicDevices
                        )
                    )
                }

                // The phone and tablet checks are separate, so a context matching both gets both
                // sets of views.
                if (DeviceFlags.isPhoneLayout(context.applicationContext)) {
                    getLoupCockpits().forEach {
                        val luup = DetailedNavigationView(
                            context.applicationContext,
                            it.address,
                            classicDevices
                        )
                        leManager.addListener(luup)
                    }

                    getCoachsmartCockpits().forEach {
                        val coachmart = NavigationPresenter(
                            context.applicationContext,
                            it.address,
                            classicDevices
                        )
                        leManager.addListener(coachmart)
                    }

                    // A new BleConnection is built only to stop scanning, only on phone layout,
                    // and after the phone views are added.
                    BleConnection(context).stopScanning()
                }

                if (DeviceFlags.isTabletLayout(context.applicationContext)) {
                    getImpulseCockpits().forEach {
                        val trafficcast = DefaultNavigationView(
                            context.applicationContext,
                            it.address,
                            classicDevices
                        )
                        leManager.addListener(trafficcast)
                    }
                }
            }
        }
    }

    /**
     * A null ofType matches every member. The class test is on each listener's display and each
     * wrapper's sensor, and reconnect is called only on those that are GattConnection.
     */
    fun disconnectDevices(ofType: Class<*>? = null) {
        // Here the class test is on the display, whereas getDevices tests the listener itself.
        leManager.listeners.forEach {
            val member = it.display
            if (ofType == null || ofType.isInstance(member)) {
                if (member is GattConnection) {
                    member.reconnect()
                }
            }
        }
        // The test is on it.sensor, so a wrapper class passed as ofType matches only sensors that
        // are instances of that class.
        classicDevices.wrappers.forEach {
            val device = it.sensor
            if (ofType == null || ofType.isInstance(device)) {
                if (device is GattConnection) {
                    device.reconnect()
                }
            }
        }
    }

    fun startScan(context: Context) {
        leManager.acquire(context.applicationContext)
    }

    fun stopNavigation() {
        leManager.stop()
    }

    fun getLeManager(): NavigationViewBase {
        return leManager
    }

    fun getDevices(context: Context, ofType: Class<*>): List<BluetoothDevice> {
        val addresses: MutableList<BluetoothDevice> = ArrayList()
        // Wrapper classes are matched against the wrapper itself; for example,
        // LocalSensorWrapper::class.java picks the LocalSensorWrapper entries whose sensor is a
        // GattConnection, and each connected one adds its device.
        if (ofType == RemoteSensorWrapper::class.java || ofType == LocalSensorWrapper::class.java) {
            classicDevices.wrappers.forEach {
                if (ofType.isInstance(it)) {
                    if (it.sensor is GattConnection) {
                        addConnectedDevice(
                            context,
                            addresses,
                            it.sensor as GattConnection
                        )
                    }
                }
            }
        } else if ((ofType == NavigationPresenter::class.java) ||
            (ofType == DetailedNavigationView::class.java) ||
            (ofType == DefaultNavigationView::class.java)
        ) {
            // For the three view classes the listener itself is tested, then its display must be a
            // GattConnection.
            leManager.listeners.forEach {
                if (ofType.isInstance(it)) {
                    if (it.display is GattConnection) {
                        addConnectedDevice(
                            context,
                            addresses,
                            it.display as GattConnection
                        )
                    }
                }
            }
        } else {
            // Any other class only logs, and the empty list is returned.
            Logger.debug("Invalid device class! ${ofType.name}")
        }
        return addresses
    }

    /**
     * Passes the application context rather than the caller's context.
     */
    fun addDomainListener(context: Context, listener: DrawCommands) {
        classicDevices.registerListener(listener, context.applicationContext)
    }

    fun removeDomainListener(listener: DrawCommands) {
        classicDevices.unregisterListener(listener)
    }

    suspend fun reloadDevices(context: Context) {
        // The device lists are changed here, so the reload is serialized
        mutex.withLock {
            DeviceRepository.getInstance(context.applicationContext).apply {
                // toSortedSet orders by DeviceInfo.compareTo, so records equal in both name and
                // address collapse into one; for example, two ("Bike","A1") records become one,
                // while ("Bike","A1") and ("Bike","B2") both stay, with A1 first.
                classicDevices.updateLocalSensors(context.applicationContext, getCadenceSensors().toSortedSet<DeviceInfo>())
                classicDevices.updateRemoteSensors(context.applicationContext, getPulseSensors().toSortedSet<DeviceInfo>())

                // Phone layout passes three cockpit lists to three separate update methods.
                if (DeviceFlags.isPhoneLayout(context.applicationContext)) {
                    leManager.updateSpeedCameras(
                        context.applicationContext,
                        getLoupCockpits().toSortedSet<DeviceInfo>(), classicDevices
                    )
                    leManager.updateRoutes(
                        context.applicationContext,
                        getCoachsmartCockpits().toSortedSet<DeviceInfo>(), classicDevices
                    )
                    leManager.updateWarnings(
                        context.applicationContext,
                        getTilsberkDrataniaCockpits().toSortedSet<DeviceInfo>(), classicDevices
                    )
                }

                if (DeviceFlags.isTabletLayout(context.applicationContext)) {
                    leManager.updateTraffic(context.applicationContext, getImpulseCockpits().toSortedSet<DeviceInfo>(), classicDevices)
                }
            }
        }
    }

    /**
     * initJob is always set during init, so this suspends until the startup load finishes, or
     * returns at once if it already has.
     */
    suspend fun awaitInitialization() = initJob.join()

    /**
     * This block sits after the property declarations because Kotlin runs initializers in text
     * order; above them, initialize would find leManager and classicDevices still null.
     */
    init {
        initialize(context.applicationContext)
    }
}
