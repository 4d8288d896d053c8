/*
 * Lists goal kinds and, per kind, numeric step values, a label resource and the lower-camel name
 * used to match type strings. fromName and toString both use that name, so a kind converts to its
 * string and back.
 */
package app.statistics2

import com.google.common.base.CaseFormat
import org.mibevel.lib.StringIds

enum class GoalType {
    ContactLocation,
    GenericLocation,
    Distance,
    ElevationUp,
    ElevationDown,
    Time,
    Calories,
    CarbonDioxideSaving,
    FuelSaving;

    /**
     * For every kind, limit is 100 times base and radix is base divided by 10, e.g. Time has 600,
     * 60000 and 60.
     */
    val base: Int
        get() = when (this) {
            Distance,
            ElevationUp,
            ElevationDown,
            Calories -> 1000

            Time -> 600
            else -> 100
        }

    val limit: Int
        get() = when (this) {
            Distance,
            ElevationUp,
            ElevationDown,
            Calories -> 100000

            Time -> 60000
            else -> 10000
        }

    val radix: Int
        get() = when (this) {
            Distance,
            ElevationUp,
            ElevationDown,
            Calories -> 100

            Time -> 60
            else -> 10
        }

    /**
     * Null for the two location kinds, which defaultTypes also leaves out, so isListed is false
     * only for them.
     */
    val labelResId: Int?
        get() = when (this) {
            Distance -> StringIds.goal_type_distance
            ElevationUp -> StringIds.goal_type_elevation_up
            ElevationDown -> StringIds.goal_type_elevation_down
            Time -> StringIds.goal_type_time
            Calories -> StringIds.goal_type_calories
            CarbonDioxideSaving -> StringIds.goal_type_carbon_dioxide_saving
            FuelSaving -> StringIds.goal_type_fuel_saving
            else -> null
        }

    val isListed: Boolean
        get() = this in defaultTypes

    /**
     * E.g. CarbonDioxideSaving becomes carbonDioxideSaving.
     */
    val lowerCamelName: String
        get() = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_CAMEL, name)


    override fun toString() = this.lowerCamelName

    companion object {
        /**
         * Exact, case-sensitive match; null or unmatched input gives null.
         */
        fun fromName(type: String?): GoalType? = type?.let {
            values().firstOrNull { t -> t.lowerCamelName == type }
        }

        /**
         * Builds a new list on each access, so changes to it do not carry over.
         */
        val defaultTypes
            get() = arrayListOf(
                Distance,
                ElevationUp,
                ElevationDown,
                Time,
                Calories,
                CarbonDioxideSaving,
                FuelSaving
            )
    }
}
