/*
 * Renders a full-width row that holds a horizontal Android RadioGroup of map style buttons,
 * embedded through AndroidView. The composable reads the dark-theme flag once during composition.
 * The view factory then adds a default button, an alternative button when the theme is not dark,
 * and a 3D button. buildMapTypeRadioButton builds each button with its label, map type and text
 * styling.
 */
package app.ui.compose

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RadioGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.map.camera.MapType
import app.units.ThemeAttrs
import app.ui.theme.AppTheme
import org.mibevel.lib.ColorRes2
import org.mibevel.lib.StringIds
import org.mibevel.lib.view.map.MibevelMapTypeRadioButton

@Composable
fun ListMapStyleSelection(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // isDark is read during composition, and the factory lambda below captures it.
        val themeAttrs = ThemeAttrs.getInstance(context)
        val isDark = themeAttrs.isDarkTheme()

        // AndroidView runs the factory only when it first creates the view, and no update block is
        // given. The button set therefore reflects isDark at creation and is not rebuilt on later
        // recompositions.
        AndroidView(
            modifier = Modifier
                .wrapContentWidth()
                .padding(
                    end = AppTheme.spacing.small,
                    top = AppTheme.spacing.small,
                    bottom = AppTheme.spacing.large
                ),
            factory = { ctx ->
                RadioGroup(ctx).apply {
                    // Buttons are added in display order from left to right: default, then
                    // alternative when shown, then 3D.
                    orientation = RadioGroup.HORIZONTAL
                    addView(
                        buildMapTypeRadioButton(
                            ctx,
                            MapType.MAP_TYPE_DEFAULT,
                        )
                    )
                    // The alternative map style is not offered in the dark theme
                    if (!isDark) {
                        addView(
                            buildMapTypeRadioButton(
                                ctx,
                                MapType.MAP_TYPE_ALTERNATIVE,
                            )
                        )
                    }
                    addView(
                        buildMapTypeRadioButton(
                            ctx,
                            MapType.MAP_TYPE_3D,
                        )
                    )
                }
            }
        )
    }
}

/**
 * Builds one text-only radio button for a map type and picks its label by type. Any type other
 * than alternative or 3D, including MAP_TYPE_DEFAULT, gets the default label.
 */
private fun buildMapTypeRadioButton(
    context: Context,
    mapType: MapType,
): MibevelMapTypeRadioButton {
    val txtRes = when (mapType) {
        MapType.MAP_TYPE_ALTERNATIVE -> StringIds.map_type_alternative
        MapType.MAP_TYPE_3D -> StringIds.map_type_3d
        else -> StringIds.map_type_default
    }

    return MibevelMapTypeRadioButton(context, null).apply {
        // Clearing the button drawable removes the radio indicator, so only the centred label
        // shows.
        buttonDrawable = null
        maxLines = 1
        // Long labels stay on one line and are cut with an ellipsis at the end.
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        this.mapType = mapType
        // A colour state list lets the text colour change with the button's state, such as
        // checked.
        setTextColor(ContextCompat.getColorStateList(context, ColorRes2.map_type_button_text))
        setText(txtRes)
    }
}
