/*
 * Creates a new, empty EditorBoundsInfo.Builder for the caller to fill.
 */
package text.input;

import android.view.inputmethod.EditorBoundsInfo;

public abstract class EditorBoundsInfoFactory {
    public static EditorBoundsInfo.Builder createBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
