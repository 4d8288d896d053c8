/*
 * Starts stylus handwriting on a view by calling InputMethodManager.startStylusHandwriting through
 * one shared instance.
 */
package text.input;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class StylusHandwritingStarter {
    public static final StylusHandwritingStarter INSTANCE = new StylusHandwritingStarter();

    private StylusHandwritingStarter() {
    }

    public final void startHandwriting(InputMethodManager inputMethodManager, View view) {
        inputMethodManager.startStylusHandwriting(view);
    }
}
