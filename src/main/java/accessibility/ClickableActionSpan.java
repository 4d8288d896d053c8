/*
 * A clickable text span that runs a stored accessibility action on a node when tapped. It puts its
 * span id into the extras bundle under a fixed key, so the action handler can tell which span in
 * the text was clicked.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClickableActionSpan extends ClickableSpan {

    private final int spanId;
    private final int actionCode;
    private final AccessibilityNodeInfoCompat actionHandler;

    public ClickableActionSpan(int spanId, AccessibilityNodeInfoCompat actionHandler, int actionCode){
        this.spanId = spanId;
        this.actionHandler = actionHandler;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View view) {
        Bundle extras = new Bundle();
        extras.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        actionHandler.performAction(actionCode, extras);
    }
}
