/*
 * Sealed dispatcher type whose subclasses must supply an immediate variant of themselves.
 */
package app.dispatch

import c5.H0_2
import c5.W_2

internal sealed class MainDispatcher : H0_2(), W_2 {
    abstract fun immediate(): MainDispatcher
}
