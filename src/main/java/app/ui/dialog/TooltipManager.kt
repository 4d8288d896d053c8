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
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.IconGravity
import com.skydoves.balloon.OnBalloonClickListener

/**
 * Manages the tooltips in the app. It is responsible for creating, dismissing, and storing active
 * tooltips.
 */
object TooltipManager {

  /**
   * List of active tooltip balloons.
   */
  private val activeBalloons: MutableList<Balloon> = mutableListOf()

  /**
   * Builds and returns a tooltip balloon bound to the given lifecycle owner.
   */
  private fun createBalloon(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    text: Int,
    onClick: OnBalloonClickListener?,
    showCloseButton: Boolean,
    iconOnRight: Boolean
  ): Balloon {
    // Styling and animation settings are the same for every tooltip. Only text, click handler,
    // close button, icon side and lifecycle owner vary per call.
    // With the close button, a tap on the balloon closes it; without it, only dismissBalloon,
    // dismissAll or the end of the owner's lifecycle does.
    return Balloon.Builder(context).setTextResource(text).setMaxWidth(200).setTextSize(14f)
        .setDismissWhenTouchOutside(false).setPadding(10)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR).setBackgroundColorResource(ColorRes.tooltipBackground)
        .setTextColorResource(ColorRes.tooltipText)
        .setBalloonAnimation(getOvershootType(context = context))
      .setBalloonHighlightAnimation(getShakeType(context = context))
    .apply {
      if (showCloseButton) setIconDrawableResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
    .setIconGravity(if (iconOnRight) IconGravity.END else IconGravity.START)
    .setDismissWhenClicked(showCloseButton).setLifecycleOwner(lifecycleOwner).apply {
      onClick?.let { setOnBalloonClickListener(it) }
    }.build().also { balloon ->
      // Drop the balloon from the active list however it is closed.
      balloon.setOnBalloonDismissListener { activeBalloons.remove(element = balloon) }
    }
  }

  /**
   * Returns the overshoot type for the tooltip balloon animation.
   * If animations are enabled, the overshoot type is [BalloonAnimation.OVERSHOOT] and if animations are
   * disabled, the overshoot type is [BalloonAnimation.NONE].
   */
  private fun getOvershootType(context: Context): BalloonAnimation =
    if (AppUtils.areAnimationsEnabled(
        context = context
      )
    ) BalloonAnimation.OVERSHOOT else BalloonAnimation.NONE

  /**
   * Returns the shake type for the tooltip balloon.
   * If animations are enabled, the shake type is [BalloonHighlightAnimation.SHAKE] and if animations are
   * disabled, the shake type is [BalloonHighlightAnimation.NONE].
   */
  private fun getShakeType(context: Context): BalloonHighlightAnimation =
    if (AppUtils.areAnimationsEnabled(
        context = context
      )
    ) BalloonHighlightAnimation.SHAKE else BalloonHighlightAnimation.NONE

  /**
   * Dismisses a tooltip balloon and removes it from the active balloons list.
   */
  fun dismissBalloon(balloon: Balloon?) {
    // Null is ignored. Removing a balloon that is no longer listed, for example one dismissed
    // twice, leaves the list unchanged.
    balloon?.let {
      it.dismiss()
      activeBalloons.remove(element = it)
    }
  }

  /**
   * Dismisses all active tooltip balloons.
   */
  fun dismissAll() {
    // This is a copy, since dismissing a balloon removes it from activeBalloons; clear() then
    // empties activeBalloons once every balloon has been dismissed.
    val balloons = activeBalloons.toList()
    balloons.forEach {
      it.dismiss()
    }
    activeBalloons.clear()
  }

  /**
   * Shows a tooltip balloon for a specific view.
   */
  fun showBalloon(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    forView: View,
    text: Int,
    onClick: OnBalloonClickListener? = null,
    showCloseButton: Boolean = true,
    iconOnRight: Boolean = false
  ): Balloon {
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
    balloon.showAlignBottom(forView)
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
    onClick: OnBalloonClickListener? = null,
    showCloseButton: Boolean = true,
    iconOnRight: Boolean = false,
    delayMillis: Long = 300L
  ): Balloon {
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
      balloon.showAlignBottom(forView)
      // Add the balloon to the active balloons list
      activeBalloons.add(element = balloon)
    }

    // The balloon is returned before it is anchored and listed, so dismissAll during the delay
    // does not reach it. The caller's handle is then the only way to dismiss it.
    return balloon
  }
}
