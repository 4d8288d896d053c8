/*
 * Holds an X and a Y scale, both 1.0 until code in this package or a subclass changes them,
 * together with the animator update listener given to the constructor.
 */
package app.animation;

import android.animation.ValueAnimator;

public class AnimatedScale {
  private ValueAnimator.AnimatorUpdateListener listener;
  protected float scaleX = 1.0F;
  protected float scaleY = 1.0F;

  public AnimatedScale(ValueAnimator.AnimatorUpdateListener listener) {
    this.listener = listener;
  }

  public float getScaleX() {
    return scaleX;
  }

  public float getScaleY() {
    return scaleY;
  }
}
