/*
 * Holds the summary numbers and chart series for one recorded activity, filled in through a
 * mutable Builder and then frozen by build(). Each Builder setter stores one value and returns the
 * same Builder, so calls can be chained before build(). Numeric metrics that are never set stay
 * zero. The energy figures, the currency symbol and every chart series stay null, so readers must
 * handle null for those. build() copies the Builder's current field values, so reassigning a
 * Builder field afterwards does not change an instance that was already built.
 */
package app.ixnenia

import io.swagger.client.model.UserEnergy
import com.github.mikephil.charting.data.LineDataSet

/**
 * The constructor is private, so instances outside this class can only be made through
 * Builder.build().
 */
class ActivityStats private constructor(
    val maxSpeed: Float,
    val maxHeartRate: Int,
    val averageSpeed: Float,
    val averageHeartRate: Int,
    val totalAscent: Float,
    val minHeartRate: Int,
    val averageCadence: Int,
    val steps: Int,
    val co2Savings: Double?,
    val caloriesBurned: Double?,
    val savedCarCosts: Double?,
    val currencySymbol: String?,
    val speedChart: LineDataSet?,
    val heartRateChart: LineDataSet?,
    val altitudeChart: LineDataSet?,
    val powerChart: LineDataSet?,
    val cadenceChart: LineDataSet?,
    val summaryChart: LineDataSet?,
    val gradientChart: LineDataSet?,
    val overviewChart: LineDataSet?,
) {

    /**
     * A Builder can be reused: each build() call creates a separate ActivityStats from whatever
     * values are set at that moment.
     */
    class Builder {
        /**
         * A zero default means an unset metric looks the same as a measured zero in the built
         * object.
         */
        private var maxSpeed: Float = 0.toFloat()
        private var maxHeartRate: Int = 0
        private var averageSpeed: Float = 0.toFloat()
        private var averageHeartRate: Int = 0
        private var totalAscent: Float = 0.toFloat()
        private var minHeartRate: Int = 0
        private var averageCadence: Int = 0
        private var steps: Int = 0
        /**
         * setEnergy is the only method that writes these four fields, so they are either all taken
         * from one UserEnergy or all left null.
         */
        private var co2Savings: Double? = null
        private var caloriesBurned: Double? = null
        private var savedCarCosts: Double? = null
        private var currencySymbol: String? = null
        private var speedChart: LineDataSet? = null
        private var heartRateChart: LineDataSet? = null
        private var altitudeChart: LineDataSet? = null
        private var powerChart: LineDataSet? = null
        private var cadenceChart: LineDataSet? = null
        private var summaryChart: LineDataSet? = null
        private var gradientChart: LineDataSet? = null
        private var overviewChart: LineDataSet? = null

        /**
         * Arguments are passed by position. Neighbouring parameters share types (Float/Int, and
         * eight LineDataSet? in a row), so swapping two would still compile but would put values
         * into the wrong fields.
         */
        fun build() = ActivityStats(
            maxSpeed,
            maxHeartRate,
            averageSpeed,
            averageHeartRate,
            totalAscent,
            minHeartRate,
            averageCadence,
            steps,
            co2Savings,
            caloriesBurned,
            savedCarCosts,
            currencySymbol,
            speedChart,
            heartRateChart,
            altitudeChart,
            powerChart,
            cadenceChart,
            summaryChart,
            gradientChart,
            overviewChart,
        )

        fun setAverageSpeed(averageSpeed: Float) = apply {
            this.averageSpeed = averageSpeed
        }

        fun setOverviewChart(overviewChart: LineDataSet?) = apply {
            this.overviewChart = overviewChart
        }

        fun setGradientChart(gradientChart: LineDataSet?) = apply {
            this.gradientChart = gradientChart
        }

        fun setMaxSpeed(maxSpeed: Float) = apply {
            this.maxSpeed = maxSpeed
        }

        fun setMaxHeartRate(maxHeartRate: Int) = apply {
            this.maxHeartRate = maxHeartRate
        }

        fun setHeartRateChart(heartRateChart: LineDataSet?) = apply {
            this.heartRateChart = heartRateChart
        }

        fun setSteps(steps: Int) = apply {
            this.steps = steps

        }

        fun setSpeedChart(speedChart: LineDataSet?) = apply {
            this.speedChart = speedChart
        }

        fun setAverageCadence(averageCadence: Int) = apply {
            this.averageCadence = averageCadence
        }

        fun setTotalAscent(totalAscent: Float) = apply {
            this.totalAscent = totalAscent
        }

        fun setAverageHeartRate(averageHeartRate: Int) = apply {
            this.averageHeartRate = averageHeartRate
        }

        fun setSummaryChart(summaryChart: LineDataSet?) = apply {
                this.summaryChart = summaryChart
        }

        fun setCadenceChart(cadenceChart: LineDataSet?) = apply {
                this.cadenceChart = cadenceChart
        }

        fun setPowerChart(powerChart: LineDataSet?) = apply {
                this.powerChart = powerChart
        }

        fun setAltitudeChart(entries: LineDataSet?) = apply {
                this.altitudeChart = entries
        }

        fun setMinHeartRate(minHeartRate: Int) = apply {
            this.minHeartRate = minHeartRate
        }

        /**
         * Passing null resets all four energy fields to null rather than keeping earlier values,
         * because every assignment goes through a safe call. savedCarCosts takes the converted
         * amount, which is paired with the currency symbol from the same object.
         */
        fun setEnergy(energy: UserEnergy?) = apply {
            co2Savings = energy?.co2Savings
            caloriesBurned = energy?.caloriesBurned
            savedCarCosts = energy?.savedCarCostsConverted
            currencySymbol = energy?.currencySymbol
        }

    }

    companion object {}
}
