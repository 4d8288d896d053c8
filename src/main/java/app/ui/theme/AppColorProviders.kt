package app.ui.theme

import Y1.a_2
import Y1.c_2
import org.mibevel.lib.ColorRes2

/**
 * Every role defaults to the ColorRes2 entry of the same name, passed through c_2.a. Defaults are
 * evaluated on each construction, so each new instance calls c_2.a once for every role not
 * supplied. As a data class, copy() swaps single roles and keeps the rest, and equality compares
 * all 29 roles.
 */
public data class AppColorProviders(
    val primary: a_2 = c_2.a(ColorRes2.primary),
    val onPrimary: a_2 = c_2.a(ColorRes2.onPrimary),
    val primaryContainer: a_2 = c_2.a(ColorRes2.primaryContainer),
    val onPrimaryContainer: a_2 = c_2.a(ColorRes2.onPrimaryContainer),
    val inversePrimary: a_2 = c_2.a(ColorRes2.inversePrimary),
    val secondary: a_2 = c_2.a(ColorRes2.secondary),
    val onSecondary: a_2 = c_2.a(ColorRes2.onSecondary),
    val secondaryContainer: a_2 = c_2.a(ColorRes2.secondaryContainer),
    val onSecondaryContainer: a_2 = c_2.a(ColorRes2.onSecondaryContainer),
    val tertiary: a_2 = c_2.a(ColorRes2.tertiary),
    val onTertiary: a_2 = c_2.a(ColorRes2.onTertiary),
    val tertiaryContainer: a_2 = c_2.a(ColorRes2.tertiaryContainer),
    val onTertiaryContainer: a_2 = c_2.a(ColorRes2.onTertiaryContainer),
    val background: a_2 = c_2.a(ColorRes2.background),
    val onBackground: a_2 = c_2.a(ColorRes2.onBackground),
    val surface: a_2 = c_2.a(ColorRes2.surface),
    val onSurface: a_2 = c_2.a(ColorRes2.onSurface),
    val surfaceVariant: a_2 = c_2.a(ColorRes2.surfaceVariant),
    val onSurfaceVariant: a_2 = c_2.a(ColorRes2.onSurfaceVariant),
    val surfaceTint: a_2 = c_2.a(ColorRes2.surfaceTint),
    val inverseSurface: a_2 = c_2.a(ColorRes2.inverseSurface),
    val inverseOnSurface: a_2 = c_2.a(ColorRes2.inverseOnSurface),
    val error: a_2 = c_2.a(ColorRes2.error),
    val onError: a_2 = c_2.a(ColorRes2.onError),
    val errorContainer: a_2 = c_2.a(ColorRes2.errorContainer),
    val onErrorContainer: a_2 = c_2.a(ColorRes2.onErrorContainer),
    val outline: a_2 = c_2.a(ColorRes2.outline),
    val outlineVariant: a_2 = c_2.a(ColorRes2.outlineVariant),
    val scrim: a_2 = c_2.a(ColorRes2.scrim),
)
