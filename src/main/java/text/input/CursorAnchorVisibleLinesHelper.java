/*
 * Adds the bounds of every text line within a visible rectangle to a CursorAnchorInfo.Builder and
 * returns the same builder.
 */
package text.input;

import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.TextLayoutResult;

public final class CursorAnchorVisibleLinesHelper {
    public static final CursorAnchorVisibleLinesHelper INSTANCE = new CursorAnchorVisibleLinesHelper();

    private CursorAnchorVisibleLinesHelper() {
    }

    public static final CursorAnchorInfo.Builder addVisibleLines(CursorAnchorInfo.Builder builder, TextLayoutResult layout, Rect visibleBounds) {
        if (!visibleBounds.isEmpty()) {
            int first = layout.getLineForVerticalPosition(visibleBounds.getTop());
            int last = layout.getLineForVerticalPosition(visibleBounds.getBottom());
            if (first <= last) {
                while (true) {
                    builder.addVisibleLineBounds(layout.getLineLeft(first), layout.getLineTop(first), layout.getLineRight(first), layout.getLineBottom(first));
                    if (first == last) {
                        break;
                    }
                    first++;
                }
            }
        }
        return builder;
    }
}
