package app.base

import android.app.Application

/**
 * Root of the app's Application classes; BaseApplication builds the start-up on top of it.
 */
abstract class CoreApplication : Application()
