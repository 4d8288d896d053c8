/*
 * Turns a radio button into a selector for one map type and keeps its checked state in step with
 * the map type saved in PreferenceStore. The type comes from the XML attribute at construction.
 * When the view is attached, the checked state is read from preferences, and from then on checking
 * the button writes the type's ordinal back. Every drawable state change reloads the top icon
 * through Coil, with a border whose width shows whether the button is checked and whose color
 * follows the current text color.
 */
package org.mibevel.lib.view.map

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import app.imaging.DimensionUtils
import app.imaging.RoundedBorderTransformation
import app.map.camera.MapStyles
import app.map.camera.MapType
import app.units.ThemeAttrs
import logging.Logger
import coil.imageLoader
import coil.request.ImageRequest
import org.mibevel.lib.R
import org.mibevel.lib.utils.shared.PreferenceStore

class MibevelMapTypeRadioButton(context: Context, attrs: AttributeSet?) :
    AppCompatRadioButton(context, attrs) {
    var mapType: MapType
    /**
     * The TypedArray is recycled in init, so it must not be read after construction.
     */
    private val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MibevelMapTypeRadioButton)

    init {
        // Without the attribute, id 0 is passed to MapType.fromId.
        mapType = MapType.fromId(attributes.getInt(R.styleable.MibevelMapTypeRadioButton_mapType, 0))
        attributes.recycle()
    }

    private fun updateChecked() {
        // Saved values are compared as ordinals. The button counts as checked for its own type,
        // for its withBicycle variant, or under the dark-mode default rule.
        isChecked = (
            mapType.ordinal == PreferenceStore.getInstance(context).getMapType() ||
                mapType.withBicycle().ordinal == PreferenceStore.getInstance(context).getMapType() ||
                isAlternativeMapCheckedByDefault(context)
            )
    }

    // In dark mode the default map type counts as checked while an alternative map type is saved.
    private fun isAlternativeMapCheckedByDefault(context: Context): Boolean {
        if (ThemeAttrs.getInstance(context).isDarkTheme()) {
            val preferenceMapType = PreferenceStore.getInstance(context).getMapType()
            // Only the MAP_TYPE_DEFAULT button can match, and only when the saved ordinal is one
            // of the two alternative types.
            return mapType == MapType.MAP_TYPE_DEFAULT &&
                (
                    preferenceMapType == MapType.MAP_TYPE_ALTERNATIVE.ordinal ||
                        preferenceMapType == MapType.MAP_TYPE_ALTERNATIVE_BICYCLE.ordinal
                    )
        }

        return false
    }

    private fun getBorderWidth(): Float {
        // A checked button gets border width 10, an unchecked one 5.
        return if (isChecked) HIGHLIGHT_BORDER_DIMENSION.toFloat() else BORDER_STYLE.toFloat()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        val mapStyleRes =
            MapStyles.getStyleTitleRes(
                mapType = mapType,
                night = ThemeAttrs.getInstance(context).isDarkTheme(),
            )

        // Each state change queues a new request, and its result replaces the top compound
        // drawable through the target callback.
        val request = ImageRequest.Builder(context)
            .data(mapStyleRes)
            .size(DimensionUtils.dpToPx(context, LARGE_MAP_TYPE_ICON_SIZE))
            .transformations(
                RoundedBorderTransformation(
                    borderWidth = getBorderWidth(),
                    borderColor = currentTextColor,
                ),
            )
            .target { drawable ->
                setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            .build()

        context.imageLoader.enqueue(request)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The maximum width is 120 dp in pixels, which is wider than the 110 dp icon.
        maxWidth = DimensionUtils.dpToPx(context, DISPLAY_MAX_MAP_TYPE_ICON_SIZE)

        // On first attach the state is synced before the listener is set, so this initial check
        // writes nothing back.
        updateChecked()

        setOnCheckedChangeListener { radioButton, isChecked ->
            if (isChecked && !isAlternativeMapCheckedByDefault(context)) {
                Logger.debug("isNight ${ThemeAttrs.getInstance(context).isDarkTheme()} - savedMapType ${
                    PreferenceStore.getInstance(
                        context,
                    ).getMapType()
                } - checkedMapType ${mapType.ordinal}")

                // The stored ordinal is what updateChecked compares against, so MapType's
                // declaration order must stay stable.
                PreferenceStore.getInstance(context).setMapType(mapType.ordinal)
            }
        }
    }

    companion object {
        private const val HIGHLIGHT_BORDER_DIMENSION = 10
        private const val BORDER_STYLE = 5
        private const val LARGE_MAP_TYPE_ICON_SIZE = 110
        private const val DISPLAY_MAX_MAP_TYPE_ICON_SIZE = 120
        private const val MAP_TYPE_SELECTED_ICON_ALPHA_PERCENTAGE = 0.1f
    }
}
