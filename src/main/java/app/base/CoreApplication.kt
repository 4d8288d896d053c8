package app.base

import android.app.Application
import androidx.work.Configuration

/**
 * Root of the app's Application classes; BaseApplication builds the start-up on top of it. It hands
 * WorkManager its configuration, so WorkManager starts on first use (the start-up work is enqueued
 * from onCreate) and runs work in the app's main process, the one named after the package.
 */
abstract class CoreApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()
}
