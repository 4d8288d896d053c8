/*
 * Holds reusable composable lambdas for swipe-to-delete UI: a white text label for the delete
 * button, a preview of the delete background, and a white delete icon.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.theme.AppTheme

object SwipeComposables {
    /**
     * It has a RowScope receiver, so it can only be placed in a Row-based slot, such as a button's
     * content.
     */
    val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.swipe_to_delete_button), color = Color.White)
    }

    /**
     * Preview of the delete background in its settled state.
     */
    val previewContent: @Composable () -> Unit = {
        DeleteBackground(rememberSwipeToDismissBoxState(), false)
    }

    /**
     * It needs an AnimatedVisibilityScope receiver, so it serves as the content of an
     * AnimatedVisibility block. Its padding uses the theme's small spacing.
     */
    val visibilityIconContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = stringResource(id = R.string.swipe_to_delete_icon),
            modifier = Modifier.padding(AppTheme.spacing.small),
            tint = Color.White
        )
    }
}
