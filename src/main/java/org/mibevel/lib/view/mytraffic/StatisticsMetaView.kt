package org.mibevel.lib.view.mytraffic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.units.UnitFormatter
import org.mibevel.lib.databinding.StatisticsMetaViewBinding

class StatisticsMetaView: LinearLayout {

    // Binding that contains all the UI elements for this view
    private var binding = StatisticsMetaViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Must be initialized before the constructor body, which reads the unit texts from it.
     */
    private val unitFormatter = UnitFormatter.getOrCreate(context)

    // Distance in kilometers, 0 by default
    var distanceInKilometers: Double? = 0.0
        // Shows the formatted distance, or the placeholder text for null or negative values
        set(value) {
            // The 0.0 initializer does not run this setter, so the text keeps the constructor's
            // placeholder until the first assignment; 0.0 itself is then formatted, not replaced.
            field = value
            when {
                value != null && value >= 0.0 ->
                    binding.statisticsMetaViewDistanceTextView.text = unitFormatter.formatDistance(value, 1, false)
                else -> binding.statisticsMetaViewDistanceTextView.text = unitFormatter.temperatureUnit
            }
            invalidate()
        }

    // Elevation in meters, 0 by default
    var elevationInMeters: Double? = 0.0
        // Shows the formatted elevation, or the placeholder text for null or negative values
        set(value) {
            field = value
            when {
                value != null && value >= 0.0 ->
                    binding.statisticsMetaViewElevationTextView.text = unitFormatter.formatEnergy(value, 0, false, true)
                else -> binding.statisticsMetaViewElevationTextView.text = unitFormatter.temperatureUnit
            }
            invalidate()
        }

    /**
     * Values start as placeholders; the unit labels are set once here and are not updated by the
     * setters.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // Set text to all views
        binding.statisticsMetaViewDistanceTextView.text = unitFormatter.temperatureUnit
        binding.statisticsMetaViewDistanceUnitTextView.text = unitFormatter.distanceUnit
        binding.statisticsMetaViewElevationTextView.text = unitFormatter.temperatureUnit
        binding.statisticsMetaViewElevationUnitTextView.text = unitFormatter.smallDistanceUnit
    }
}
