/*
 * Turns chart axis values into label text: either whole minutes from millisecond values, or energy
 * values whose decimal count comes from a fixed setting or the axis maximum.
 */
package app.pelbetor

import android.content.Context
import android.text.format.DateUtils
import app.units.UnitFormatter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Formats axis labels as minutes or as numbers
 */
class AxisLabelFormatter(context: Context, private val useDuration: Boolean,
                         private val fixedDecimals: Int? = null
) : ValueFormatter() {

    private val formatter = UnitFormatter.getOrCreate(context)

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (useDuration) {
            // Truncates toward zero, so 150000 ms gives 2.5 and is shown as 2 minutes.
            formatter.formatMinutes((value / DateUtils.MINUTE_IN_MILLIS).toInt(), false)
        } else {
            val decimals = if (axis != null) {
                // The axis maximum picks the precision: 0.8 gives 2 decimals, 45 gives 1, and 250
                // or any negative maximum gives 0; without an axis, 1 decimal is used and
                // fixedDecimals is not consulted.
                val granularity = axis.getAxisMaximum()
                when {
                    fixedDecimals != null -> {
                        fixedDecimals
                    }
                    granularity >= 0f && granularity < 1f -> 2
                    granularity >= 1f && granularity < 100f -> 1
                    else -> 0
                }
            } else { 1 }
            formatter.formatEnergy(value.toDouble(), decimals, false, false)
        }
    }
}
