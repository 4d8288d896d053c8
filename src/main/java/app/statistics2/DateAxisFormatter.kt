/*
 * Turns x-axis values into date labels counted back from the current moment, with the axis maximum
 * standing for now. For each value, getFormattedValue first blanks labels by a step taken from the
 * axis range, then pickUnit chooses day, month or year display, initDateFormat rebuilds the shared
 * dateFormat for that unit, and formatLabel shifts a calendar by the value's offset. Without an
 * interval, values print as plain whole numbers.
 */
package app.statistics2

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter

class DateAxisFormatter(
        private val axis: XAxis,
        private val type: StatisticType,
        private val interval: DateInterval? = null
): ValueFormatter() {

    /**
     * Rebuilt by initDateFormat before each formatLabel call, so it matches the unit picked for
     * the current value.
     */
    private var dateFormat: DateFormat? = null

    private enum class DateUnit {
        Date, Month, Year
    }

    /**
     * Switches to a coarser unit once the axis spans many steps: Days with a maximum of 200 shows
     * months, Weeks above 24 shows months, Months above 24 shows years, and Years keeps years.
     */
    private fun pickUnit(dateInterval: DateInterval): DateUnit {
        return  when (dateInterval) {
            DateInterval.Days -> if (axis.getAxisMaximum() > 180f) DateUnit.Month else
                DateUnit.Date

            DateInterval.Weeks -> if (axis.getAxisMaximum() > 24f) DateUnit.Month else
                DateUnit.Date

            DateInterval.Months -> if (axis.getAxisMaximum() > 24f) DateUnit.Year else
                DateUnit.Month

            DateInterval.Years -> DateUnit.Year
        }
    }

    private fun initDateFormat(
            dateUnit: DateUnit,
            dateInterval: DateInterval
    ) {
        dateFormat = SimpleDateFormat(
            when (dateUnit) {
                DateUnit.Date -> "dd. MMM"
                DateUnit.Month -> "MMM"
                // Only yearly data print the bare year; monthly data coarsened to years print
                // month and two-digit year.
                DateUnit.Year -> if (dateInterval == DateInterval.Years)
                    "yyyy" else "MMM yy"
            }, Locale.getDefault())
    }

    // Calendar field the axis value is counted in
    private fun getCalendarField(dateUnit: DateUnit, dateInterval: DateInterval) =
            when (dateUnit) {
                // The field follows the data's own interval, not the display unit, so offsets keep
                // counting in the data's step while only the label format coarsens; Days shown as
                // months still shift by the Days field.
                DateUnit.Date -> if (dateInterval == DateInterval.Days) 6 else 3
                DateUnit.Month -> when (dateInterval) {
                    DateInterval.Months -> 2
                    DateInterval.Days -> 6
                    else -> 3
                }
                DateUnit.Year -> if (dateInterval == DateInterval.Years) 1 else 2
            }

    private fun formatLabel(value: Float, calendarField: Int): String {
        // Offset is negative left of the axis maximum: value 10 with maximum 30 moves the calendar
        // back 20 steps of the field, and fractions are cut toward zero.
        val interval = (value - axis.getAxisMaximum()).toInt()
        val calendar = Calendar.getInstance()
        calendar.add(calendarField, interval)

        return dateFormat?.format(calendar.time)?.let { it } ?: ""
    }

    // Thins out the labels the more values the axis holds
    private fun shouldSkipLabel(interval: Int, value: Float): Boolean {
        val labelValue = value.toInt()
        // The second argument picks the step and the first is tested against it: up to 25 keeps
        // everything, 26 to 100 keeps each 5th, 101 to 200 each 10th, and anything else, negatives
        // included, each 50th.
        if (labelValue in 0..25) {
            return false
        } else if (labelValue in 26..50) {
            return interval % 5 != 0
        } else if (labelValue in 51..100) {
            return interval % 5 != 0
        } else if (labelValue in 101..200) {
            return interval % 10 != 0
        }
        return interval % 50 != 0
    }

    override fun getFormattedValue(value: Float): String {
        // Without an interval the value prints rounded to a whole number, e.g. 3.6 gives 4.
        interval?.run {
            // With an axis range of 150, values 30 and 40 keep their labels while 35 is blanked.
            if (shouldSkipLabel(value.toInt(), axis.mAxisRange))
                return ""

            pickUnit(this)
                    .let {
                        initDateFormat(it, this)
                        return formatLabel(value, getCalendarField(it, this))
                    }
        } ?: return "%.0f"
                .format(value)
    }
}
