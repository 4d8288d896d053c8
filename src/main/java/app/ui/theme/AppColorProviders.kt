package app.ui.theme

import androidx.glance.unit.ColorProvider
import org.mibevel.lib.ColorRes2

/**
 * Every role defaults to the ColorRes2 entry of the same name, passed through ColorProvider. Defaults are
 * evaluated on each construction, so each new instance calls ColorProvider once for every role not
 * supplied. As a data class, copy() swaps single roles and keeps the rest, and equality compares
 * all 29 roles.
 */
public data class AppColorProviders(
    val primary: ColorProvider = ColorProvider(ColorRes2.primary),
    val onPrimary: ColorProvider = ColorProvider(ColorRes2.onPrimary),
    val primaryContainer: ColorProvider = ColorProvider(ColorRes2.primaryContainer),
    val onPrimaryContainer: ColorProvider = ColorProvider(ColorRes2.onPrimaryContainer),
    val inversePrimary: ColorProvider = ColorProvider(ColorRes2.inversePrimary),
    val secondary: ColorProvider = ColorProvider(ColorRes2.secondary),
    val onSecondary: ColorProvider = ColorProvider(ColorRes2.onSecondary),
    val secondaryContainer: ColorProvider = ColorProvider(ColorRes2.secondaryContainer),
    val onSecondaryContainer: ColorProvider = ColorProvider(ColorRes2.onSecondaryContainer),
    val tertiary: ColorProvider = ColorProvider(ColorRes2.tertiary),
    val onTertiary: ColorProvider = ColorProvider(ColorRes2.onTertiary),
    val tertiaryContainer: ColorProvider = ColorProvider(ColorRes2.tertiaryContainer),
    val onTertiaryContainer: ColorProvider = ColorProvider(ColorRes2.onTertiaryContainer),
    val background: ColorProvider = ColorProvider(ColorRes2.background),
    val onBackground: ColorProvider = ColorProvider(ColorRes2.onBackground),
    val surface: ColorProvider = ColorProvider(ColorRes2.surface),
    val onSurface: ColorProvider = ColorProvider(ColorRes2.onSurface),
    val surfaceVariant: ColorProvider = ColorProvider(ColorRes2.surfaceVariant),
    val onSurfaceVariant: ColorProvider = ColorProvider(ColorRes2.onSurfaceVariant),
    val surfaceTint: ColorProvider = ColorProvider(ColorRes2.surfaceTint),
    val inverseSurface: ColorProvider = ColorProvider(ColorRes2.inverseSurface),
    val inverseOnSurface: ColorProvider = ColorProvider(ColorRes2.inverseOnSurface),
    val error: ColorProvider = ColorProvider(ColorRes2.error),
    val onError: ColorProvider = ColorProvider(ColorRes2.onError),
    val errorContainer: ColorProvider = ColorProvider(ColorRes2.errorContainer),
    val onErrorContainer: ColorProvider = ColorProvider(ColorRes2.onErrorContainer),
    val outline: ColorProvider = ColorProvider(ColorRes2.outline),
    val outlineVariant: ColorProvider = ColorProvider(ColorRes2.outlineVariant),
    val scrim: ColorProvider = ColorProvider(ColorRes2.scrim),
)
