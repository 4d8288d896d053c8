/*
 * Slides a cyclist image across a full-width box, switching between riding and resting drawables.
 * The box records its own width into state, and a coroutine keyed on that width drives one
 * Animatable that holds the image's x offset in dp. After one ride off the right edge, it either
 * reports completion or loops: enter from the left, stop at the centre, rest, then ride off again.
 */
package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.AppTheme
import kotlinx.coroutines.delay
import kotlin.random.Random

@Composable
fun CyclistAnimation(
    modifier: Modifier = Modifier,
    animate: Boolean = true,
    onFinished: (() -> Unit)? = null
) {
    // Measured box width in dp. It is 0 until the first layout pass, so the effect first runs with
    // zero width.
    var offset by remember { mutableStateOf(0.dp) }
    // When true, the mirrored drawables are used. It starts random and is inverted at the start of
    // each loop pass.
    var rotor by remember { mutableStateOf(Random.nextBoolean()) }

    val density = LocalDensity.current

    val offEnd = AppTheme.spacing.medium.value
    val rotorSize = 92.dp

    // Fully hidden past the left edge, one image width to the left of zero.
    val offStart = -rotorSize.value
    val animatable = remember { Animatable(offStart) }

    // Selects the riding drawable when true and the resting one when false. It is keyed on the
    // width, so it resets to resting whenever the width changes.
    var step by remember(offset) { mutableStateOf(false) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Converts the pixel width to dp so it matches the units the animatable uses.
                offset = with(density) { it.size.width.toDp() }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Restarts the whole sequence whenever the measured width changes.
        LaunchedEffect(key1 = offset) {

            animatable.stop()

            // Just beyond the right edge, and the position centred in the available width
            val offRight = rotorSize.value + offset.value
            // This is the left edge that centres the image. For example, with a width of 360: (360
            // - 92) / 2 = 134, so the image spans 134 to 226, and offRight is 452.
            val center = (offset.value - rotorSize.value) / 2

            suspend fun start() = animatable.snapTo(offStart)
            suspend fun end() = animatable.animateTo(
                targetValue = offRight,
                animationSpec = tween(
                    durationMillis = 1500,
                    easing = FastOutLinearInEasing
                )
            )

            // Opening pose: resting at the small left inset for 1.5 s before riding away.
            animatable.snapTo(offEnd)

            delay(1500)
            step = true

            end()

            // With animation off, the single ride-out is the whole sequence, and the callback
            // fires once the image is off screen.
            if (!animate) {
                onFinished?.invoke()
                return@LaunchedEffect
            }

            while (true) {

                rotor = !rotor
                step = true

                animatable.animateTo(
                    targetValue = offRight,
                    animationSpec = tween(
                        durationMillis = 1500,
                        easing = LinearEasing
                    )
                )

                // Jumps back past the left edge so the next approach enters from outside the box.
                start()

                animatable.animateTo(
                    targetValue = center,
                    animationSpec = tween(
                        durationMillis = 1500,
                        easing = LinearOutSlowInEasing
                    )
                )

                step = false

                delay(1500)

                step = true

                end()

                start()
            }
        }

        Image(
            painter = painterResource(
                id = if (step) {
                    if (rotor) {
                        R.drawable.cyclist_riding_flipped
                    } else {
                        R.drawable.cyclist_riding
                    }
                } else {
                    if (rotor) {
                        R.drawable.cyclist_resting_flipped
                    } else {
                        R.drawable.cyclist_resting
                    }
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(rotorSize)
                .offset(x = animatable.value.dp)
        )
    }
}
