/*
 * Renders a centered column that asks the user to start an automatic recording or lets them cancel
 * one, with layout and text switched by the isRecording flag. When not recording, it shows the
 * cyclist animation, the inactive message, an activate button and a text-style cancel button. When
 * recording, it drops the animation, shows the active message and offers only an outlined cancel
 * button. In landscape, three of the spacers are left out to save vertical room. The caller owns
 * the recording state and both callbacks.
 */
package app.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.mibevel.lib.StringIds
import app.ui.theme.AppTheme
import app.ui.theme.bodyText

@Composable
fun AutoRecordingNotice(
    onActivateClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
    isRecording: Boolean = false,
) {

    // The orientation is read during composition, so both the spacers and the padding depend on
    // the configuration in effect when this composes.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val spacing = AppTheme.spacing
        // Vertical spacing is skipped in landscape mode.
        if (!isLandscape) {
            Spacer(modifier = Modifier.height(spacing.small))
        }

        // The animation appears only while no recording is active, so the recording state has no
        // top illustration.
        if (!isRecording) {
            CyclistAnimation(
                modifier = Modifier.padding(
                    vertical = spacing.small,
                    horizontal = 0.dp
                )
            )
        }

        // Vertical spacing is skipped in landscape mode.
        if (!isLandscape) {
            Spacer(modifier = Modifier.height(spacing.small))
        }

        // Both messages use the same formatted argument. Only the template resource changes with
        // the recording state.
        val text = if (isRecording) {
            stringResource(StringIds.autoRecordingNoticeActive, stringResource(StringIds.autoRecordingNoticeArg))
        } else {
            stringResource(StringIds.autoRecordingNoticeInactive, stringResource(StringIds.autoRecordingNoticeArg))
        }

        Text(
            text = text,
            color = AppTheme.colors.onSurface,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = spacing.small),
            style = MaterialTheme.typography.bodyText,
            textAlign = TextAlign.Center,
        )

        // The spacer after this one is always added, so the gap below the text is two small
        // spacings in portrait but only one in landscape.
        if (!isLandscape) {
            Spacer(modifier = Modifier.height(spacing.small))
        }

        Spacer(modifier = Modifier.height(spacing.small))

        if (isRecording) {
            // In the recording state, one minimum button height of empty space is placed above the
            // lone cancel button.
            Spacer(modifier = Modifier.height(ButtonDefaults.MinHeight))
            OutlinedButton(
                modifier = Modifier.padding(spacing.small),
                onClick = onCancelClick,
                content = {
                    Text(text = stringResource(StringIds.cancelRecordingLabel))
                }
            )
        } else {
            // The activate button calls onActivateClick and gets medium top padding to separate it
            // from the message.
            Button(
                modifier = Modifier.padding(top = spacing.medium),
                onClick = onActivateClick,
                content = {
                    Text(text = stringResource(StringIds.activateLabel))
                }
            )
            // Dismissing through this button uses the same onCancelClick callback as the outlined
            // cancel button in the recording state. Its large bottom padding sets the space at the
            // bottom of the column.
            TextButton(
                modifier = Modifier.padding(bottom = spacing.large),
                onClick = onCancelClick,
                content = {
                    Text(text = stringResource(StringIds.cancelLabel))
                }
            )
        }
    }
}
