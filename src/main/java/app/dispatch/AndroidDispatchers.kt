/*
 * Builds dispatchers backed by Android handlers, preferring asynchronous handlers for the main
 * looper. On API 28 and later the async handler comes from a static factory; earlier, a
 * three-argument constructor is looked up by reflection, with a plain handler as fallback.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object AndroidDispatchers {

    fun createDispatcher(handler: Handler, name: String?): MainDispatcher =
        HandlerDispatcher(handler, name)

    /**
     * Null when any step of building it throws, so callers must handle its absence.
     */
    @JvmField
    val Main: MainDispatcher? =
        runCatching { HandlerDispatcher(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler = when {
        !async -> Handler(looper)
        Build.VERSION.SDK_INT >= 28 -> Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        ).invoke(null, looper) as Handler
        else -> {
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
            } catch (_: NoSuchMethodException) {
                null
            }

            // The trailing true asks for asynchronous messages, and null leaves the handler
            // without a callback.
            if (constructor != null) constructor.newInstance(looper, null, true) else Handler(looper)
        }
    }

}
