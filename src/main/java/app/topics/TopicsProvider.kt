package app.topics

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async

/**
 * Implementations hand results back as a ListenableFuture so Java callers can use them without
 * coroutines.
 */
abstract class TopicsProvider() {

    /**
     * Returns the topics for the app, given a request.
     */
    abstract fun getTopics(
        request: GetTopicsRequest
    ): ListenableFuture<GetTopicsResponse>

    /**
     * [TopicsProvider] that delegates to a platform [TopicsManager].
     */
    private class PlatformTopicsProvider(private val mTopicsManager: TopicsManager) : TopicsProvider() {

        override fun getTopics(
            request: GetTopicsRequest
        ): ListenableFuture<GetTopicsResponse> {
            // Each call starts a fresh scope on Dispatchers.Default that no lifecycle owns, so the
            // request runs off the caller's thread.
            return CoroutineScope(Dispatchers.Default).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object {
        /**
         * Returns a [TopicsProvider], or `null` when the platform topics API is
         * not available.
         *
         * @param context used to resolve the appropriate [TopicsProvider].
         */
        @JvmStatic
        fun getInstance(context: Context): TopicsProvider? {
            // TopicsManager.obtain returns null where the platform API is missing, so callers must
            // handle a null provider.
            return when (val topicsManager = TopicsManager.obtain(context)) {
                null -> null // indicates platform-based APIs are not available.
                else -> PlatformTopicsProvider(topicsManager)
            }
        }
    }
}

/**
 * The deferred's outcome as a ListenableFuture: its value, its failure or its cancellation.
 * Cancelling the future cancels the deferred.
 */
@OptIn(ExperimentalCoroutinesApi::class)
private fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        completer.addCancellationListener({ cancel() }, Runnable::run)
        "Deferred.asListenableFuture"
    }
