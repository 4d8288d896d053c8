/*
 * Formats goal values and ranges for display and derives goal-set progress figures. formatRange
 * and formatValue run values through convertValue, then pick a UnitFormatter method, decimal count
 * and unit suffix by GoalType. checkGoalSetLimit checks the goal-set count inside a coroutine and
 * answers through a callback, showing a dialog or unlock prompt when the limit is hit.
 * computeGoalSummary, countGoalsInProgress and isInProgress read the goals of a GoalSetResponse.
 */
package app.statistics2

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.flags.OfflineMapsUnlockManager
import app.goals.GoalSetRepository
import app.poi2.PoiCategoryMapper
import app.units.UnitFormatter
import app.unlock.UnlockPrompt
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.swagger.client.model.GoalResponse
import io.swagger.client.model.GoalSetResponse
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

object GoalFormatter {

    @DrawableRes
    private val defResId = DrawableIds.ic_poi_default

    /**
     * Falls back to the default icon when the mapper returns zero or less; gray passes 1 instead
     * of 0 as the mapper's second argument.
     */
    @DrawableRes
    fun lookupValue(tagName: String?, gray: Boolean = false): Int {
        return PoiCategoryMapper.getCategoryIcon(tagName, if (gray) 1 else 0).let {
                if (it > 0) it else defResId }
    }

    /**
     * The callback gets true only when the count is known and below the threshold; a null context
     * answers false at once, otherwise the answer arrives later from inside scope.launch.
     */
    fun checkGoalSetLimit(
            ctx: Context?,
            scope: CoroutineScope,
            callback: (Boolean) -> Unit
    ) {
        if (ctx != null) {
            val pro = OfflineMapsUnlockManager.getInstance(ctx)
                    .getOfflineStatus() == 100

            GoalSetRepository(ctx).run {
                // The count threshold is 20 when the offline status equals 100, otherwise 2.
                val min = if (pro) 20 else 2
                scope.launch {
                    // A null result answers false and shows the general error dialog.
                    hasReachedGoalSetCount(min)?.run {
                        callback(!this)
                        // The callback runs before any dialog; when the limit is reached the first
                        // path shows the limit message and the other opens the offline-maps unlock
                        // prompt.
                        if (this) if (pro)
                            showErrorDialog(
                                    ctx,
                                    StringIds.goal_set_limit_reached)
                        else
                            UnlockPrompt.unlockOfflineMaps(null, ctx,
                                    true)
                    } ?: run {
                        callback(false)
                        showErrorDialog(ctx, StringIds.error_general)
                    }
                }
            }
        } else
            callback(false)
    }

