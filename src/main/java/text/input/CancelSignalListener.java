/*
 * Responds to cancellation of a CancellationSignal by calling HandwritingController.cancel with
 * null. The input handle passed in is not kept.
 */
package text.input;

import android.os.CancellationSignal;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public CancelSignalListener(InputHandle input) {
    }

    @Override // android.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        HandwritingController.cancel(null);
    }
}
