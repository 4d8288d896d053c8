/*
 * Runs the published-goal-set flow end to end under Robolectric. A second server user logs in
 * through the server's login form and authorization redirect and publishes a set with one location
 * goal. The rider then logs back in, clears their own sets, opens the goals tab of My traffic,
 * browses the published sets and takes one over through its row's chevron. Compose screens are
 * read through their semantics trees: rows are found by text and click action, then tapped by
 * invoking that action directly. The assertions read the result back through the repository: the
 * rider's private copy, its 30-day span, and the published set's download count.
 */
package app.goal

import account.AuthCodeTokenTask
import account.ProfileSyncTask
import account.StandInLogin
import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.goals.GoalSetRepository
import app.ui.compose.Screen
import app.provider.ProviderTestSetup
import app.units.ApiConfig
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class PublishedGoalSetsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = GoalSetRepository(context)

    @Before
    fun setUp() {
        // One frame per 16 ms step of the clock, as on a device.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ProviderTestSetup.start(context)
        WorkRunner.start(context)
        // The hidden ways tab would wait, its progress spinning, for a way list asked of the server.
        PreferenceStore.getInstance(context).setWayFilter(arrayListOf())
    }

    private fun nodes(view: View): List<SemanticsNode> = Screen.nodes(view)

    /**
     * Collects the node's own Text entries and then, depth first, those of every descendant, so a
     * row matches a title shown by any child. A node without Text adds an empty list.
     */
    private fun SemanticsNode.texts(): List<String> = (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    /** The innermost tappable row of the screen that shows [title]. */
    private fun row(activity: FragmentActivity, title: String): SemanticsNode? =
        nodes(activity.window.decorView).lastOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && title in it.texts() }

    /**
     * Indexing the config throws when the node has no OnClick action, and `!!` throws when the
     * action is null. Callers pick nodes already filtered on OnClick.
     */
    private fun SemanticsNode.tap() = config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * The cast to T? yields null until a fragment of type T with a created view is attached. Of
     * several such fragments, the last one added is returned.
     */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T =
        Screen.await { activity.supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T? }

    /** Another user of the server, logged in as StandInLogin logs in the rider. */
    private fun loginAs(name: String) {
        // Redirects are not followed, so each step's Set-Cookie and Location headers can be read
        // from the response itself.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val login = http.newCall(Request.Builder().url(ApiConfig.loginUrl)
            .post(FormBody.Builder().add("username", name).add("password", "secret").build()).build()).execute()
        // Keeps only the name=value part of the cookie, before its first attribute. If the header
        // is absent, `!!` fails with a NullPointerException.
        val session = login.use { it.header("Set-Cookie")!!.substringBefore(';') }
        // Builds an authorization-code request with the app's scheme as client id and the auth
        // result URL as redirect. The server answers with a redirect whose Location query carries
        // the code.
        val auth = ApiConfig.authUrl.toHttpUrl().newBuilder().addQueryParameter("client_id", ApiConfig.appScheme)
            .addQueryParameter("redirect_uri", ApiConfig.authResultUrl).addQueryParameter("response_type", "code").build()
        val code = http.newCall(Request.Builder().url(auth).header("Cookie", session).build()).execute()
            .use { it.header("Location")!!.toHttpUrl().queryParameter("code")!! }
        // Exchanges the code for tokens for this user, then syncs that user's profile, so later
        // repository calls act as them.
        AuthCodeTokenTask(context, code, ApiConfig.authResultUrl).execute()
        ProfileSyncTask(context).apply { execute(); startProfileSync() }
    }

    /**
     * Latitude at index 0 and longitude at index 1, read that way where the goal is built.
     */
    private val stelvio = floatArrayOf(46.5287f, 10.4533f)

    @Test
    fun publishedGoalSetIsBookmarkedAndListedAmongTheRidersOwn() {
        // Another rider has published a set with a pass to reach.
        loginAs("pass hunter")
        // runBlocking because saveGoalSet suspends; the set is saved under the other user's login.
        runBlocking {
            repository.saveGoalSet(GoalSetResponse().apply {
                title = "Alpine passes"; description = "Up the passes"; setIsPublished(true)
                goals = mutableListOf(GoalResponse().apply { typeOfGoal = "genericLocation"; name = "Stelvio"; latitude = stelvio[0]; longitude = stelvio[1] })
            })
        }
        // From here on, every repository call acts for the rider, not for the publisher.
        StandInLogin.login(context)
        // The rider's own sets of earlier runs would count against the limit of sets.
        runBlocking { repository.findMyGoalSets(0, 100).orEmpty().forEach { repository.deleteGoalSet(it) } }

        // My traffic on its goals tab; the menu's browse item opens the published sets.
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, Intent().putExtra("showGoalsFragmentInitially", true)).setup().get()
        // The browse item is clicked through the activity's options menu. shown then waits for the
        // browser fragment before rows are looked for.
        shadowOf(traffic).clickMenuItem(ResourceIdsMany.browseGoalSets)
        shown<GoalSetBrowserFragment>(traffic)
        val offered = Screen.await { row(traffic, "Alpine passes") }
        // The row's chevron takes the set over, in the editor for its own period; saving bookmarks it.
        generateSequence(listOf(offered)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(context.getString(R.string.open)) == true }.tap()
        // Tapping the chevron opens the editor in Bookmarking mode, not as an edit of one of the
        // rider's own sets.
        val editor = shown<GoalSetEditFragment>(traffic)
        assertEquals(GoalSetEditFragment.EditMode.Bookmarking, editor.getMode())
        // The click goes through the options menu. The browser fragment coming back shows that the
        // editor has closed.
        shadowOf(traffic).clickMenuItem(1)
        shown<GoalSetBrowserFragment>(traffic)

        // singleOrNull stays null while the rider has no set or more than one, so the wait ends
        // only on exactly one.
        val bookmarked = Screen.await { runBlocking { repository.findMyGoalSets(0, 20) }?.singleOrNull() }
        // The copy keeps the title but is not published itself.
        assertEquals("Alpine passes" to false, bookmarked.title to bookmarked.isIsPublished)
        // 30 days in seconds: 30 × 24 × 3600 = 2 592 000.
        assertEquals(30 * 24 * 3600, bookmarked.endTimestamp - bookmarked.startTimestamp)
        // The lower-case query still finds the set, and the one takeover counts as one download.
        assertEquals(1, runBlocking { repository.findPublishedGoalSets("alpine", 0, 20) }!!.single().downloadCount)
    }
}
