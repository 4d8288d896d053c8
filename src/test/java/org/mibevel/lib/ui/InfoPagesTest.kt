/*
 * Drives the more screen, its web viewer, the app-info screen, the instruction-volume settings and
 * the POI category settings under Robolectric, and checks each one through the intents it starts,
 * the WebView shadow's state, the Compose semantics tree or the stored preferences. Two recursive
 * helpers search the view hierarchy: one finds the viewer's WebView, and one reads the volume
 * slider's value, enabled state and drag action from the semantics nodes. Taps, text lookups and
 * waits go through Screen's helpers. The class-level qualifier gives every test a tall phone
 * screen, and one test replaces it with a tablet width. After each test, the process-wide POI
 * categories are cleared and Compose is settled, so no state carries into the next test.
 */
package org.mibevel.lib.ui

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.poi.PoiCategorySettings
import app.security.AllowedHostnameVerifier
import app.ui.compose.Screen
import eu.torvatia.impulse.ui.ImpulseInfoWebViewActivity
import eu.torvatia.impulse.ui.ImpulseMoreActivity
import eu.torvatia.impulse.ui.ImpulseMoreAppInfoActivity
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.settings.SettingsInstructionsActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The info pages of the more screen (news, help, feedback, app info) in the app's web viewer, the
 * hosts the app's secure connections accept, and the map settings' instruction and POI screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class InfoPagesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * JUnit runs this even when the test fails, so the next test always starts with no chosen
     * categories.
     */
    @After
    fun forgetChosenCategoriesAndSettle() {
        // The category settings are kept for the whole process.
        PoiCategorySettings.load(context).apply { clear(); save(context) }
        // Compose hands state changes to its screens through the main looper; a hand-over left
        // queued at the end of a test would be dropped, and later screens would not update.
        Screen.settle()
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible. Only the
     * activity is kept, so it is never paused or destroyed. By default the intent targets the type
     * itself; callers pass a started intent to keep its extras.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(context, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Depth-first, in child order, returning the first match or null. The WebView branch comes
     * first because a WebView is itself a ViewGroup; with the branches swapped, the search would
     * look into its children instead of returning it.
     */
    private fun webViewOf(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewOf(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the viewer as it was started and returns it with its WebView. */
    private fun openViewer(started: Intent): Pair<ImpulseInfoWebViewActivity, WebView> {
        // Checking the target first makes a wrong screen fail here, rather than later as a missing
        // WebView.
        assertEquals(ImpulseInfoWebViewActivity::class.java.name, started.component!!.className)
        // The viewer is built from the very intent the more screen started, so it gets the extras
        // that screen put in.
        val viewer = open(ImpulseInfoWebViewActivity::class.java, started)
        // The !! makes a viewer without a WebView fail the test.
        return viewer to webViewOf(viewer.window.decorView)!!
    }

    /** Follows a link on the page as the WebView asks its client. */
    private fun follow(webView: WebView, url: String): Boolean =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)

    /**
     * The tablet qualifiers replace the class's phone qualifiers for this test only.
     */
    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1600dp")
    fun newsOnTabletsLoadsInTheViewerAndItsLinksStayThere() {
        val more = open(ImpulseMoreActivity::class.java)
        Screen.tap(more, context.getString(R.string.news))
        // nextStartedActivity takes the oldest queued intent off the queue, so each call sees a
        // different start.
        val (viewer, webView) = openViewer(shadowOf(more).nextStartedActivity)

        assertEquals(context.getString(StringIds.news_title), viewer.supportActionBar!!.title)
        // Only the path end is compared, so the host the viewer uses does not matter.
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/app/info/news/"))
        val foreign = "https://elsewhere.example/story.html"
        // True from the client means it handled the link itself; the next two checks show how.
        assertTrue(follow(webView, foreign))
        assertEquals(foreign, shadowOf(webView).lastLoadedUrl)
        // The link was loaded in the same WebView, and no other app was started for it.
        assertNull(shadowOf(viewer).nextStartedActivity)
    }

    /**
     * Unlike the news viewer, this client also returns true but leaves the page as it is and hands
     * the link to another app.
     */
    @Test
    fun feedbackThatWouldWriteOpensTheHelpChatWhoseLinksLeaveTheApp() {
        val more = open(ImpulseMoreActivity::class.java)
        val feedback = more.supportFragmentManager.findFragmentById(R.id.feedbackFragmentContainer)!!.requireView()
        // The order No, then Yes is the path named in the test; afterwards the stored next count
        // must be 30.
        feedback.requireViewById<View>(R.id.feedbackNoButton).performClick()
        feedback.requireViewById<View>(R.id.feedbackYesButton).performClick()
        assertEquals(30, PreferenceStore.getInstance(context).getFeedbackNextCount())
        val (viewer, webView) = openViewer(shadowOf(more).nextStartedActivity)

        val chat = shadowOf(webView).lastLoadedUrl
        val foreign = "https://elsewhere.example/story.html"
        assertTrue(follow(webView, foreign))
        // The chat page stays loaded: lastLoadedUrl is unchanged even though the client claimed
        // the link.
        assertEquals(chat, shadowOf(webView).lastLoadedUrl)
        // The link leaves the app as an ACTION_VIEW intent whose data is the followed URL.
        val left = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, left.action)
        assertEquals(foreign, left.dataString)
    }

    @Test
    fun secureConnectionsRefuseHostsOutsideTheAllowList() {
        // The application installs the check at start.
        val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
        // Failing here means the application did not replace the platform's default verifier.
        assertTrue(verifier is AllowedHostnameVerifier)
        // With a null session the expected false can come only from the host name.
        assertFalse(verifier.verify("tracker.elsewhere.example", null))
    }

    @Test
    fun appInfoShowsTheInstalledVersionOrNoneAndTheAndroidRelease() {
        // The shadow returns its live PackageInfo, so setting versionName changes what the next
        // opened screen reads.
        val installed = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        // The version line and the OS line form one text, joined by a newline; for example, the
        // version label, then ": 7.4.1", then a newline, the OS label and ": Android " with the
        // release.
        val os = "\n" + context.getString(app.R.string.description_os) + ": Android " + Build.VERSION.RELEASE
        installed.versionName = "7.4.1"
        // Each check opens a new activity, so it reads the versionName as it was just set.
        assertTrue(context.getString(app.R.string.description_version) + ": 7.4.1" + os in Screen.texts(open(ImpulseMoreAppInfoActivity::class.java)))
        installed.versionName = null
        // With no version name, the version label is followed by ": " and nothing else.
        assertTrue(context.getString(app.R.string.description_version) + ": " + os in Screen.texts(open(ImpulseMoreAppInfoActivity::class.java)))
    }

    /** The volume slider of the screen: its value, whether it is enabled, and its drag action. */
    private class Slider(val value: Float, val enabled: Boolean, val drag: (Float) -> Boolean)

    /**
     * Finds the first semantics node that carries a progress range. The node counts as enabled
     * when it has no Disabled property, and drag calls its SetProgress action with a target value;
     * the !! fails the test if that action is missing.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun slider(view: View): Slider? = when {
        /**
         * Checked before ViewGroup because a Compose root is also a ViewGroup; it must be read
         * through its semantics, not its child views.
         */
        view is ViewRootForTest -> {
            // Measures and lays out first, so that the semantics tree matches the latest
            // composition before it is read.
            view.measureAndLayoutForTest()
            allNodes(view.semanticsOwner.rootSemanticsNode).firstNotNullOfOrNull { node ->
                node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.let { range ->
                    Slider(range.current, node.config.getOrNull(SemanticsProperties.Disabled) == null,
                        node.config[SemanticsActions.SetProgress].action!!)
                }
            }
        }
        /**
         * Other view groups are searched depth-first until a Compose root with a slider is found.
         */
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { slider(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Lists the node and all its descendants in pre-order.
     */
    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    @Test
    fun instructionVolumeFollowsTheSystemVolumeAndSetsItAndVoiceOffDisablesIt() {
        val audio = context.getSystemService(AudioManager::class.java)!!
        // Flags of 0 change the volume without showing any system UI.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        // As the map settings' instructions row opens it.
        val screen = Robolectric.buildActivity(SettingsInstructionsActivity::class.java,
            Intent(context, SettingsInstructionsActivity::class.java)).setup()
        val instructions = screen.get()
        Screen.until("the slider at the system volume") { slider(instructions.window.decorView)?.value == 3f }

        // The rider turns the volume up with the device's keys; the system settings change.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0)
        // Announces the settings change that a volume key would cause, so that an observer of this
        // settings URI learns the volume moved.
        context.contentResolver.notifyChange(Settings.System.getUriFor("volume_music_speaker"), null)
        Screen.until("the slider following the system volume") { slider(instructions.window.decorView)?.value == 9f }

        // A drag to 5 must write through to the music stream, as the assertion after settling
        // checks.
        slider(instructions.window.decorView)!!.drag(5f)
        Screen.settle()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // Tapping the voice row switches voice off; the slider must then be disabled, though it
        // stays on screen.
        Screen.tap(instructions, context.getString(R.string.settings_instructions_voice_title))
        assertFalse(PreferenceStore.getInstance(context).isTbtEnableVoice())
        assertFalse(slider(instructions.window.decorView)!!.enabled)
        // Taking the screen down ends its observers before the next test.
        screen.pause().stop().destroy()
    }

    @Test
    fun poiCategoryChosenBelowItsGroupInTheMapSettingsTurnsPoisOn() {
        // Starts from no chosen category, so the POI switch is off.
        PoiCategorySettings.load(context).clear()
        val settings = Robolectric.buildActivity(MapSettingsActivity::class.java, Intent(context, MapSettingsActivity::class.java)).setup()
        val pois = context.getString(R.string.title_poi)
        assertFalse(Screen.isOn(settings.get(), pois))

        // Tapping a group starts the group's category screen instead of choosing anything here.
        Screen.tap(settings.get(), context.getString(R.string.poi_category_food_drink))
        val toGroup = shadowOf(settings.get()).nextStartedActivity
        // Pausing and stopping the settings, as leaving them would, means the resume later has to
        // pick up the new choice.
        settings.pause().stop()
        // Built from the intent the settings started, so the group screen gets the group it was
        // opened for.
        val group = Robolectric.buildActivity(MapSettingsChooseCategoryActivity::class.java, toGroup).setup()
        val cafe = context.getString(R.string.poi_category_cafe)
        Screen.tap(group.get(), cafe)
        group.pause().stop().destroy()

        // Reads the saved choice straight from storage, blocking until the loading call returns.
        val chosen = runBlocking { PoiCategorySettings.load(context).loadCategories(context) }
        assertEquals(listOf("cafe"), chosen.map { it.name })
        // Resuming brings the settings back to the front; the switch must turn on from the stored
        // choice alone.
        settings.start().resume()
        Screen.until("the POI switch on") { Screen.isOn(settings.get(), pois) }
    }
}
