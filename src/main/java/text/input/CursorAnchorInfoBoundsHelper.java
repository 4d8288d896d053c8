/*
 * Sets the editor-bounds info of a CursorAnchorInfo.Builder from a Compose Rect.
 */
package text.input;

import android.view.inputmethod.CursorAnchorInfo;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.RectHelper_androidKt;

public final class CursorAnchorInfoBoundsHelper {
    public static final CursorAnchorInfoBoundsHelper INSTANCE = new CursorAnchorInfoBoundsHelper();

    private CursorAnchorInfoBoundsHelper() {
    }

    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder builder, Rect editorBounds) {
        // The same rectangle, converted to an Android RectF, is set as both the editor bounds and
        // the handwriting bounds. The builder passed in is returned for chaining.
        return builder.setEditorBoundsInfo(EditorBoundsInfoFactory.createBuilder().setEditorBounds(RectHelper_androidKt.toAndroidRectF(editorBounds)).setHandwritingBounds(RectHelper_androidKt.toAndroidRectF(editorBounds)).build());
    }
}
