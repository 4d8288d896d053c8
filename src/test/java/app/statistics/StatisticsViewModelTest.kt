/*
 * Checks the statistics tab end to end: two recorded rides are stored through the content resolver
 * and synced, the view model loads and sums them, and each statistic is handed to a chart list as
 * the fragment does. The distance chart is then laid out and drawn so that its axes compute their
 * labels, which the test reads back. Two smaller tests check a duration tile's text and the date
 * axis formatter directly. Every test starts logged in through ProviderTestSetup.
 */
package app.statistics

import account.WaySyncTask
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import app.model.Way2
import app.provider.ProviderTestSetup
import app.provider.WayContract
import app.statistics2.DateAxisFormatter
import app.statistics2.DateInterval
import app.statistics2.Statistics
import app.statistics2.StatisticType
import app.ui.compose.Screen
import app.units.UnitFormatter
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.XAxis
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.R
import org.mibevel.lib.view.mytraffic.AbstractStatisticsChartView
import org.mibevel.lib.view.mytraffic.StatisticsChartListView
import org.mibevel.lib.view.mytraffic.StatisticsChartView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ProviderTestSetup.startLoggedIn(context)
    }

    @Test
    fun statisticsOfTheStoredRidesAreChartedWithTheirAxesFormatted() {
        // Rides of 10 and 15 km, whose sum of 25 is what valueMin must reach.
        listOf(10.0, 15.0).forEach { km ->
            val uri = context.contentResolver.insert(WayContract.WayUris.WAY_URI, Way2(title = "Ride $km", length = km, wayType = Way2.WayType.RECORDED.value).toContentValues())!!
            // Each ride is synced by the id taken from the URI its insert returned.
            WaySyncTask(context, WayContract.WayUris.getWayId(uri)).execute()
        }
        // The statistics tab's view model (its month period loads first) and chart list, joined as the fragment joins them.
        val viewModel = StatisticsViewModel(context)
        val charts = StatisticsChartListView(context, Robolectric.buildAttributeSet().build())
        // Called for its effect; the returned value is not kept.
        viewModel.getPeriodLiveData()
        // Screen.await steps the main looper 16 ms at a time, for up to 200 steps, until valueMin
        // is non-null; 10 + 15 = 25 km within 0.01.
        assertEquals(25.0, Screen.await { viewModel.valueMin.value }, 0.01)
        viewModel.statisticsList.value!!.forEach { charts.updateStatistic(it.data, it.dataSum, it.typeKey, it.unit, it.currencySymbol) }

        // Searches every chart view under the list; first() throws if no tile carries the type key
        // "distance".
        val distance = Screen.views(charts, AbstractStatisticsChartView::class.java).first { it.statistics?.typeKey == "distance" }
        // single() also asserts that the tile holds exactly one chart.
        val chart = Screen.views(distance, BarLineChartBase::class.java).single()
        // Robolectric does not draw on its own, so the layout and the draw onto a bitmap are what
        // make the axes fill mEntries.
        chart.layout(0, 0, 800, 400)
        chart.draw(Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)))
        // The value axis: the unit on the lowest label, whole kilometres once the axis reaches 10.
        val values = chart.axisLeft.mEntries.indices.map { chart.axisLeft.getFormattedLabel(it) }
        assertEquals(UnitFormatter.getOrCreate(context).distanceUnit, values.first())
        // The labels are the failure message; besides the unit label at least two numeric labels
        // are needed.
        assertTrue(values.toString(), values.drop(1).all { it.matches(Regex("\\d+")) } && values.size > 2)
        // The date axis of the month: day labels.
        val dates = chart.xAxis.mEntries.indices.map { chart.xAxis.getFormattedLabel(it) }.filter { it.isNotEmpty() }
        // Two digits, a dot, a space and a word, such as "05. Mar".
        assertTrue(dates.toString(), dates.isNotEmpty() && dates.all { it.matches(Regex("\\d\\d\\. \\S+")) })
    }

    @Test
    fun timeTileShowsItsMinutesAsHoursAndMinutesBesideTheDurationUnit() {
        val tile = StatisticsChartView(context).apply { statistics = Statistics(StatisticType.Time.key, dataSum = 125.0) }
        val sum = tile.findViewById<TextView>(R.id.statisticsChartDataSumTextView)!!.text.toString()
        // A Time sum of 125.0 is shown as 2 hours and 5 minutes.
        assertEquals("2:05", sum)
    }

    @Test
    fun dateAxisCountsBackInWeeksForWeeklyValuesAndInDaysForDailyValues() {
        // The axis maximum marks the last value, so a value is read as a distance back from it.
        fun label(max: Float, interval: DateInterval, value: Float): String {
            val axis = XAxis().apply { setAxisMaximum(max) }
            return DateAxisFormatter(axis, StatisticType.Distance, interval).getFormattedValue(value)
        }
        // Today moved back by amount in the given field, formatted in the default locale as the
        // formatter would.
        fun ago(field: Int, amount: Int, pattern: String) =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Calendar.getInstance().apply { add(field, -amount) }.time)

        // Ten weeks on the axis: the value two before the last is two weeks ago.
        assertEquals(ago(Calendar.DAY_OF_YEAR, 14, "dd. MMM"), label(10f, DateInterval.Weeks, 8f))
        // 350 days on the axis are labelled by month: the value 100 before the last is 100 days ago.
        assertEquals(ago(Calendar.DAY_OF_YEAR, 100, "MMM"), label(350f, DateInterval.Days, 250f))
    }
}