    private fun showErrorDialog(ctx: Context, @StringRes msgRes: Int) {
        MaterialAlertDialogBuilder(ctx).apply {
            setMessage(msgRes)
            setPositiveButton(StringIds.ok) { dialog, _ ->
                dismissDialog(dialog) }
            create()
            show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface) = dialog.dismiss()

    /**
     * Returns null for null or empty goals, otherwise averages each goal's share, capped at 1,
     * into a percentage. Goals with a positive target add actual divided by target; goals without
     * one count as done at progress 1 or more; null progress adds 0 but still counts in the
     * divisor. E.g. 5 of 10, 12 of 10 and an untargeted 1 give (0.5+1+1)/3*100, about 83.3, with 2
     * completed.
     */
    fun computeGoalSummary(goalSet: GoalSetResponse) = with(goalSet) {
        goals?.takeIf { it.isNotEmpty() }?.let {
            var completedGoals = 0
            var progress = 0f
            it.forEach {
                if (null != it.progress) {
                    val actual = it.progress.toFloat()
                    val goal = it.quantitativeGoal ?: 0f
                    if (goal > 0f) {
                        if (actual >= goal) {
                            progress += 1f
                            ++completedGoals
                        } else
                            progress += actual / goal
                    } else if (actual >= 1) {
                        ++completedGoals
                        progress += 1f
                    }

                }
            }
            progress = progress / it.size * 100f
            GoalLogo(progress, completedGoals)
        }
    }

    /**
     * The start never carries a unit, so the unit appears once after the end; showRadix defaults
     * to true here but to false in formatValue.
     */
    fun formatRange(
            ctx: Context,
            type: GoalType?,
            min: Float?,
            max: Float?,
            unit: String?,
            showUnit: Boolean = true,
            showRadix: Boolean = true,
            convertNumber: Boolean = true
    ): String {
        val start = formatValue(ctx, type, min, unit,
                false, showRadix, convertNumber)
        val end = formatValue(ctx, type, max, unit,
                showUnit, showRadix, convertNumber)

        return "$start / $end"
    }

    fun formatValue(
            ctx: Context,
            type: GoalType?,
            value: Float?,
            unit: String?,
            showUnit: Boolean = true,
            showRadix: Boolean = false,
            convertNumber: Boolean = true
    ): String {
        // With convertNumber off, a null value becomes 0.0 and is left unconverted.
        val number = if (convertNumber)
            convertValue(ctx, type, value)
        else
            value?.toDouble() ?: 0.0

        val formatter = UnitFormatter.getOrCreate(ctx)

        // Location types and a null type fall to the else branch: a floored whole number with no
        // unit.
        return when (type) {
            GoalType.Distance ->
                formatter.formatDistance(number, if (showRadix) 1 else 0, showUnit)

            GoalType.ElevationUp, GoalType.ElevationDown ->
                formatter.formatEnergy(number, 0, showUnit, true)

            GoalType.Time -> {
                formatter.formatDuration(number.toInt())
                        .run {
                            if (showUnit)
                                "$this ${formatter.durationUnit}"
                            else
                                this
                        }
            }
            GoalType.Calories ->
                "${
                formatter.formatNumber(number, 0, RoundingMode.FLOOR)
                }${
                if (showUnit)
                    " ${ctx.getString(StringIds.unit_kcal)}"
                else ""
                }"

            // Calories always floor to whole numbers, while CO2 and fuel keep 1 and 2 decimals
            // only when showRadix is set.
            GoalType.CarbonDioxideSaving ->
                "${
                formatter.formatNumber(number, if (showRadix) 1 else 0,
                        RoundingMode.FLOOR)
                }${
                if (showUnit)
                    " ${ctx.getString(StringIds.unit_co2)}"
                else ""
                }"

            GoalType.FuelSaving ->
                "${
                formatter.formatNumber(number, if (showRadix) 2 else 0,
                        RoundingMode.FLOOR)
                }${
                if (showUnit)
                    " ${unit ?: ""}"
                else ""
                }"

            else -> formatter.formatNumber(number, 0, RoundingMode.FLOOR)
        }
    }

    /**
     * Null becomes 0.0; distance and elevation pass through the formatter's to- and back-from
     * conversions, and other types pass unchanged.
     */
    fun convertValue(ctx: Context, type: GoalType?, value: Float?): Double {
        val number = value?.toDouble() ?: 0.0
        val formatter = UnitFormatter.getOrCreate(ctx)

        return when (type) {
            GoalType.Distance ->
                formatter.fromDistance(formatter.toDistance(number))

            GoalType.ElevationUp, GoalType.ElevationDown ->
                formatter.fromShortDistance(formatter.toShortDistance(number))

            else -> number
        }
    }

    /**
     * A null goal list gives 0 and null entries are skipped.
     */
    fun countGoalsInProgress(goalSet: GoalSetResponse) =
            goalSet.goals?.count { null != it && isInProgress(it) } ?: 0

    /**
     * True only for GenericLocation or ContactLocation goals whose progress lies strictly between
     * 0 and 1, such as 0.5; progress 0, 1 or null, or an unknown type name, gives false.
     */
    fun isInProgress(goal: GoalResponse): Boolean {
        GoalType.fromName(goal.typeOfGoal).let {
            if (it == GoalType.GenericLocation || it == GoalType.ContactLocation)
                goal.progress?.let { progress ->
                    if (progress > 0 && progress < 1)
                        return true
                }
        }
        return false
    }
}
