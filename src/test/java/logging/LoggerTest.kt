/*
 * Checks that the application plants the default Timber tree and that each Logger level reaches
 * Android's log under the calling class's name as tag, with format arguments applied, for example
 * "%d waypoints" with 3 giving "3 waypoints".
 */
package logging

import android.util.Log
import app.logtrees.DefaultLogTree
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    @Test
    fun applicationPlantsTheDefaultTreeAndEveryLevelReachesLogUnderTheCallersName() {
        // Getting the application creates it, which must have planted the default tree.
        RuntimeEnvironment.getApplication()
        assertTrue(Timber.forest().any { it is DefaultLogTree })
        ShadowLog.clear()

        Logger.debug("%d waypoints", 3)
        Logger.info("route ready")
        Logger.warn(RuntimeException("timeout"), "no fix for %ds", 12)
        Logger.error(IllegalStateException("broken"))

        // Timber's forest outlives one test's application, so a tree may be planted more than once here
        val logs = ShadowLog.getLogsForTag("LoggerTest").map { it.type to it.msg.lineSequence().first() }.distinct()
        assertEquals(listOf(
            Log.DEBUG to "3 waypoints",
            Log.INFO to "route ready",
            Log.WARN to "no fix for 12s",
            Log.ERROR to "java.lang.IllegalStateException: broken"
        ), logs)
    }
}
