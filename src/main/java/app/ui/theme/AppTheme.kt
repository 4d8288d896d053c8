/*
 * Builds the app's Compose theme from color resources and serves its values back to composables.
 * The AppTheme composable installs a Material3 theme with a resource-based color scheme, then
 * nests a Material2 theme whose colors are mapped from that same scheme. The AppTheme object's
 * getters read the nearest theme's color scheme and the spacing and list-size composition locals.
 * The colors match the theme only when read inside an AppTheme call.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.colorResource
import org.mibevel.lib.ColorRes2
import androidx.compose.material.Colors as MaterialColors
import androidx.compose.material.MaterialTheme as MaterialTheme2

/**
 * The app's values for composables: the Material3 color roles, the spacing scale and the list
 * item sizes of the surrounding [AppTheme] call. Outside of one, the library defaults apply.
 */
object AppTheme {
    /**
     * Reads MaterialTheme.colorScheme, so inside AppTheme this is the scheme built by
     * appColorScheme.
     */
    val colors: ColorScheme
        /**
         * The getters only read composition state and emit no UI, which is what ReadOnlyComposable
         * requires.
         */
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colorScheme

    /**
     * AppTheme provides no Spacing, so unless an outer provider sets one, the default Spacing from
     * SpacingLocal applies.
     */
    val spacing: Spacing
        @Composable
        @ReadOnlyComposable
        get() = SpacingLocal.getLocal().current

    val listItemHeight: ListItemHeight
        @Composable
        @ReadOnlyComposable
        get() = ListItemHeightLocal.getLocal().current

    val listItemImageSize: ListItemImageSize
        @Composable
        @ReadOnlyComposable
        get() = ListItemImageSizeLocal.getLocal().current
}

/**
 * Material3 theme whose color roles come from the ColorRes2 resources, so the night resources
 * apply in night mode. The Material2 theme inside gets the same colors, for the Material2
 * components some rows still use.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // isSystemInDarkTheme follows the system UI mode, so a change of mode recomposes with the
    // other scheme.
    val isDark = isSystemInDarkTheme()
    val colorScheme = appColorScheme(isDark)
    // Material3 wraps Material2, and both get colors from one scheme, so components of either
    // library match.
    MaterialTheme(colorScheme = colorScheme) {
        MaterialTheme2(colors = colorScheme.toMaterialColors(isDark), content = content)
    }
}

/**
 * Roles without a ColorRes2 entry keep the light or dark default.
 */
@Composable
private fun appColorScheme(isDark: Boolean): ColorScheme {
    // copy replaces only the listed roles, so every other role keeps the light or dark default for
    // the current mode.
    val defaults = if (isDark) darkColorScheme() else lightColorScheme()
    // colorResource resolves against the current configuration, so in night mode each role takes
    // its night resource.
    return defaults.copy(
        primary = colorResource(ColorRes2.primary),
        onPrimary = colorResource(ColorRes2.onPrimary),
        primaryContainer = colorResource(ColorRes2.primaryContainer),
        onPrimaryContainer = colorResource(ColorRes2.onPrimaryContainer),
        inversePrimary = colorResource(ColorRes2.inversePrimary),
        secondary = colorResource(ColorRes2.secondary),
        onSecondary = colorResource(ColorRes2.onSecondary),
        secondaryContainer = colorResource(ColorRes2.secondaryContainer),
        onSecondaryContainer = colorResource(ColorRes2.onSecondaryContainer),
        tertiary = colorResource(ColorRes2.tertiary),
        onTertiary = colorResource(ColorRes2.onTertiary),
        tertiaryContainer = colorResource(ColorRes2.tertiaryContainer),
        onTertiaryContainer = colorResource(ColorRes2.onTertiaryContainer),
        background = colorResource(ColorRes2.background),
        onBackground = colorResource(ColorRes2.onBackground),
        surface = colorResource(ColorRes2.surface),
        onSurface = colorResource(ColorRes2.onSurface),
        surfaceVariant = colorResource(ColorRes2.surfaceVariant),
        onSurfaceVariant = colorResource(ColorRes2.onSurfaceVariant),
        surfaceTint = colorResource(ColorRes2.surfaceTint),
        inverseSurface = colorResource(ColorRes2.inverseSurface),
        inverseOnSurface = colorResource(ColorRes2.inverseOnSurface),
        error = colorResource(ColorRes2.error),
        onError = colorResource(ColorRes2.onError),
        errorContainer = colorResource(ColorRes2.errorContainer),
        onErrorContainer = colorResource(ColorRes2.onErrorContainer),
        outline = colorResource(ColorRes2.outline),
        outlineVariant = colorResource(ColorRes2.outlineVariant),
        scrim = colorResource(ColorRes2.scrim),
    )
}

/**
 * Material2 has no container roles, so its primaryVariant and secondaryVariant take the container
 * colors. isLight is the negation of isDark, so Material2 components pick the same mode as
 * Material3.
 */
private fun ColorScheme.toMaterialColors(isDark: Boolean): MaterialColors = MaterialColors(
    primary = primary,
    primaryVariant = primaryContainer,
    secondary = secondary,
    secondaryVariant = secondaryContainer,
    background = background,
    surface = surface,
    error = error,
    onPrimary = onPrimary,
    onSecondary = onSecondary,
    onBackground = onBackground,
    onSurface = onSurface,
    onError = onError,
    isLight = !isDark,
)
