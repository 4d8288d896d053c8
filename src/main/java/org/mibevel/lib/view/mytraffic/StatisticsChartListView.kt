package org.mibevel.lib.view.mytraffic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.statistics2.Statistics
import app.statistics2.StatisticType
import org.mibevel.lib.databinding.StatisticsChartListViewBinding
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

class StatisticsChartListView: LinearLayout {

    /**
     * Property initializers run before the constructor body, so binding and store are ready when
     * the constructor fills the list.
     */
    private var binding = StatisticsChartListViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val statistics = mutableListOf<Statistics>()
    private val statisticsStore: PreferenceStore = PreferenceStore.getInstance(context)

    /**
     * Defaults must be written to the store before the list is filled from it, otherwise the first
     * launch shows the empty text.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        orientation = VERTICAL
        addDefaultStatistics()
        statistics.addAll(statisticsStore.getStatistics())
        populateCharts()
    }

	private fun populateCharts() {
		// Reset the view
		binding.statisticsChartViewLayout.removeAllViews()

		when {
			statistics.isEmpty() -> {
				// Show a text that the user has to create statistics first.
				binding.statisticsChartNoContentTextView.visibility = View.VISIBLE
			}
			else -> {
				// Hide the text about having to create statistics first.
				binding.statisticsChartNoContentTextView.visibility = View.GONE
				// If we have more than one chart we have to sort the list first so the
				// charts are displayed properly
				if (statistics.size > 1) {
					// Ascending by position; the sort is stable, so entries with equal positions
					// keep their current order.
					statistics.sortWith(StatisticsChartListViewComparator())
				}

				// Now add all the charts with the data
                statistics.forEach { statistic ->
                    val statisticsChart = StatisticsChartView(context)
                    // The chart is attached before its statistics are set, so the configure and
                    // draw triggered by the setter run on an attached view.
                    binding.statisticsChartViewLayout.addView(statisticsChart)
                    statisticsChart.statistics = statistic
                }
            }
        }
    }

	fun addDefaultStatistics() {
		// The list is cleared even when no defaults are added; callers have to refill it from the
		// store and redraw.
		statistics.clear()
		// Defaults are added only once: after the user changed the settings, or when any statistic
		// exists, the store is left alone.
		if (!UserProfileStore.hasUserProfile(context) || statisticsStore.isStatisticsModified() || statisticsStore.getStatistics().isNotEmpty()) {
			return
		}

		// If the settings are not modified yet and there are no statistics yet,
		// we add some default items when the profile is enabled.
		statisticsStore.addStatistics(Statistics(StatisticType.Distance.key))
		statisticsStore.addStatistics(Statistics(StatisticType.ElevationUp.key))
		statisticsStore.addStatistics(Statistics(StatisticType.Time.key))
	}

    // Call this method to update the data of a statistic for this view
    fun updateStatistic(data: List<Double>?, dataSum: Double?, typeKey: String?, unit: Int?, currencySymbol: String?) {
        when {
			// A key that matches neither the shown list nor the store is ignored and nothing is
			// redrawn.
			typeKey == null -> return // The type key has to be present

			// First check if we have already data and update the statistics if
			// we have to
			statistics.any { it.typeKey == typeKey } -> {
				// The existing entry is changed in place, so the list does not get a duplicate for
				// the same key.
				statistics.first { it.typeKey == typeKey }
					.apply {
						this.data = data
						this.dataSum = dataSum
						this.unit = unit
						this.currencySymbol = currencySymbol
					}
				populateCharts()
			}
			statisticsStore.getStatistics().any { it.typeKey == typeKey } -> {
				// There is a statistic defined, but no data yet, so we newly
				// add it to the list and update the views
				statisticsStore.getStatistics().first { it.typeKey == typeKey }
					.apply {
						this.data = data
						this.unit = unit
						this.dataSum = dataSum
						this.currencySymbol = currencySymbol
					}
					.let {
						// From now on the first branch handles this key.
						statistics.add(it)
					}
				populateCharts()
			}
		}
    }
}
