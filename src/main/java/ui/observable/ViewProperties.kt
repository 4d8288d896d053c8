package ui.observable

import android.view.View

// Property that invalidates the receiving view whenever its value changes
@Suppress("unused")
fun View.observeView(value: Any?): InvalidatingProperty<Any?> {
    // Change is judged by equals(), so mutating an object and reassigning the same one does not
    // redraw.
    return InvalidatingProperty<Any?>(value) {
        invalidate()
    }
}
