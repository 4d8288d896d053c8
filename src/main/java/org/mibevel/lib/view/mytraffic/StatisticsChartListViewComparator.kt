/*
 * Sorts statistics by position in ascending order, so the chart list follows that order.
 */
package org.mibevel.lib.view.mytraffic

import app.statistics2.Statistics

class StatisticsChartListViewComparator: Comparator<Statistics> {

	override fun compare(o1: Statistics, o2: Statistics): Int = compareValues(o1.position, o2.position)
}
