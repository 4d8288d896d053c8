package app.statistics

import account.StandInLogin
import account.WaySyncTask
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.model.ModelPoint
import app.model.ModelTrack
import app.model.Way2
import app.provider.WayContentUtil
import app.provider.WayContract
import app.ui.compose.Screen
import eu.torvatia.impulse.data.db.ImpulseProvider
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.databinding.FragmentStatisticsBinding
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import server.StandInServer

/** The statistics tab's heatmap page and its profile photo (pictures decoded and drawn for real). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatisticsPagesTest {
    private val context = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<MyTrafficActivity>? = null

    @Before
    fun setUp() {
        StandInServer.start()
        WorkRunner.start(context)
        WayContentUtil.initialize(context)
        Robolectric.setupContentProvider(ImpulseProvider::class.java, "eu.torvatia.impulse")
        StandInLogin.login(context)
        // The hidden ways tab would wait, its progress spinning, for a way list asked of the server.
        PreferenceStore.getInstance(context).setWayFilter(arrayListOf())
    }

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        // The screen's Compose views are taken down through Compose's main dispatcher (one for the JVM),
        // which posts that work to the main looper; run it before the test ends, or the post is dropped
        // with the looper's queue and the dispatcher runs nothing more for the tests after this one.
        Screen.settle()
    }

    /** My traffic on its statistics tab, as home's "activities" shortcut opens it, and the tab's views. */
    private fun statisticsTab(): Pair<FragmentActivity, FragmentStatisticsBinding> {
        screen = Robolectric.buildActivity(MyTrafficActivity::class.java, Intent().setAction("activities")).setup()
        val traffic = screen!!.get()
        val page = traffic.supportFragmentManager.fragments.first { it is StatisticsFragment }
        return traffic to DataBindingUtil.getBinding<FragmentStatisticsBinding>(page.requireView())!!
    }

    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        .use { assertEquals(url, 200, it.code); it.body!!.string() }

    @Test
    fun heatmapPageShowsTheRidersRidesFromTheServer() {
        // A recorded ride north through Munich, uploaded as the app syncs ways.
        val way = Way2(title = "To work", wayType = Way2.WayType.RECORDED.value).apply {
            addTrack(ModelTrack(MutableList(4) { ModelPoint(48.12 + it * 0.01, 11.57) }))
            encodeWayData()
        }
        WaySyncTask(context, WayContract.WayUris.getWayId(context.contentResolver.insert(WayContract.WayUris.WAY_URI, way.toContentValues())!!)).execute()

        val (_, binding) = statisticsTab()
        val web: WebView = binding.statisticsHeatmapWebView
        Screen.until("the heatmap page") { shadowOf(web).lastLoadedUrl != null }
        assertEquals(View.VISIBLE, web.visibility)
        // The page's picture: the ride drawn on white.
        val page = get(shadowOf(web).lastLoadedUrl)
        val png = Base64.getDecoder().decode(Regex("data:image/png;base64,([^\"]+)").find(page)!!.groupValues[1])
        val image = ImageIO.read(png.inputStream())
        val drawn = (0 until image.width step 4).sumOf { x -> (0 until image.height step 4).count { y -> image.getRGB(x, y) and 0xffffff != 0xffffff } }
        assertTrue("$drawn pixels of the ride", drawn > 10)
    }

    @Test
    fun profilePhotoPickedIsUploadedAndShown() {
        val (traffic, binding) = statisticsTab()
        binding.statisticsHeatmapProfileImageView.performClick()
        val picker = shadowOf(traffic).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)

        // The rider chooses a green photo.
        val photo = File(context.cacheDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(traffic).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // Uploaded: the server keeps it under the rider's profile and the app shows it from there.
        val viewModel = binding.viewModel!!
        Screen.until("the uploaded photo's address") { viewModel.userToken.value?.contains("/uploads/profile-") == true }
        assertTrue(get(viewModel.userToken.value!!).isNotEmpty())
        val shown = binding.statisticsHeatmapProfileImageView
        Screen.until("the photo shown") {
            val bitmap = (shown.drawable as? BitmapDrawable)?.bitmap
            bitmap != null && bitmap.getPixel(bitmap.width / 2, bitmap.height / 2).let { Color.green(it) > 200 && Color.red(it) < 60 && Color.blue(it) < 60 }
        }
        assertEquals(View.VISIBLE, binding.statisticsHeatmapProfileImageBackground.visibility)
    }
}
