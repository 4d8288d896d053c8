/*
 * Builds three Compose settings rows on one shared layout: a full-width column with a minimum
 * height, a background colour and theme padding, holding a row whose ListTitles call takes the
 * leftover width through weight(1f). ListSetting can add an async-loaded image before the titles
 * and a badge after them. ListSettingSlider places a Slider under the title row. ListSettingSwitch
 * puts a Switch at the row's end, with optional plain summary text and HTML-rendered text below.
 * None of these functions holds state, so callers own the checked or slider value and must pass
 * the new value back in after each callback.
 */
package app.ui.compose

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.ui.theme.AppTheme
import app.ui.theme.listSettingSummary
import org.mibevel.lib.R

// ListSetting with Icon
// - Header label and sublabel in the middle
// - Optional small image at the start
// - Optional badge number at the end
@Composable
fun ListSetting(
    modifier: Modifier = Modifier,
    titleText: String,
    subtitle: String? = null,
    iconData: Any? = null,
    painter: Painter? = null,
    badgeNumber: Int? = null,
    enabled: Boolean = true,
    backgroundColor: Color = AppTheme.colors.surface,
    minHeight: Dp = AppTheme.listItemHeight.default,
) {
    // The minimum height is applied before background and padding, so it includes the padding, and
    // the background fills the whole minimum area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = minHeight)
            .background(backgroundColor)
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // icon / image at the start
            if (iconData != null) {
                // The painter is used only as a placeholder while the request loads, so it draws
                // nothing when iconData is null.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(iconData)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = AppTheme.spacing.horizontal)
                        .size(AppTheme.listItemImageSize.extraSmall)
                        .clip(RoundedCornerShape(5.dp)),
                    placeholder = painter
                )
            }
            // weight(1f) gives the titles all the width the image and badge leave over, which
            // pushes the badge to the end edge.
            ListTitles(
                titleText = titleText,
                modifier = Modifier.weight(1f),
                subtitleText = subtitle,
                enabled = enabled
            )
            // badge with number at the end
            if (badgeNumber != null) {
                // The badge shows for any non-null number, including zero.
                BadgeWithNumber(
                    modifier = Modifier.padding(end = AppTheme.spacing.small),
                    number = badgeNumber
                )
            }
        }
    }
}

// ListSetting for Slider
// - Header label on top
// - Slider below
//
@Composable
fun ListSettingSlider(
    titleText: String,
    value: Float,
    onSliderValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
            .background(AppTheme.colors.surface)
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ListTitles(
                titleText = titleText,
                modifier = Modifier.weight(1f),
                enabled = enabled
            )
        }
        // The slider keeps no value of its own, so it only moves if the caller feeds the new value
        // from onSliderValueChange back into value. With steps at 0 the slider is continuous over
        // valueRange, which defaults to 0..1.
        Slider(
            value = value,
            onValueChange = onSliderValueChange,
            enabled = enabled,
            valueRange = valueRange,
            steps = steps,
            onValueChangeFinished = onValueChangeFinished,
        )
    }
}

// ListSetting for Switch
// - Header label and sublabel with the switch at the end
// - Optional summary and HTML text below
//
@Composable
fun ListSettingSwitch(
    titleText: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    summary: String? = null,
    htmlSubtitle: String? = null,
    enabled: Boolean = true,
    onSwitchCheckedChange: ((Boolean) -> Unit),
    checked: Boolean = false,
    minHeight: Dp = AppTheme.listItemHeight.default,
    backgroundColor: Color = AppTheme.colors.surface,
) {
    // When enabled, the whole column becomes a toggle and sends !checked to the same callback the
    // Switch uses, so tapping anywhere on the row flips the setting. When disabled, the plain
    // modifier is kept and taps on the row do nothing.
    val modifierWithOptionalToggle = if (enabled) {
        modifier.toggleable(
            value = checked,
            role = Role.Switch,
            onValueChange = onSwitchCheckedChange,
        )
    } else {
        modifier
    }
    Column(
        modifier = modifierWithOptionalToggle
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = minHeight)
            .background(backgroundColor)
            .padding(
                horizontal = AppTheme.spacing.horizontal,
                vertical = AppTheme.spacing.vertical
            ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ListTitles(
                titleText = titleText,
                modifier = Modifier
                    .weight(1f)
                    .defaultMinSize(minHeight = 62.dp),
                subtitleText = subtitle,
                enabled = enabled
            )
            // The Switch gets the same callback as the row toggle, so the caller handles both
            // kinds of tap in one place.
            Switch(
                modifier = Modifier.testTag("listSettingSwitchTestTag"),
                checked = checked,
                onCheckedChange = onSwitchCheckedChange,
                enabled = enabled
            )
        }
        // Summary below the row, dimmed when disabled
        val summaryColor = AppTheme.colors.onSurfaceVariant
        // 0.38f dims the summary when disabled, matching the alpha of 96 out of 255 (about 0.376)
        // used for the HTML text below.
        val summaryAlpha = if (enabled) {
            1f
        } else {
            0.38f
        }
        if (summary != null) {
            Text(
                text = summary,
                color = summaryColor,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.vertical, bottom = AppTheme.spacing.horizontal)
                    .alpha(summaryAlpha),
                style = MaterialTheme.typography.listSettingSummary,
            )
        }
        if (htmlSubtitle != null) {
            // The factory runs only when the TextView is first created, so the colour it sets is
            // just the starting colour. Keying it on enabled gives a fresh lambda when that state
            // changes.
            val factory = remember(enabled) {
                { context: Context ->
                    TextView(context).apply {
                        setTextColor(
                            ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(context, R.color.list_setting_html_text),
                                if (enabled) 255 else 96
                            )
                        )
                        // Link spans in the parsed HTML only respond to taps when this movement
                        // method is set.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
            // Keeping one lambda per htmlSubtitle and enabled state means the HTML is parsed again
            // only when the string or enabled state changes, not on every recomposition.
            val update = remember(htmlSubtitle, enabled) {
                { view: TextView ->
                    view.setTextColor(
                        ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(view.context, R.color.list_setting_html_text),
                            if (enabled) 255 else 96
                        )
                    )
                    // Legacy mode puts two line breaks between block-level HTML elements.
                    view.text = HtmlCompat.fromHtml(htmlSubtitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
            // AndroidView calls update after factory and again whenever the update lambda changes.
            // This is how colour and text changes reach a TextView that has already been created.
            AndroidView(
                factory = factory,
                update = update,
                modifier = Modifier.padding(top = AppTheme.spacing.vertical, bottom = AppTheme.spacing.horizontal)
            )
        }
    }
}
