/*
 * Renders a list entry's title and optional subtitle, stacked in a vertically centered,
 * start-aligned column. Each line is cut with an ellipsis at its own line limit, the two use
 * different theme styles and colors, and both are faded together when the entry is disabled.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.MaterialTheme
import app.ui.theme.AppTheme
import app.ui.theme.listItemSubtitle
import app.ui.theme.listItemTitle

/**
 * With the default Int.MAX_VALUE line limits the text wraps freely and the ellipsis never shows;
 * for example, passing titleMaxLines = 1 cuts a long title to one ellipsized line.
 */
@Composable
fun ListTitles(
  titleText: String,
  modifier: Modifier = Modifier,
  subtitleText: String? = null,
  enabled: Boolean = true,
  titleMaxLines: Int = Int.MAX_VALUE,
  subtitleMaxLines: Int = Int.MAX_VALUE,
) {
  // Disabled entries are drawn with reduced opacity
  val floatToFloat = if (enabled) 1f else 0.38f
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    val titleTextStyle = MaterialTheme.typography.listItemTitle

    Text(
      text = titleText,
      modifier = Modifier.alpha(alpha = floatToFloat),
      color = AppTheme.colors.onSurface,
      overflow = TextOverflow.Ellipsis,
      style = titleTextStyle,
      maxLines = titleMaxLines
    )

    // With a null subtitle no second Text is emitted, so the title alone is centered in the
    // column.
    if (subtitleText != null) {
      val subtitleTextStyle = MaterialTheme.typography.listItemSubtitle

      Text(
        text = subtitleText,
        modifier = Modifier.alpha(alpha = floatToFloat),
        color = AppTheme.colors.onSurfaceVariant,
        overflow = TextOverflow.Ellipsis,
        style = subtitleTextStyle,
        maxLines = subtitleMaxLines
      )
    }
  }
}
