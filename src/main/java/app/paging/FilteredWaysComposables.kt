/*
 * Holds composable lambdas, each created once, for loading, informational and label content; theme
 * values and string resources are read only when a lambda is composed.
 */
package app.paging

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.compose.ListProgressIndicator
import app.ui.theme.AppTheme
import org.mibevel.lib.StringIds

internal object FilteredWaysComposables {
    val lambda1: @Composable () -> Unit = {
        ListProgressIndicator()
    }

    /**
     * Padding and color come from the app theme, so the text follows theme changes on
     * recomposition.
     */
    val lambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(StringIds.filteredWaysInfo),
            modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
            color = AppTheme.colors.onSurface
        )
    }

    /**
     * The three label lambdas differ only in their string resource.
     */
    val lambda3: @Composable () -> Unit = {
        Text(text = stringResource(StringIds.filteredWaysFirstLabel))
    }

    val lambda4: @Composable () -> Unit = {
        Text(text = stringResource(StringIds.filteredWaysSecondLabel))
    }

    val lambda5: @Composable () -> Unit = {
        Text(text = stringResource(StringIds.filteredWaysThirdLabel))
    }
}
