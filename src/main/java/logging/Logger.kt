package logging

import timber.log.Timber

/**
 * The app's one logger. Every call goes to the trees planted through [plant]; the application
 * plants a DefaultLogTree at start, and until then messages are dropped. With args the message
 * is a format string (String.format), as in Timber.
 */
object Logger {

    @JvmStatic
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun debug(t: Throwable?, message: String?, vararg args: Any?) = Timber.d(t, message, *args)

    @JvmStatic
    fun debug(t: Throwable?) = Timber.d(t)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(t: Throwable?, message: String?, vararg args: Any?) = Timber.i(t, message, *args)

    @JvmStatic
    fun info(t: Throwable?) = Timber.i(t)

    @JvmStatic
    fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun warn(t: Throwable?) = Timber.w(t)

    @JvmStatic
    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun error(t: Throwable?) = Timber.e(t)
}
