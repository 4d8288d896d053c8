/*
 * Lets the user pick a waypoint by browsing POI categories on top of AbstractCategoriesActivity.
 * Choosing a category launches another instance of this activity for that category through
 * selectLauncher. A RESULT_OK from that child is passed upward by readWaypointExtra, so a chain of
 * nested screens unwinds one level at a time. Choosing a POI writes its label, address,
 * coordinates and the POI type into the waypoint. Both paths end in returnWaypointResult. Location
 * updates are attached in onResume, detached in onPause, and forwarded to the single-argument
 * onLocationChanged.
 */
package org.mibevel.lib.ui.waypoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import app.analytics.FirebaseEvents
import app.flags.OfflineMapsUnlockManager
import app.model.Waypoint
import app.model.Waypoint.WaypointType
import app.poi.PoiCategory
import app.poi.PoiCategoryListItem
import app.ui.theme.ContentScaffold
import app.units.DeviceFlags
import app.location2.LocationListener
import app.location2.LocationTracker
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.AbstractCategoriesActivity
import org.mibevel.lib.ui.extras.ExtrasDetailsActivity

/**
 * Activity which shows a list of categories related POIs
 */
class WaypointSelectPoiActivity : AbstractCategoriesActivity(), LocationListener {

    /**
     * Registered in a property initializer, which the Activity Result API requires to happen
     * before the activity is started. Results that are not OK arrive as null and are ignored, so
     * this screen stays open.
     */
    private val selectLauncher = registerForActivityResult(IntentResultContract()) {
        it?.let { readWaypointExtra(it) }
    }

    private lateinit var waypoint: Waypoint
    private var locationManager: LocationTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        waypoint = intent.getParcelableExtra("waypoint")
            ?: throw RuntimeException("waypoint not set")

        // Only obtains the tracker here. This activity starts listening in onResume.
        locationManager = LocationTracker.getOrCreate(applicationContext)

        loadCategories(false)

        dataBinding.waypointListComposeView.setContent {
            ContentScaffold {
                PoiCategoryList()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        locationManager?.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        locationManager?.addListener(this)
    }

    /**
     * These fixed values tune location updates: 20000 for the fastest interval, 1 for priority and
     * 10 for smallest displacement. Changing them changes how often updates arrive.
     */
    override fun getFastestInterval(): Long {
        return 20000
    }

    override fun getLocationEnginePriority(): Int {
        return 1
    }

    override fun getSmallestDisplacement(): Float {
        return 10f
    }

    /**
     * Status changes are deliberately ignored.
     */
    override fun onStatusChanged(status: Int) {
    }

    /**
     * primaryAltitude and secondaryAltitude are ignored; only the location is forwarded.
     */
    override fun onLocationChanged(location: Location, primaryAltitude: Int, secondaryAltitude: Int) {
        onLocationChanged(location)
    }

    override fun onItemSelected(listItem: PoiCategoryListItem) {
        // Section headers and items without a category do nothing when tapped.
        if (listItem.isSectionHeader) {
            return
        }
        val category: PoiCategory = listItem.category ?: return

        if (category.isPaidSearch) {
            // paid category that is not unlocked yet
            val unlockStatus = OfflineMapsUnlockManager.getInstance(applicationContext).getCountryStatus()
            // Any unlock status other than 100 shows a purchase screen instead and returns without
            // opening the category.
            if (unlockStatus != 100) {
                // Tablet layouts open purchase details for the premium product ID. Other layouts
                // open the premium details screen.
                if (DeviceFlags.isTabletLayout(this)) {
                    // open extras details with the purchase manager's details
                    ExtrasDetailsActivity.showPurchaseDetails(
                        this, AbstractActivityFactory.getInstance(
                            applicationContext
                        ).getPurchaseManager().getPremiumProductId()
                    )
                } else {
                    // open extras details
                    ExtrasDetailsActivity.startPremiumDetails(this)
                }
                return
            }
        }

        // The key depends on the category. A category with children is sent as "categoryParentId",
        // so the child lists its subcategories. A leaf category is sent as "categoryId". The
        // waypoint goes along so the child can return it under the same key.
        val intent = Intent(this, WaypointSelectPoiActivity::class.java)
            .putExtra("waypoint", waypoint)
            .putExtra(
                if (category.hasChildren) "categoryParentId" else "categoryId",
                category.id
            )

        selectLauncher.launch(intent)
    }

    override fun onPoiSelected(poi: app.poi2.Waypoint) {
        FirebaseEvents.logPlaceSelect(this, "via_poi")
        // link item from list back to waypoint
        poi.let {
            poi.label?.let(waypoint::setLabel)
            poi.subLabel?.let(waypoint::setAddress)
            // Coordinates arrive as strings. A null or unparsable value, for example "abc", leaves
            // the existing coordinate unchanged, while label and address are still updated.
            poi.latitude?.toDoubleOrNull()?.let { waypoint.latitude = it }
            poi.longitude?.toDoubleOrNull()?.let { waypoint.longitude = it }
            // The type is set to POI no matter what type the waypoint had before.
            waypoint.type = WaypointType.POI

            returnWaypointResult()
        }
    }

    private fun readWaypointExtra(intent: Intent) {
        val extras = intent.extras ?: return
        if (extras.containsKey("waypoint")) {
            // A key whose value is null returns without finishing, leaving this screen open.
            val result = intent.getParcelableExtra("waypoint") as Waypoint? ?: return
            waypoint = result
            // Copies the child's reverseGeocodeWaypoint flag, which defaults to false, into this
            // activity's intent so that it reaches the caller along with the waypoint.
            getIntent().putExtra(
                "reverseGeocodeWaypoint", intent.getBooleanExtra("reverseGeocodeWaypoint", false)
            )

            returnWaypointResult()
        }
    }

    private fun returnWaypointResult() {
        val intent = intent
        // Writes into this activity's own intent, so the result keeps the caller's other extras.
        intent.putExtra("waypoint",  waypoint)
        setResult(Activity.RESULT_OK, getIntent())
        finish()
    }

    /**
     * Launches the given intent unchanged. Any result code other than RESULT_OK becomes null, so
     * the callback only sees successful picks.
     */
    private class IntentResultContract : ActivityResultContract<Intent, Intent?>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
            return if (resultCode == Activity.RESULT_OK) intent else null
        }
    }
}
