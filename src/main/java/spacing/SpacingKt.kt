package spacing

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

private val spacing: Dp = 10.dp

fun getSpacing() = spacing

// Measures the content wider by the spacing on each side but reports the original width,
// so the merged semantics bounds reach beyond the drawn area
private val paddedModifier = Modifier
    .layout { measurable, constraints ->
        val spacing = getSpacing().roundToPx()
        // At 10dp and density 2, spacing is 20px, so the content is measured 40px wider.
        val border = spacing * 2
        val placeable = measurable.measure(constraints.offset(border, 0))
        layout(placeable.width - border, placeable.height) {
            // Shifting left by one spacing centres the wider content over the reported width.
            placeable.place(-spacing, 0)
        }
    }
    .semantics(mergeDescendants = true) {}
    .padding(horizontal = spacing)


fun getPaddedModifier() = paddedModifier
