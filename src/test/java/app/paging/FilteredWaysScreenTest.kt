/*
 * Exercises the way list of My traffic through its Compose semantics and the platform views around
 * it. Ways are inserted straight into the provider, the screen opens with a filter and sort set in
 * the preferences, and the shown titles are polled until they match. One test drives the filter
 * chip, the sort toggle and its drop-down, and the toolbar search. The other, logged in, runs the
 * list request and a row's upload through StartedRestService, then checks the server id stored
 * locally and the title the server returns. Opened activities are recorded so tearDown can close
 * them.
 */
package app.paging

import account.StandInLogin
import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.provider.WayDatabaseHelper
import app.ui.compose.FramesByTheClock
import app.ui.compose.Screen
import eu.torvatia.impulse.data.db.ImpulseProvider
import io.swagger.client.api.WayQueryApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.data.rest.service.StartedRestService
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilteredWaysScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceStore.getInstance(context)

    /** The list's spinner, shown while the list loads, would otherwise never let an idle main looper rest. */
    @get:Rule
    val frames = FramesByTheClock()

    @Before
    fun setUp() {
        WorkRunner.start(context)
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        // Deletes every way row, so ways from earlier tests never reach the list.
        WayDatabaseHelper.getInstance(context).writableDatabase.delete("way", null, null)
        // Logged out unless a test logs in: the list then shows the stored ways alone.
        preferences.setAccessToken("")
    }

    /**
     * crdate is 0 unless given. A bookmark is stored as a calculated route in the bookmarks scope;
     * any other way as a recorded way of the rider's own. Returns the local id taken from the
     * inserted URI.
     */
    private fun insert(title: String, km: Double, crdate: Long = 0, bookmark: Boolean = false): Long =
        WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = title, length = km, createdDate = crdate).apply {
            waySource = (if (bookmark) Way2.WayScope.BOOKMARKS else Way2.WayScope.MY_WAYS).value
            wayType = (if (bookmark) Way2.WayType.CALCULATED_START_TARGET else Way2.WayType.RECORDED).value
        }.toContentValues())!!)

    /**
     * Every controller built by open, so tearDown can take each through pause, stop and destroy.
     */
    private val opened = mutableListOf<ActivityController<MyTrafficActivity>>()

    /**
     * setup drives the activity through create, start and resume before it is returned.
     */
    private fun open() = Robolectric.buildActivity(MyTrafficActivity::class.java).setup().also { opened += it }.get()

    /** Closes the screens and runs what their closing posts, so that nothing of them waits into the next test. */
    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        Screen.settle()
    }

    private fun nodes(activity: MyTrafficActivity) = Screen.nodes(activity.window.decorView)

    /** The way titles of the list, top to bottom. */
    private fun titles(activity: MyTrafficActivity) = nodes(activity).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)
        ?.map { it.text }?.firstOrNull { it.startsWith("Ride") || it.startsWith("Tour") }?.let { n.boundsInRoot.top to it } }
        .sortedBy { it.first }.map { it.second }

    private fun awaitTitles(activity: MyTrafficActivity, expected: List<String>) {
        // The message is built once, before the wait begins, so its "shows" part is the list as it
        // stood then, not at a failure.
        Screen.until("the list $expected (shows ${titles(activity)})") { titles(activity) == expected }
    }

    /** The innermost clickable node that holds the text. */
    private fun clickable(activity: MyTrafficActivity, text: String): SemanticsNode {
        // Checks the node's own Text, then its descendants, so a row whose title sits in a child
        // still holds the text.
        fun holds(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { holds(it) }
        // Of the clickable nodes holding the text, the last in the list is taken. Throws
        // NoSuchElementException when none holds it.
        return nodes(activity).last { it.config.getOrNull(SemanticsActions.OnClick) != null && holds(it) }
    }

    private fun click(node: SemanticsNode) {
        // Invokes the click action directly, then settles so that the work it starts runs before
        // the next step.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle()
    }

    /**
     * Depth first: the view itself is checked before its children, and the first match in child
     * order wins.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun searchFilterAndSortFromTheScreen() {
        // Lengths 1, 2 and 12 km with creation times 3000, 1000 and 2000, so the length order and
        // the date order differ.
        insert("Ride 1", 1.0, crdate = 3_000); insert("Ride 2", 2.0, crdate = 1_000); insert("Ride 12", 12.0, crdate = 2_000)
        insert("Tour 2", 30.0, bookmark = true)
        // Only the rider's recorded ways, so Tour 2, a bookmark, stays out until its chip is
        // tapped.
        preferences.setWayFilter(arrayListOf(Way2.WayFilter.RECORDED_MY.value))
        preferences.setWaySort(Way2.SortOrder.LENGTH_ASC.key)
        val activity = open()
        // Ascending length: 1, 2, 12.
        awaitTitles(activity, listOf("Ride 1", "Ride 2", "Ride 12"))

        // The bookmarked routes join the list by their chip.
        Screen.tap(activity, context.getString(R.string.filter_routed_all))
        awaitTitles(activity, listOf("Ride 1", "Ride 2", "Ride 12", "Tour 2"))
        // The chip's filter is added after the one already set.
        assertEquals(listOf(Way2.WayFilter.RECORDED_MY.value, Way2.WayFilter.ROUTED_ALL.value), preferences.getWayFilter())

        // The sort button turns the order round; its drop-down offers the other sorts of that direction.
        val clickables = nodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The toggle is the clickable whose child carries the length-sort description. The
        // drop-down is taken as the next clickable in the list.
        val toggle = clickables.indexOfFirst { n -> n.children.any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(context.getString(R.string.sortOrderLength)) } }
        click(clickables[toggle])
        // Descending length: 30, 12, 2, 1.
        awaitTitles(activity, listOf("Tour 2", "Ride 12", "Ride 2", "Ride 1"))
        click(clickables[toggle + 1])
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The date entry is found by its label, not by its position in the list.
        val date = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it).toString() == context.getString(R.string.sortOrderDate) }
        dialog.listView.performItemClick(dialog.listView.adapter.getView(date, null, dialog.listView), date, date.toLong())
        // Newest first: Ride 1 (3000), Ride 12 (2000), Ride 2 (1000), then Tour 2 with creation
        // time 0.
        awaitTitles(activity, listOf("Ride 1", "Ride 12", "Ride 2", "Tour 2"))
        assertEquals(Way2.SortOrder.DATE_DESC.key, preferences.getWaySort())

        // The search in the tool bar keeps the ways whose title holds the text.
        val toolbar = find(activity.window.decorView, Toolbar::class.java)!!
        // Expands the search action, so its SearchView exists before the text field is looked up.
        toolbar.menu.performIdentifierAction(R.id.menu_search, 0)
        val search = toolbar.menu.findItem(R.id.menu_search).actionView as SearchView
        // Typing "2" drops only Ride 1; the rest keep the date order.
        search.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)!!.setText("2")
        awaitTitles(activity, listOf("Ride 12", "Ride 2", "Tour 2"))
    }

    @Test
    fun aWayIsUploadedByItsSyncButton() {
        StandInLogin.login(context)
        // Logged in, the list asks the server first; with no filter it asks nothing while the screen opens.
        preferences.setWayFilter(arrayListOf())
        val id = insert("Ride to upload", 8.0)
        val activity = open()
        // Clears the services started while opening, so the next one seen is the request that the
        // chip triggers.
        shadowOf(context).clearStartedServices()
        Screen.tap(activity, context.getString(R.string.filter_recorded_mine))
        Screen.until("the list request") { shadowOf(context).peekNextStartedService() != null }
        // Runs the list request; only then does the stored way show.
        StartedRestService.run()
        awaitTitles(activity, listOf("Ride to upload"))

        // The sync button is the first clickable child of the way's row.
        click(clickable(activity, "Ride to upload").children.first { it.config.getOrNull(SemanticsActions.OnClick) != null })
        // The progress dialog is up while the upload waits, before its service has run.
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog && ShadowDialog.getLatestDialog().isShowing)
        val stored = StartedRestService.run()
        // When success is false, the result's error message becomes the failure message.
        assertTrue(stored.getStringExtra("errorMessage"), stored.getBooleanExtra("success", false))

        // Read without decodeWayData, since only serverId and uuid are checked.
        val way = context.contentResolver.query(WayContract.WayUris.buildWayUri(id), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null)!!
            .use { c -> c.moveToFirst(); Way2().apply { readFromCursor(c) } }
        assertEquals(stored.getLongExtra("serverId", -1), way.serverId)
        // Asks the server for the way by its uuid to confirm the uploaded title.
        assertEquals("Ride to upload", WayQueryApi().findWayByUuidWithUser(way.uuid, 0).way.title)
        Screen.until("the progress dialog closed") { !ShadowDialog.getLatestDialog().isShowing }
    }
}
