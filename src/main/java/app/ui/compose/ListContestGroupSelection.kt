/*
 * Renders a list row for a contest summary: an optional 90 dp logo with the summary title beside
 * it. Inside remember, the logo source is resolved in order: the summary's own logo when it is
 * non-blank, otherwise a placeholder URL built from the title when the PROVIDER feature flag's
 * default is enabled, otherwise null. A null result leaves the image out entirely, so only the
 * title, with its start padding, remains in the row.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.contest.ContestSummary
import app.flags.FeatureFlags
import app.imaging.PlaceholderImageLoader
import app.ui.theme.AppTheme
import app.ui.theme.listItemTitle
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ListContestGroupSelection(
    groupSelectionWrapper: ContestSummary,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val title = groupSelectionWrapper.title
    // Keyed on the summary's logo and title, so remember recomputes the logo when
    // groupSelectionWrapper changes.
    val logo = remember(groupSelectionWrapper.logo, title) {
        if (groupSelectionWrapper.logo.isNullOrBlank()) {
            // Without a logo, a generated placeholder image is shown if enabled
            if (FeatureFlags.PROVIDER.default.isEnabled) {
                // This branch runs for a null, empty or whitespace-only logo, and the title must
                // be non-null here or the !! throws.
                PlaceholderImageLoader.buildPlaceholderUrl(context, title!!)
            } else {
                null
            }
        } else {
            groupSelectionWrapper.logo
        }
    }

    // The background comes before the padding, so the themed colour covers the padded margin too.
    val modifierTotal = modifier
        .fillMaxWidth()
        .wrapContentSize()
        .background(AppTheme.colors.background)
        .padding(
            horizontal = AppTheme.spacing.horizontal,
            vertical = AppTheme.spacing.vertical
        )

    Row(
        modifier = modifierTotal,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Skipping AsyncImage for a null logo means no 90 dp square is reserved when there is
        // nothing to load.
        logo?.let {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(logo)
                    .crossfade(true)
                    .build(),
                contentDescription = title,
                modifier = Modifier.size(90.dp)
            )
        }

        Text(
            text = title!!,
            modifier = Modifier
                .padding(start = AppTheme.spacing.horizontal),
            color = AppTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.listItemTitle
        )
    }
}
