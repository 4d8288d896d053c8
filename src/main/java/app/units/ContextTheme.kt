package app.units

import android.content.Context
import android.util.TypedValue

fun Context.resolveThemeData(attr: Int): Int {// - resolve a theme attribute and return its raw data
    val typedRes = TypedValue()

    // If the attribute does not resolve, data keeps the fresh TypedValue's 0.
    theme.resolveAttribute(attr, typedRes, true)

    return typedRes.data
}
