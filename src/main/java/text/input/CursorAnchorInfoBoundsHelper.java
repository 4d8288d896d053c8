package text.input;

import android.view.inputmethod.CursorAnchorInfo;

import ui.geometry.Rect;
import ui.graphics.RectConverter;

public final class CursorAnchorInfoBoundsHelper {
    public static final CursorAnchorInfoBoundsHelper INSTANCE = new CursorAnchorInfoBoundsHelper();

    private CursorAnchorInfoBoundsHelper() {
    }

    /**
     * Uses one rectangle for both the editor and handwriting bounds, so the two areas always
     * match. Returns the same builder for chaining.
     */
    public static final CursorAnchorInfo.Builder applyEditorBounds(CursorAnchorInfo.Builder $this$applyEditorBounds, Rect editorBounds) {
        return $this$applyEditorBounds.setEditorBoundsInfo(EditorBoundsInfoFactory.createBuilder().setEditorBounds(RectConverter.toRectF(editorBounds)).setHandwritingBounds(RectConverter.toRectF(editorBounds)).build());
    }
}
