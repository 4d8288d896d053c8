package app.ui.compose

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What a rider does on a screen of list rows: waits for the screen to settle (the requests run on
 * background threads, their answers come back to the main thread), reads its texts and taps a row
 * by its text, as the Compose rows (ListSetting, ListSettingSwitch, ...) and plain views offer it.
 */
object Screen {

    /**
     * Runs the main thread (frames included) until the condition holds, for at most 20 s of real
     * time (Instant, which Robolectric's clock does not replace): the answers come from other
     * threads, which a loaded machine runs late.
     */
    fun until(what: String, condition: () -> Boolean) {
        val deadline = Instant.now().plusSeconds(20)
        while (Instant.now().isBefore(deadline)) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        if (condition()) return
        throw AssertionError("Timed out waiting for: $what")
    }

    /** Runs the main thread, a 16 ms step of the clock at a time, until [value] gives something (200 steps at most), and returns it. */
    fun <T> await(value: () -> T?): T {
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); value()?.let { return it }; Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    /** Builds the screen [from] started last for a result, as the system would, with its request code. */
    fun <T : Activity> opened(from: Activity, clazz: Class<T>): Pair<T, Int> {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(clazz.name, started.intent.component!!.className)
        return Robolectric.buildActivity(clazz, started.intent).setup().get() to started.requestCode
    }

    /** Hands the finished screen's result to the one that started it. */
    fun answer(parent: Activity, requestCode: Int, child: Activity) {
        assertEquals(true, child.isFinishing)
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        settle()
    }

    /** A rider's touch at (x, y) of the view: a finger down and, 50 ms later, up. */
    fun touch(view: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }

    /** The texts shown by the activity's window and by the dialog on top, if any. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView) +
        (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it) } ?: emptyList())

    fun texts(dialog: Dialog): List<String> = texts(dialog.window!!.decorView)

    /** Waits for a clickable row showing the text (in the activity or in its dialog) and taps it. */
    fun tap(activity: Activity, text: String) {
        var click: (() -> Unit)? = null
        until("a row '$text' to tap") {
            click = clickable(activity.window.decorView, text)
                ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { clickable(it.window!!.decorView, text) }
            click != null
        }
        click!!()
        settle()
    }

    /** Whether the switch row showing the text is on. */
    fun isOn(activity: Activity, text: String): Boolean {
        var state: ToggleableState? = null
        until("a switch '$text'") {
            state = rows(activity.window.decorView).firstNotNullOfOrNull { node ->
                node.config.getOrNull(SemanticsProperties.ToggleableState)?.takeIf { text in nodeTextsOf(node) }
            }
            state != null
        }
        return state == ToggleableState.On
    }

    /** Every (unmerged) semantics node of the Compose views under the view, laid out first. */
    fun nodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> allNodes(laidOut(view).semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The views of the type under the view, the view itself included. */
    fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), type) } } ?: emptyList())

    /** The clickable (unmerged) nodes under the view that hold a node whose text contains [part]. */
    fun rowsShowing(view: View, part: String): List<SemanticsNode> {
        val all = nodes(view)
        val showing = all.filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.contains(part) } == true }
        return all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .filter { row -> showing.any { shown -> generateSequence(shown) { it.parent }.any { it.id == row.id } } }
    }

    /** The merged rows of the Compose views under the view. */
    private fun rows(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> allNodes(laidOut(view).semanticsOwner.rootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    private fun nodeTextsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> nodeTexts(laidOut(view).semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lazy lists compose their rows while they are measured, which the view system does when it
     * draws; Robolectric does not draw, so the layout pass is run here before the rows are read.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun laidOut(root: ViewRootForTest): ViewRootForTest = root.apply { measureAndLayoutForTest() }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { nodeTexts(it) }

    private fun clickable(view: View, text: String): (() -> Unit)? = when {
        view.visibility != View.VISIBLE -> null
        view is ViewRootForTest -> clickableNode(laidOut(view).semanticsOwner.rootSemanticsNode, text)
        view is TextView && view.text?.toString() == text && view.isEnabled && view.hasOnClickListeners() -> { { view.performClick() } }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it), text) }
        else -> null
    }

    /** In the merged tree a row's texts and its click action sit on one node. */
    private fun clickableNode(node: SemanticsNode, text: String): (() -> Unit)? {
        val action = node.config.getOrNull(SemanticsActions.OnClick)?.action
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
        if (action != null && text in texts) return { action() }
        return node.children.firstNotNullOfOrNull { clickableNode(it, text) }
    }
}
