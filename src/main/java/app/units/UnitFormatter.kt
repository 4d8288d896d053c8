/*
 * Holds one shared, per-process formatter that turns stored numeric values into localized display
 * strings for distance, speed, pace, energy, durations and dates. Construction reads two unit
 * preferences from UserProfileStore by blocking on coroutines, picks unit label strings and
 * multiplication factors from them, and registers a locale-change receiver. The receiver and
 * reset() drop the instance and build a fresh one. Instances come from the companion's
 * synchronized getInstance and getOrCreate. Each number formatter is a reused mutable field whose
 * digit and rounding settings each method rewrites before formatting.
 */
package app.units

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateUtils
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfileStore

class UnitFormatter private constructor(context: Context, imperialOverride: Boolean?) {

    val isImperial: Boolean

    /**
     * True when the stored energy unit equals 10; it chooses elevationUnit and energyFactor, while
     * isImperial chooses the other labels and factors.
     */
    private val isUs: Boolean

    val distanceUnit: String

    val elevationUnit: String

    val speedUnit: String
    val smallDistanceUnit: String
    val durationUnit: String
    val heartRateUnit: String

    val paceUnit: String
    val weightUnit: String

    val volumeUnit: String

    private val altitudeUnit: String

    val ascentUnit: String
    val temperatureUnit: String

    /**
     * Each factor multiplies a value in the to* and format methods and divides it in the from*
     * methods, so fromDistance(toDistance(x)) returns x up to floating-point error.
     */
    private val distanceFactor: Double
    private val speedFactor: Double
    private val shortDistanceFactor: Double
    private val volumeFactor: Double
    private val weightFactor: Double
    private val energyFactor: Double
    private val paceFactor: Double

