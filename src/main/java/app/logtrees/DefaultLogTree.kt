package app.logtrees

import logging.Logger
import timber.log.Timber

/**
 * Writes to android.util.Log. The tag is the simple name of the class that called [Logger],
 * not of the logger itself.
 */
class DefaultLogTree : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String? {
        val stack = Throwable().stackTrace
        val last = stack.indexOfLast { it.className == Logger::class.java.name }
        return super.createStackElementTag(if (last in 0 until stack.size - 1) stack[last + 1] else element)
    }
}
