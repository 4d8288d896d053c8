// Stand-in for the Wear OS data layer (play-services-wearable): the PendingResult the GoogleApiClient
// based APIs return. WearableBus answers at once, so the result is always ready; a result callback
// still runs in a later main-looper turn, as with the library.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import java.util.concurrent.TimeUnit;

final class BusPendingResult<R extends Result> extends PendingResult<R> {
    private final R result;
    private volatile boolean canceled;

    BusPendingResult(R result) {
        this.result = result;
    }

    @Override
    public R await() {
        return result;
    }

    @Override
    public R await(long time, TimeUnit unit) {
        return result;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        WearableBus.post(() -> {
            if (!canceled) {
                callback.onResult(result);
            }
        });
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
