package app.statistics

import account.StandInLogin
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.statistics2.Statistics
import app.statistics2.StatisticType
import app.ui.compose.Screen
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.mytraffic.MyTrafficActivity
import org.mibevel.lib.utils.shared.PreferenceStore
import org.mibevel.lib.view.mytraffic.StatisticsChartView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class StatisticsEditTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceStore.getInstance(context)

    @Before
    fun setUp() {
        // One frame per 16 ms step of the clock, as on a device.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        StandInServer.start()
        WorkRunner.start(context)
        StandInLogin.login(context)
        // The hidden ways tab would wait, its progress spinning, for a way list asked of the server.
        prefs.setWayFilter(arrayListOf())
    }

    /** The titles of the rows a list of the editor shows. */
    private fun titles(list: RecyclerView) = rows(list).map { it.text.toString() }

    private fun bounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    private fun rows(list: RecyclerView) = Screen.views(list, TextView::class.java).filter { it.id == R.id.edit_statistics_title_text_view }

    @Test
    fun tileChosenInTheEditorIsStoredAndChartedOnTheStatisticsPage() {
        prefs.setStatistics(arrayListOf(Statistics(StatisticType.Distance.key).apply { position = 0 }))
        // My traffic on its statistics tab, as home's "activities" shortcut opens it.
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, Intent().setAction("activities")).setup().get()
        val page = traffic.supportFragmentManager.fragments.first { it is StatisticsFragment }
        page.requireView().findViewById<View>(R.id.statistics_edit_button)!!.performClick()

        val editor = Screen.await<View> { traffic.supportFragmentManager.fragments.lastOrNull { it is StatisticsEditFragment }?.view }
        val selected = editor.findViewById<RecyclerView>(R.id.selectedStatsRecyclerView)!!
        val unselected = editor.findViewById<RecyclerView>(R.id.unselectedStatsRecyclerView)!!
        val time = context.getString(StatisticType.Time.titleResId)
        assertEquals(listOf(context.getString(StatisticType.Distance.titleResId)), Screen.await { titles(selected).takeIf { it.isNotEmpty() } })
        // The editor lies opaque over the whole page it opens on: the bottom bar beneath shows through none of its lists.
        val content = traffic.findViewById<ViewGroup>(android.R.id.content)!!
        assertSame(editor, content.getChildAt(content.childCount - 1))
        assertEquals(PixelFormat.OPAQUE, editor.background?.opacity)
        assertTrue(bounds(editor).contains(bounds(traffic.findViewById<View>(R.id.myTrafficBottomNavigationView)!!)))

        // A tap on an offered tile chooses it.
        rows(unselected).first { it.text == time }.let { it.parent as View }.performClick()
        Screen.await { titles(selected).takeIf { time in it } }
        assertEquals(listOf(StatisticType.Distance.key, StatisticType.Time.key), prefs.getStatistics().map { it.typeKey })
        assertEquals(false, time in titles(unselected))

        // Back on the statistics page the new tile is charted.
        @Suppress("DEPRECATION") traffic.onBackPressed()
        val charts = Screen.await {
            Screen.views(page.requireView(), StatisticsChartView::class.java).map { it.statistics?.typeKey }.takeIf { StatisticType.Time.key in it }
        }
        assertEquals(listOf(StatisticType.Distance.key, StatisticType.Time.key), charts)
    }

    @Test
    fun lineAndAreaPreviewsOfTheEditorReachUpToTheirHighestValueAndOnlyAreasAreFilled() {
        prefs.setStatistics(arrayListOf(Statistics(StatisticType.AverageSpeed.key).apply { position = 0 }))
        val traffic = Robolectric.buildActivity(MyTrafficActivity::class.java, Intent().setAction("activities")).setup().get()
        val page = traffic.supportFragmentManager.fragments.first { it is StatisticsFragment }
        page.requireView().findViewById<View>(R.id.statistics_edit_button)!!.performClick()

        val editor = Screen.await<View> { traffic.supportFragmentManager.fragments.lastOrNull { it is StatisticsEditFragment }?.view }
        val charts = Screen.await { Screen.views(editor, LineChart::class.java).takeIf { it.isNotEmpty() } }
        charts.forEach { assertTrue("${it.axisLeft.axisMaximum} < ${it.data.yMax}", it.axisLeft.axisMaximum >= it.data.yMax) }
        // The data set of the preview in the row titled with the given type.
        fun preview(list: Int, type: StatisticType): ILineDataSet {
            val title = context.getString(type.titleResId)
            val row = Screen.await { rows(editor.findViewById(list)!!).firstOrNull { it.text == title } }.parent as View
            return Screen.views(row, LineChart::class.java).single().data.dataSets.single()
        }
        // Elevation up is drawn as a filled area, average speed as a plain line.
        assertTrue(preview(R.id.unselectedStatsRecyclerView, StatisticType.ElevationUp).isDrawFilledEnabled)
        assertEquals(false, preview(R.id.selectedStatsRecyclerView, StatisticType.AverageSpeed).isDrawFilledEnabled)
        Screen.settle()
    }
}
