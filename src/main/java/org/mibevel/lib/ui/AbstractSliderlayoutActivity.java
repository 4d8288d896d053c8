package org.mibevel.lib.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.imaging.DimensionUtils;
import logging.Logger;

/**
 * Ein Sliderlayout ist ein Layout auf der linken Seite des Bildschirms,
 * das per Berührung ein- oder ausgefahren werden kann und nach dem
 * Ausfahren nach einigen Sekunden automatisch wieder einfährt.<p>
 * Die ID des Sliderlayouts muss mit {@link #setSliderlayoutId(int)}
 * vor {@link #onResume()} gesetzt werden.
 * </p>
 */
public abstract class AbstractSliderlayoutActivity extends BaseActivity implements View.OnTouchListener {

    /** ID des Elements, das ein- und ausgefahren wird. */
    private int sliderlayoutId;

    /** Ob das Sliderlayout beim aktuellen Touch ausgefahren wurde. */
    private boolean touchActive;
    /** Linker Margin, wenn das Sliderlayout eingefahren ist. */
    private int hiddenMargin = -306;
    /** Linker Margin, wenn das Sliderlayout ausgefahren ist. */
    private int shownMargin = 10;
    /** Ob das Sliderlayout nach dem Ausfahren automatisch wieder einfährt. */
    private boolean autoHideEnabled = true;
    /** Für das verzögerte Einfahren. */
    private Handler handler;


    /**
     * Animation durch Veränderung auf der LegendMargin, sodass seitlich
     * platzierte Inhalte sich nach vorn / nach hinten (raus / rein)
     * bewegen bzw. sichtbar / unsichtbar werden.
     */
    protected void animateLegendMargin(final int lowerValue, final int upperValue) {
        // ObjectAnimator finds the "legendMargin" property through setLegendMargin(int) on this
        // activity, so renaming that setter stops the animation without any error. The value runs
        // from lowerValue to upperValue, which is why hiding passes the shown margin first.
        ObjectAnimator.ofInt(this, "legendMargin", lowerValue, upperValue).start();
    }

    private void cancelAutoHide() {
        // Removes every pending callback on this handler, including any scheduled hide. The
        // handler is null until onCreate has run.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private View getSliderlayout() {
        // Null when the ID is not found in the current layout; every caller checks for that.
        return findViewById(sliderlayoutId);
    }

    private void hideSlider() {
        animateLegendMargin(shownMargin, hiddenMargin);
    }

    private void scheduleAutoHide(final long delayMillis) {
        // Nothing is posted when auto-hide is off, the delay is zero or negative, or onCreate has
        // not yet created the handler.
        if (autoHideEnabled && delayMillis > 0 && handler != null)
            handler.postDelayed(this::hideSlider, delayMillis);
    }

    /**
     * Ein-/Ausfahren des Sliderlayouts.
     */
    public void setSliderRetracted(final View view, final boolean retracted) {
        // true retracts the slider and drops any pending hide; false expands it and retracts it
        // again after 4000 ms.
        if (retracted) {
            animateLegendMargin(shownMargin, hiddenMargin);
            cancelAutoHide();
        } else {
            animateLegendMargin(hiddenMargin, shownMargin);
            // Einmal 4 Sekunden ausgefahren, dann Rückzug
            scheduleAutoHide(4000L);
        }
    }

    /**
     * Setzt die ID des Sliderlayouts; muss vor onResume() aufgerufen werden.
     */
    public void setSliderlayoutId(final int sliderlayoutId) {
        this.sliderlayoutId = sliderlayoutId;
    }

    /**
     * Fährt das Sliderlayout aus und nach delayMillis wieder ein.
     */
    public void showSliderTemporarily(final long delayMillis) {
        // Cancelled first so an earlier pending hide cannot retract the slider before the new
        // delay has passed.
        cancelAutoHide();

        animateLegendMargin(hiddenMargin, shownMargin);

        scheduleAutoHide(delayMillis);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so hideSlider runs on the UI thread, where the animator and
        // layout changes must run.
        handler = new Handler(getMainLooper());
        touchActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending hide so it cannot animate this activity after it is destroyed.
        cancelAutoHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final View v = getSliderlayout();
        if (v != null) {
            // Leaves 34dp of the slider visible as a handle. Example: width 300px with 34dp = 68px
            // gives -232. This assumes a fixed pixel width, since MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2) would be used as is.
            hiddenMargin = -1 * v.getLayoutParams().width + DimensionUtils.dpToPx(getApplicationContext(), 34);
            shownMargin = DimensionUtils.dpToPx(getApplicationContext(), 10);

            if (autoHideEnabled) {
                // Einige Sekunden ausgefahren zeigen und dann einfahren
                cancelAutoHide();
                setLegendMargin(shownMargin);
                scheduleAutoHide(4000L);
            } else {
                setLegendMargin(hiddenMargin);
            }
            v.setOnTouchListener(this);
        } else {
            Logger.error("No ID for Sliderlayout set - Please use setSliderlayoutId()");
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ausfahren, wenn das Sliderlayout eingefahren ist
                if (view.getLeft() < hiddenMargin + 10) {
                    setSliderRetracted(view, false);
                    // Marks that this touch already expanded the slider, so the matching ACTION_UP
                    // does not retract it.
                    touchActive = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchActive) {
                    touchActive = false;
                    break;
                }
                // einfahren, wenn das Sliderlayout ausgefahren ist
                if (view.getLeft() > 0) {
                    setSliderRetracted(view, true);
                }
                break;
        }
        // Consuming ACTION_DOWN is needed for this view to receive the later ACTION_UP. Views
        // beneath never get these events.
        return true;
    }

    protected void setLegendMargin(final int leftMargin) {
        final View sl = getSliderlayout();
        // Without MarginLayoutParams from the parent, this call has no effect.
        if (sl != null && sl.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)sl.getLayoutParams()).leftMargin = leftMargin;
            // Changing the params field alone does not trigger a new layout pass.
            sl.requestLayout();
        }
    }
}
