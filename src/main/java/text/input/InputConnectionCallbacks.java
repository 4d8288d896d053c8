/*
 * Declares the callbacks an input connection uses to report batch-edit end, cursor anchor info,
 * disconnection, extracted text and selection updates, plus a query for whether it is active.
 */
package text.input;

import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;

public interface InputConnectionCallbacks {
    void onBatchEditEnd();

    void onCursorAnchorInfo(CursorAnchorInfo cursorAnchorInfo);

    void onDisconnect();

    void onExtractedText(int token, ExtractedText extractedText);

    void onSelectionUpdate(int newSelStart, int newSelEnd, int composingSpanStart, int composingSpanEnd);

    boolean isActive();
}
