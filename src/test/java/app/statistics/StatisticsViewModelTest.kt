package app.statistics

import account.WaySyncTask
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.units.UnitFormatter
import com.github.mikephil.charting.charts.BarLineChartBase
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.view.mytraffic.AbstractStatisticsChartView
import org.mibevel.lib.view.mytraffic.StatisticsChartListView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StatisticsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ProviderTestSetup.startLoggedIn(context)
    }

    private fun <T> await(value: () -> T?): T {
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); value()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun statisticsOfTheStoredRidesAreChartedWithTheirAxesFormatted() {
        listOf(10.0, 15.0).forEach { km ->
            val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Ride $km", length = km, wayType = Way2.WayType.RECORDED.value).toContentValues())!!
            WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()
        }
        // The statistics tab's view model (its month period loads first) and chart list, joined as the fragment joins them.
        val viewModel = StatisticsViewModel(context)
        val charts = StatisticsChartListView(context, Robolectric.buildAttributeSet().build())
        viewModel.getPeriodLiveData()
        assertEquals(25.0, await { viewModel.valueMin.value }, 0.01)
        viewModel.statisticsList.value!!.forEach { charts.updateStatistic(it.data, it.dataSum, it.typeKey, it.unit, it.currencySymbol) }

        val distance = find(charts, AbstractStatisticsChartView::class.java).first { it.statistics?.typeKey == "distance" }
        val chart = find(distance, BarLineChartBase::class.java).single()
        chart.layout(0, 0, 800, 400)
        chart.draw(Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)))
        // The value axis: the unit on the lowest label, whole kilometres once the axis reaches 10.
        val values = chart.axisLeft.mEntries.indices.map { chart.axisLeft.getFormattedLabel(it) }
        assertEquals(UnitFormatter.getOrCreate(context).distanceUnit, values.first())
        assertTrue(values.toString(), values.drop(1).all { it.matches(Regex("\\d+")) } && values.size > 2)
        // The date axis of the month: day labels.
        val dates = chart.xAxis.mEntries.indices.map { chart.xAxis.getFormattedLabel(it) }.filter { it.isNotEmpty() }
        assertTrue(dates.toString(), dates.isNotEmpty() && dates.all { it.matches(Regex("\\d\\d\\. \\S+")) })
    }
}
