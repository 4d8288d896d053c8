/*
 * Routes handwriting gesture requests for a TextNode to the shared HandwritingController and
 * reports the integer result to the caller's consumer. The consumer runs on the given executor
 * when one is supplied. Preview requests are passed through and return false when there is no
 * node.
 */
package text.input;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import androidx.compose.ui.platform.ViewConfiguration;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

import R4.l_2;
import text.mapping.OffsetMapping;
import text.node.TextNode;

final class HandwritingGestureDispatcher {
    public static final HandwritingGestureDispatcher INSTANCE = new HandwritingGestureDispatcher();

    private static final void acceptResult$lambda$0(IntConsumer $consumer, int $result) {
        $consumer.accept($result);
    }

    private HandwritingGestureDispatcher() {
    }

    public final void performHandwritingGesture(TextNode $this$performHandwritingGesture, OffsetMapping offsetMapping, HandwritingGesture gesture, ViewConfiguration viewConfiguration, Executor executor, IntConsumer consumer, l_2 onPerformGesture) {
        // This value is reported unchanged when no node is given, so the consumer is still called.
        int result = 3;
        if ($this$performHandwritingGesture != null) {
            result = HandwritingController.INSTANCE.performHandwritingGesture($this$performHandwritingGesture, offsetMapping, gesture, viewConfiguration, onPerformGesture);
        }
        // With no consumer the gesture still runs, but its result is dropped.
        if (consumer == null) {
            return;
        }
        if (executor != null) {
            // The result is copied into a local that the lambda can capture, and the consumer then
            // runs on the executor instead of the calling thread.
            int r = result;
            executor.execute(() -> HandwritingGestureDispatcher.acceptResult$lambda$0(consumer, r));
            return;
        }
        consumer.accept(result);
    }

    public final boolean previewHandwritingGesture(TextNode $this$previewHandwritingGesture, OffsetMapping offsetMapping, PreviewableHandwritingGesture gesture, CancellationSignal cancellationSignal) {
        if ($this$previewHandwritingGesture == null) {
            return false;
        }
        return HandwritingController.INSTANCE.previewHandwritingGesture($this$previewHandwritingGesture, offsetMapping, gesture, cancellationSignal);
    }
}
