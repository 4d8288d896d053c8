/*
 * Robolectric tests of favourite places: adding them through the add screen, listing, reordering
 * and deleting them in the edit list, opening one from the list, and keeping a picked place when a
 * location report arrives later. The store is the favourite-location DAO, which setUp empties
 * before each test. names() reads it back in stored sort order, so it shows what was saved, not
 * what a screen displays. Waits go through Screen.await with lambdas that return null, through
 * takeIf, until their condition holds.
 */
package favoritelocation.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.GroupEditLayoutBinding
import app.databinding.ListLayoutBinding
import app.location2.LocationTracker
import app.model.Waypoint
import app.ui.compose.Screen
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.data.favoritelocation.FavoriteLocationDatabase
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.AbstractActivityFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.adapter.FavoritesSelectWaypointAdapter

@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = AbstractActivityFactory.getInstance(context)
    private val dao = FavoriteLocationDatabase.getDatabase(context).favoriteLocationDao()

    @Before
    fun setUp() {
        WorkRunner.start(context)
        // The database is one per process and outlives a test.
        runBlocking { dao.getAllFavorites().forEach { dao.delete(it) } }
    }

    /**
     * The first child of the content frame is the root of the layout the activity set, where its
     * data binding is attached.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /**
     * Sorting by the stored sorting value makes this list follow the saved order.
     */
    private fun names() = runBlocking { dao.getAllFavorites().sortedBy { it.getSorting() }.map { it.getFavoriteName() } }

    /** The add screen: the place is picked in the waypoint search its header opens, then saved from the menu. */
    private fun add(name: String, lat: Double, lon: Double) {
        val activity = Robolectric.buildActivity(factory.getAddFavoriteActivityClass()).setup().get()
        val form = DataBindingUtil.findBinding<GroupEditLayoutBinding>(content(activity))!!
        form.headerLayout.performClick()
        // The header's click starts the waypoint search for a result, and that request is taken
        // off the shadow's queue here.
        val search = shadowOf(activity).nextStartedActivityForResult
        val place = Waypoint().apply { latitude = lat; longitude = lon; setLabel("Place $name"); setAddress("$name Street 1") }
        // The search is answered with RESULT_OK and the place under "waypoint", as a finished
        // search would reply.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("waypoint", place))
        // The form shows the address once the picked place has been applied.
        Screen.await { form.titleText.text.toString().takeIf { it == "$name Street 1" } }
        // The rider names the favourite in the form's field.
        form.editText.setText(name)
        // Idling lets the text change settle before the field is checked and the form saved.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(name, form.editText.text.toString())
        // Save from the options menu, then wait until the name is in the database.
        shadowOf(activity).clickMenuItem(ResourceIdsMany.action_save)
        Screen.await { names().contains(name).takeIf { it } }
    }

    @Test
    fun favouritesAreAddedListedReorderedAndDeleted() {
        add("Home", 48.137, 11.575)
        add("Work", 48.150, 11.580)

        val list = Robolectric.buildActivity(factory.getEditFavoriteActivityClass()).setup().get() as ComponentActivity
        // ViewModelProvider on the list activity returns an instance of this class already kept in
        // the activity's store, otherwise one made by the factory.
        val viewModel = ViewModelProvider(list, FavoriteViewModel.Factory.create())[FavoriteViewModel::class.java]
        // Home comes first and Work second, in the order they were added.
        assertEquals(listOf("Home", "Work"), Screen.await { viewModel.favorites.value }.map { it.getFavoriteName() })

        // A drag as the list's touch callback ends it: the rows move, are renumbered and the order is stored.
        val binding = DataBindingUtil.findBinding<ListLayoutBinding>(content(list))!!
        val adapter = binding.recyclerView.adapter as FavoritesSelectWaypointAdapter
        // moveItem(1, 0) takes Work from the second row to the first.
        adapter.moveItem(1, 0)
        adapter.updatePositions()
        viewModel.saveOrder()
        // The wait ends once the stored order has flipped to Work, Home.
        Screen.await { names().takeIf { it == listOf("Work", "Home") } }

        // Deleting through the view model must update both its live list and the database.
        viewModel.delete(viewModel.favorites.value!!.first { it.getFavoriteName() == "Work" })
        // takeIf keeps the wait going until the live list has shrunk to one entry.
        assertEquals(listOf("Home"), Screen.await { viewModel.favorites.value?.map { it.getFavoriteName() }?.takeIf { it.size == 1 } })
        assertEquals(listOf("Home"), names())
    }

    @Test
    fun aTapOnAStoredFavouriteInTheListOpensItsEditForm() {
        add("Home", 48.137, 11.575)

        val list = Robolectric.buildActivity(factory.getEditFavoriteActivityClass()).setup().get()
        // A tap on the row showing Home must open the add-screen class, here as the edit form of
        // that favourite.
        Screen.tap(list, "Home")
        val (form, _) = Screen.opened(list, factory.getAddFavoriteActivityClass())
        val fields = DataBindingUtil.findBinding<GroupEditLayoutBinding>(content(form))!!
        // The name field is waited for until it is non-empty, then must hold Home.
        assertEquals("Home", Screen.await { fields.editText.text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aPlacePickedBeforeTheFirstFixKeepsItsCoordinates() {
        // Fine location is granted so the location report below can reach the tracker.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The tracker is one per process and keeps the location manager of an earlier test's application.
        LocationTracker::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val viewModel = FavoriteLocationViewModel(context, 0)
        // The rider first picks the current position, then a concrete place before any fix has come.
        viewModel.setWaypoint(Waypoint().apply { type = Waypoint.WaypointType.CURRENT_POSITION }, false)
        val place = Waypoint().apply { latitude = 48.137; longitude = 11.575; setLabel("Place Home"); setAddress("Home Street 1") }
        // The concrete place replaces the current-position choice before any location has been
        // reported.
        viewModel.setWaypoint(place, false)
        shadowOf(Looper.getMainLooper()).idle()

        // Two seconds of looper time pass before the location report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            // The reported position, 52.52/13.40, is far from the picked 48.137/11.575, so the
            // assertions tell the two apart.
            latitude = 52.52; longitude = 13.40; accuracy = 5f
            // It is stamped with the current wall clock and elapsed realtime, as a fresh report
            // would be.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()

        val favorite = viewModel.liveData.value!!
        // The picked coordinates and address remain after the report, compared to within 1e-9.
        assertEquals(48.137, favorite.getLatitude(), 1e-9)
        assertEquals(11.575, favorite.getLongitude(), 1e-9)
        assertEquals("Home Street 1", favorite.getAddress())
    }
}
