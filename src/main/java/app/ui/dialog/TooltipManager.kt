package app.ui.dialog

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.units.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.mibevel.lib.ColorRes
import P3.a_2
import P3.c_2
import P3.t_2
import P3.v_2
import P3.x_2

/**
 * Manages the tooltips in the app. It is responsible for creating, dismissing, and storing active
 * tooltips.
 */
object TooltipManager {

  /**
   * List of active tooltip balloons.
   */
  private val activeBalloons: MutableList<t_2> = mutableListOf()

  /**
   * Builds and returns a tooltip balloon bound to the given lifecycle owner.
   */
  private fun createBalloon(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    text: Int,
    onClick: a_2?,
    showCloseButton: Boolean,
    iconOnRight: Boolean
  ): t_2 {
    // Styling and animation settings are the same for every tooltip. Only text, click handler,
    // close button, icon side and lifecycle owner vary per call.
    return t_2.a_2.a1(
      t_2.a_2(context).n1(text).g1(200).o1(14f)
        .e1(false).h1(10)
        .W0(c_2.ALIGN_ANCHOR).X0(ColorRes.tooltipBackground)
        .m1(ColorRes.tooltipText)
        .Y0(getOvershootType(context = context)),
      getShakeType(context = context), 0L, 2, null
    ).b1(showCloseButton).c1(iconOnRight).f1(lifecycleOwner).apply {
      onClick?.let { V0(it) }
    }.a()
  }

  /**
   * Returns the overshoot type for the tooltip balloon animation.
   * If animations are enabled, the overshoot type is [v_2.OVERSHOOT] and if animations are
   * disabled, the overshoot type is [v_2.NONE].
   */
  private fun getOvershootType(context: Context): v_2 =
    if (AppUtils.areAnimationsEnabled(
        context = context
      )
    ) v_2.OVERSHOOT else v_2.NONE

  /**
   * Returns the shake type for the tooltip balloon.
   * If animations are enabled, the shake type is [x_2.SHAKE] and if animations are
   * disabled, the shake type is [x_2.NONE].
   */
  private fun getShakeType(context: Context): x_2 =
    if (AppUtils.areAnimationsEnabled(
        context = context
      )
    ) x_2.SHAKE else x_2.NONE

  /**
   * Dismisses a tooltip balloon and removes it from the active balloons list.
   */
  fun dismissBalloon(balloon: t_2?) {
    // Null is ignored. Removing a balloon that is no longer listed, for example one dismissed
    // twice, leaves the list unchanged.
    balloon?.let {
      it.M()
      activeBalloons.remove(element = it)
    }
  }

  /**
   * Dismisses all active tooltip balloons.
   */
  fun dismissAll() {
    // This is the same list, not a copy, so clear() empties activeBalloons once every balloon has
    // been dismissed.
    val balloons = activeBalloons
    balloons.forEach {
      it.M()
    }
    balloons.clear()
  }

  /**
   * Shows a tooltip balloon for a specific view.
   */
  fun showBalloon(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    forView: View,
    text: Int,
    onClick: a_2? = null,
    showCloseButton: Boolean = true,
    iconOnRight: Boolean = false
  ): t_2 {
    // It is anchored and tracked right away, so dismissAll can reach it.
    val balloon = createBalloon(
      context = context,
      lifecycleOwner = lifecycleOwner,
      text = text,
      onClick = onClick,
      showCloseButton = showCloseButton,
      iconOnRight = iconOnRight
    )
    // Anchor the balloon to the view
    t_2.M0(balloon, forView, 0, 0, 6, null)
    // Add the balloon to the active balloons list
    activeBalloons.add(balloon)

    return balloon
  }

  /**
   * Shows a tooltip balloon after a delay.
   *
   * This function creates a tooltip balloon using the provided parameters and, if a lifecycle
   * owner is given, shows it after the specified delay. The balloon is anchored to the provided
   * view and added to the active balloons list.
   */
  fun showBalloonAfter(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    forView: View,
    text: Int,
    onClick: a_2? = null,
    showCloseButton: Boolean = true,
    iconOnRight: Boolean = false,
    delayMillis: Long = 300L
  ): t_2 {
    val balloon = createBalloon(
      context = context,
      lifecycleOwner = lifecycleOwner,
      text = text,
      onClick = onClick,
      showCloseButton = showCloseButton,
      iconOnRight = iconOnRight
    )

    // With no lifecycle owner the balloon is never anchored or tracked here. The coroutine runs on
    // the main thread for the view work and is cancelled with the owner's lifecycle, so a
    // destroyed owner never anchors it.
    lifecycleOwner?.lifecycleScope?.launch(context = Dispatchers.Main) {
      delay(timeMillis = delayMillis)  // Delay the anchor
      // Anchor the balloon to the view
      t_2.M0(balloon, forView, 0, 0, 6, null)
      // Add the balloon to the active balloons list
      activeBalloons.add(element = balloon)
    }

    // The balloon is returned before it is anchored and listed, so dismissAll during the delay
    // does not reach it. The caller's handle is then the only way to dismiss it.
    return balloon
  }
}
