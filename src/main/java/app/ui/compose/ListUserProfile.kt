/*
 * Shows a user profile as a full-width row, with a circular 64dp avatar loaded asynchronously from
 * the profile image beside a fixed label and the user's name. The outer column applies the
 * caller's modifier, full width, a minimum height, a surface-variant background and theme padding.
 * The inner column takes the width the avatar leaves, and the name line is skipped when the
 * profile has no user name.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import app.ui.theme.AppTheme
import app.ui.theme.listItemSubtitle
import app.ui.theme.listItemTitle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import org.mibevel.lib.R
import org.mibevel.lib.userprofile.UserProfile

@Composable
fun ListUserProfile(
  userProfile: UserProfile,
  modifier: Modifier = Modifier,
) {
  // Background comes before padding in the chain, so the padding lies inside the colored area;
  // wrapContentHeight lets the row grow with its content, while defaultMinSize keeps it at least
  // listItemHeight.default tall.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight()
      .defaultMinSize(minHeight = AppTheme.listItemHeight.default)
      .background(AppTheme.colors.surfaceVariant)
      .padding(
        horizontal = AppTheme.spacing.horizontal,
        vertical = AppTheme.spacing.vertical
      ),
    verticalArrangement = Arrangement.Center
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Round avatar, falling back to the placeholder while loading or on error
      AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
          .data(userProfile.profileImage)
          .placeholder(R.drawable.avatar_placeholder)
          .error(R.drawable.avatar_placeholder)
          .transformations(CircleCropTransformation())
          .build(),
        contentDescription = userProfile.userName,
        modifier = Modifier.size(64.dp)
      )

      // weight(1f) gives this column all the row width left after the 64dp avatar, and the start
      // padding separates it from the image.
      Column(
        modifier = Modifier
          .weight(1f)
          .padding(start = AppTheme.spacing.horizontal)
      ) {
        // The label is always shown, even when the name line below is omitted.
        Text(
          text = stringResource(R.string.profile_name_label),
          color = AppTheme.colors.onSurface,
          style = MaterialTheme.typography.listItemTitle
        )
        userProfile.userName?.let { name ->
          Text(
            text = name,
            color = AppTheme.colors.onSurfaceVariant,
            style = MaterialTheme.typography.listItemSubtitle
          )
        }
      }
    }
  }
}
