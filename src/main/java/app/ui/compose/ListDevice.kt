/*
 * Draws a device as a list row, with its name as the title and its id as the subtitle. A trailing
 * spinner or hint icon follows the device's loading flow. The loading state is collected with
 * lifecycle awareness, so it updates only while the screen is at least started.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.device.Device
import app.ui.theme.AppTheme
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.StringIds

/**
 * A list item that represents a device
 *
 * @param modifier The modifier to apply to this list item
 * @param device Device to show
 * @param showActive if set, a hint icon is shown while the device is not loading
 */
@Composable
fun ListDevice(
    modifier: Modifier = Modifier,
    device: Device,
    showActive: Boolean = false
) {
    // A device with an empty id draws nothing at all, not even an empty row.
    if (device.id.isNotEmpty()) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
                .background(color = AppTheme.colors.surface)
                .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank or whitespace-only name falls back to the "unnamed device" string, while the
            // raw id is always shown underneath.
            ListTitles(
                titleText = device.name.ifBlank { stringResource(id = StringIds.unnamed_device) },
                modifier = Modifier.weight(1f),
                subtitleText = device.id
            )
            // Recomposes the row each time the device's loading flow emits a new value.
            val isLoading by device.isLoading.collectAsStateWithLifecycle()
            // The spinner takes priority: while loading, the hint icon is hidden even if
            // showActive is set.
            if (isLoading) {
                CircularProgressIndicator()
            } else if (showActive) {
                Image(
                    painter = painterResource(id = DrawableIds.ic_device_hint),
                    contentDescription = stringResource(id = StringIds.device_hint)
                )
            } else {
                // Nothing to show
            }
        }
    }
}
