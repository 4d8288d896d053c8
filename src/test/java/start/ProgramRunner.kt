package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): runs the phone or the Wear program under Robolectric, with the stand-in server.
 * Not a test: surefire's default includes skip it; it runs only when named with -Dtest=ProgramRunner#phone (or #wear).
 * -Dstart.activity=CLASS opens that activity instead of the launcher; -Dstart.extras=key=value,key2=value2 adds
 * string extras. Prints the texts on each screen it reaches and writes target/screenshots/<activity>.png.
 */
@RunWith(ProgramTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramRunner {
    companion object {
        @BeforeClass @JvmStatic
        fun startHost() {
            println("stand-in server: " + server.StandInServer.start())
            // before the Application is made: the app asks for Play services once, at its start
            PlayServicesHost.install()
        }
    }

    @Test
    fun phone() = run()

    @Test
    @Config(manifest = "wear/AndroidManifest.xml")
    fun wear() = run()

    private fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("application: " + app.javaClass.name)
        val name = System.getProperty("start.activity")
        var intent = if (name.isNullOrEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity in the manifest")
        } else Intent().setClassName(app, name)
        System.getProperty("start.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        // follow the activities each screen starts (launcher -> home), at most a few
        repeat(4) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            show(activity)
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component != null } ?: return
            println("-> started " + intent.component?.className)
        }
    }

    private fun settle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== " + activity.javaClass.name + (if (activity.isFinishing) " (finishing)" else ""))
        texts(root).forEach { println("   " + it) }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/" + activity.javaClass.simpleName + ".png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: " + file.path)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { composeTexts(it) }
}