    private val shortDateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    private val longDateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.LONG)

    /**
     * Shared by formatWithUnit, formatValue and formatNumber; grouping stays on, so with an
     * English locale 1234.5 at one digit prints as 1,234.5.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat().apply {
        isGroupingUsed = true
    }

    /**
     * Starts with exactly two integer digits; the minute and hour methods widen it to one-or-more
     * digits before use, and formatDuration and formatClock set the minimum back to two for the
     * seconds part.
     */
    private val integerFormat: DecimalFormat = DecimalFormat().apply {
        isGroupingUsed = false
        minimumFractionDigits = 0
        maximumFractionDigits = 0
        minimumIntegerDigits = 2
        maximumIntegerDigits = 2
    }

    private val localeReceiver: BroadcastReceiver = LocaleChangeReceiver()

    init {
        // An explicit override wins; otherwise runBlocking stalls the calling thread until the
        // stored length unit is fetched, and only the value 10 sets isImperial.
        isImperial = imperialOverride ?: run {
            val country = runBlocking { UserProfileStore.fetchLengthUnit(context) }
            country == 10
        }

        val pageSize = runBlocking { UserProfileStore.fetchEnergyUnit(context) }
        isUs = pageSize == 10

        distanceUnit = if (isImperial) context.getString(StringIds.X1) else context.getString(StringIds.a2)
        elevationUnit = if (isUs) context.getString(StringIds.V1) else context.getString(StringIds.U1)
        speedUnit = if (isImperial) context.getString(StringIds.Y1) else context.getString(StringIds.b2)
        smallDistanceUnit = if (isImperial) context.getString(StringIds.Z1) else context.getString(StringIds.S1)
        durationUnit = context.getString(StringIds.T1)
        heartRateUnit = if (isImperial) context.getString(StringIds.N1) else context.getString(StringIds.M1)
        paceUnit = if (isImperial) context.getString(StringIds.c2) else context.getString(StringIds.d2)
        weightUnit = if (isImperial) context.getString(StringIds.D7) else context.getString(StringIds.F7)
        volumeUnit = if (isImperial) context.getString(StringIds.E7) else context.getString(StringIds.C7)
        altitudeUnit = if (isImperial) context.getString(StringIds.W1) else context.getString(StringIds.f2)
        ascentUnit = context.getString(StringIds.e2)
        temperatureUnit = context.getString(StringIds.v9)

        distanceFactor = if (isImperial) 1.0 else 0.621371
        speedFactor = if (isImperial) 1.0 else 0.621371
        shortDistanceFactor = if (isImperial) 1.0 else 3.28084
        weightFactor = if (isImperial) 1.0 else 2.2046226218487757
        energyFactor = if (isUs) 1.0 else 4.1868
        volumeFactor = if (isImperial) 1.0e-3 else 1.893939393939394e-4
        // paceFactor is the reverse case: it is 1.0 when imperial, so formatPace scales seconds
        // only for non-imperial settings.
        paceFactor = if (!isImperial) 1.6093444978925633 else 1.0

        // Registered on the context given to the constructor, which getOrCreate supplies as the
        // application context, so the receiver lives as long as the process unless reset
        // unregisters it.
        ContextCompat.registerReceiver(
            context,
            localeReceiver,
            IntentFilter(Intent.ACTION_LOCALE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun formatDistanceRounded(value: Double, fractionDigits: Int, withUnit: Boolean, roundingMode: RoundingMode): String = formatWithUnit(value, fractionDigits, if (withUnit) distanceUnit else null, distanceFactor, roundingMode)

    fun formatSpeed(value: Double, fractionDigits: Int, withUnit: Boolean): String = formatWithUnit(value, fractionDigits, if (withUnit) speedUnit else null, speedFactor, RoundingMode.HALF_EVEN)

    /**
     * Scales by factor, formats with the given digits and rounding, then appends a space and the
     * unit; a null unit appends nothing. For example, with factor 1.0, value 3.456, one digit and
     * HALF_EVEN, the number part is 3.5.
     */
    private fun formatWithUnit(value: Double, fractionDigits: Int, unit: String?, factor: Double, roundingMode: RoundingMode): String {
        decimalFormat.minimumFractionDigits = fractionDigits
        decimalFormat.maximumFractionDigits = fractionDigits
        decimalFormat.roundingMode = roundingMode
        return decimalFormat.format(value * factor) + (unit?.let { " $it" } ?: "")
    }

    private fun formatValue(value: Double, fractionDigits: Int, unit: String?, roundingMode: RoundingMode): String {
        decimalFormat.minimumFractionDigits = fractionDigits
        decimalFormat.maximumFractionDigits = fractionDigits
        decimalFormat.roundingMode = roundingMode
        return decimalFormat.format(value) + (unit?.let { " $it" } ?: "")
    }

    fun formatNumber(value: Double, fractionDigits: Int, roundingMode: RoundingMode): String {
        decimalFormat.minimumFractionDigits = fractionDigits
        decimalFormat.maximumFractionDigits = fractionDigits
        decimalFormat.roundingMode = roundingMode
        return decimalFormat.format(value)
    }

    fun formatDistance(value: Double, fractionDigits: Int, withUnit: Boolean): String = formatDistanceRounded(value, fractionDigits, withUnit, RoundingMode.HALF_EVEN)
    fun fromShortDistance(value: Double): Double = value / shortDistanceFactor

    fun fromDistance(value: Double): Double = value / distanceFactor

    fun fromSpeed(value: Double): Double = value / speedFactor

    /**
     * Picks a display step from the short-distance value. With factors of 1.0, 12345 gives dist
     * 12.345, shown as 12 in distanceUnit, and 2500 gives 2.5; in smallDistanceUnit, 73 is cut to
     * 70, 8 is cut to 5 and 3 stays 3. The big-unit value is value / 1000 scaled by
     * distanceFactor, so the thresholds and the shown number use different factors.
     */
    fun formatDistanceStep(value: Double): String {
        val shortDist = toShortDistance(value)
        val dist = toDistance(value / 1000)
        val intShortDist = shortDist.toInt()
        return when {
            shortDist >= 10000.0 -> formatValue(dist, 0, distanceUnit, RoundingMode.FLOOR)
            shortDist >= 1000.0 -> formatValue(dist, 1, distanceUnit, RoundingMode.FLOOR)
            shortDist > 50.0 -> {
                // Drops the last digit, the same as roundDown does for values above 50.
                val rawVal = (intShortDist - intShortDist % 10).toDouble()
                formatValue(rawVal, 0, smallDistanceUnit, RoundingMode.FLOOR)
            }
            shortDist > 5.0 -> {
                val rawVal = (intShortDist - intShortDist % 5).toDouble()
                formatValue(rawVal, 0, smallDistanceUnit, RoundingMode.FLOOR)
            }
            else -> formatValue(shortDist, 0, smallDistanceUnit, RoundingMode.FLOOR)
        }
    }

    fun toShortDistance(value: Double): Double = value * shortDistanceFactor

    fun toDistance(value: Double): Double = value * distanceFactor

    fun toSpeed(value: Double): Double = value * speedFactor
    fun toEnergy(value: Double): Double = value * energyFactor
    fun toWeight(value: Double): Double = value * weightFactor

    fun formatSpeedWithUnit(value: Double, fractionDigits: Int, withUnit: Boolean): String = formatWithUnit(value, fractionDigits, if (withUnit) speedUnit else null, speedFactor, RoundingMode.HALF_EVEN)

    fun formatDistanceWithDate(value: Double, date: Date): String = formatDistance(value, 1, true) + ", " + formatDateOnly(date)

    fun formatDistanceFloat(value: Float): String {
        // Going through the float's decimal string keeps the digits the float prints, so 0.7F
        // becomes 0.7 rather than 0.699999988..., before FLOOR cuts it to one decimal below 100 or
        // to none from 100 up.
        val dValue = BigDecimal(value.toString()).toDouble()
        return if (dValue < 100.0) {
            formatDistanceRounded(dValue, 1, true, RoundingMode.FLOOR)
        } else {
            formatDistanceRounded(dValue, 0, true, RoundingMode.FLOOR)
        }
    }

    fun formatDeltaDistance(context: Context, lap: Int, totalDist: Float, currentDist: Float): String = formatDistanceFloat(totalDist - currentDist) + " " + context.getString(StringIds.v0) + " " + lap

    fun formatDurationWithUnit(value: Float): String = formatDuration(value.roundToInt(), true)

    fun formatDeltaDuration(context: Context, lap: Int, totalDur: Float, currentDur: Float): String = formatDurationWithUnit(totalDur - currentDur) + " " + context.getString(StringIds.v0) + " " + lap

    /**
     * Seconds are scaled by paceFactor and rounded before clock formatting; with factor 1.0, 325
     * gives 5:25.
     */
    fun formatPace(value: Int, withUnit: Boolean): String = formatClock((value * paceFactor).roundToInt()) + if (withUnit) " $paceUnit" else ""
    /**
     * Null, zero or negative lap counts fall back to the StringIds.W text.
     */
    fun formatLaps(context: Context, laps: Int?): String = if (laps != null && laps >= 1) {
        context.getString(StringIds.Y) + " $laps"
    } else {
        context.getString(StringIds.W)
    }

    fun formatDateOnly(date: Date): String = formatDateStyle(date, false)

    fun formatDateStyle(date: Date, longFormat: Boolean): String = (if (longFormat) longDateFormat else shortDateFormat).format(date)

    fun formatTimeOnly(context: Context, date: Date): String = DateUtils.formatDateTime(context, date.time, DateUtils.FORMAT_SHOW_TIME)

    fun formatDateAndTime(context: Context, date: Date): String = formatDateOnly(date) + ", " + formatTimeOnly(context, date)

    fun formatIsoDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(date)

    /**
     * The label is smallDistanceUnit, and the scale is shortDistanceFactor when large is set and
     * 1.0 otherwise; digits are truncated with FLOOR.
     */
    fun formatEnergy(value: Double, fractionDigits: Int, withUnit: Boolean, large: Boolean): String {
        return formatWithUnit(value, fractionDigits, if (withUnit) smallDistanceUnit else null, if (large) shortDistanceFactor else 1.0, RoundingMode.FLOOR)
    }

    /**
     * Integer division turns minutes into whole hours. 75000 minutes is 1250 hours, shown as 1k
     * when the abbreviation is on and as 1250 otherwise, since grouping is off.
     */
    fun formatMinutes(minutes: Int, showAbbreviationThousand: Boolean): String {
        val hours = minutes / 60
        integerFormat.minimumIntegerDigits = 1
        integerFormat.maximumIntegerDigits = Int.MAX_VALUE
        return if (showAbbreviationThousand && hours >= 1000) {
            integerFormat.format(hours / 1000) + "k"
        } else {
            integerFormat.format(hours)
        }
    }

    /**
     * Splits seconds into minutes and a two-digit second part, so 125 gives 2:05 and 3725 gives
     * 62:05; hours are never split out.
     */
    fun formatDuration(seconds: Int, withUnit: Boolean = false): String {
        val secondPart = seconds % 60
        val minutes = seconds / 60
        integerFormat.minimumIntegerDigits = 1
        integerFormat.maximumIntegerDigits = Int.MAX_VALUE
        val minuteString = integerFormat.format(minutes.toLong())
        integerFormat.minimumIntegerDigits = 2
        return minuteString + ":" + integerFormat.format(secondPart.toLong()) + (if (withUnit) " $durationUnit" else "")
    }

    fun formatClock(seconds: Int): String {
        val secondPart = seconds % 60
        val minutes = seconds / 60
        integerFormat.minimumIntegerDigits = 1
        integerFormat.maximumIntegerDigits = Int.MAX_VALUE
        val minuteString = integerFormat.format(minutes.toLong())
        integerFormat.minimumIntegerDigits = 2
        return minuteString + ":" + integerFormat.format(secondPart.toLong())
    }

    // Rebuilds the shared instance so that the unit strings follow the new locale.
    private class LocaleChangeReceiver : BroadcastReceiver() {

        /**
         * Passes a null override, so any imperial value given to an earlier getOrCreate or reset
         * is dropped and the preference is read again.
         */
        override fun onReceive(context: Context, intent: Intent) {
            reset(context.applicationContext, null)
        }
    }

    companion object {
        /**
         * The one shared formatter; every read and write of it happens inside a synchronized
         * companion method.
         */
        private var instance: UnitFormatter? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): UnitFormatter = getOrCreate(context, null)

        /**
         * An existing instance is returned as is, so the imperial argument only matters when
         * nothing has been built yet or after reset.
         */
        @Synchronized
        fun getOrCreate(context: Context, imperial: Boolean? = null): UnitFormatter = instance ?: UnitFormatter(context.applicationContext, imperial).also {
            instance = it
        }

        /**
         * Returns 20 for the default locale countries US, MM and LR, and 10 for all others.
         */
        fun localeCode(): Int = when (Locale.getDefault().country) {
            "US", "MM", "LR" -> 20
            else -> 10
        }

        @Synchronized
        fun reset(context: Context, imperial: Boolean? = null): UnitFormatter {
            instance?.let {
                // unregisterReceiver throws IllegalArgumentException for a receiver not registered
                // on that context; the exception is swallowed so the instance is still cleared and
                // rebuilt.
                try {
                    context.unregisterReceiver(it.localeReceiver)
                } catch (_: IllegalArgumentException) {
                }
            }
            instance = null
            return getOrCreate(context, imperial)
        }

        /**
         * Uses the same stepping as formatDistanceStep: 57 becomes 50, 8 becomes 5, and 5 or less
         * stays as is.
         */
        @JvmStatic
        fun roundDown(value: Int): Int = if (value > 50) {
            value - value % 10
        } else if (value > 5) {
            value - value % 5
        } else {
            value
        }
    }
}
