/*
 * Represents a group node in a vector drawing tree. It holds child nodes and draws them under its
 * own transform (pivot, translation, rotation, scale) and an optional clip path. Property setters
 * only mark the transform or clip as dirty and call invalidate; draw rebuilds the matrix and clip
 * path lazily on the next pass. insertChild installs changeHandler as each child's listener, so a
 * child's change first updates this group's color summary and then goes on to this group's own
 * listener. cacheable and color record whether everything seen so far paints with one solid color;
 * once cacheable turns false, nothing here sets it back to true.
 */
package app.graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.isUnspecified

class VGroup : VNode() {
    /**
     * Children are drawn in list order, so later children paint over earlier ones.
     */
    private val children = ArrayList<VNode>()
    /**
     * Created on the first clip update and reused afterwards.
     */
    private var clipPath: Path? = null
    /**
     * Stays null until the first draw, then is reset and refilled in place.
     */
    private var matrix: Matrix? = null
    override var listener: ((VNode) -> Unit)? = null

    var cacheable: Boolean = true
        private set
    var color: Color = Color.Unspecified
        private set

    /**
     * An empty list means no clipping.
     */
    var clipPathData: List<VPart> = EmptyPath
        set(value) {
            field = value
            clipDirty = true
            invalidate()
        }
    private var clipDirty = true

    /**
     * This group's cache is updated before forwarding, so a parent that reads this group's
     * cacheable and color sees the new values.
     */
    private val changeHandler: (VNode) -> Unit = { node: VNode ->
        onChildChanged(node)
        listener?.invoke(node)
    }

    var name: String = ""
        set(value) {
            field = value
            invalidate()
        }
    var rotation: Float = 0F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    var pivotX: Float = 0F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    var pivotY: Float = 0F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    var translationX: Float = 0F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    var translationY: Float = 0F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    var scaleX: Float = 1F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    var scaleY: Float = 1F
        set(value) {
            field = value
            transformDirty = true
            invalidate()
        }
    /**
     * Starts true so the first draw builds the matrix.
     */
    private var transformDirty = true
    val childCount: Int
        get() = children.size

    override fun draw(drawScope: DrawScope) {
        if (transformDirty) {
            updateMatrix()
            transformDirty = false
        }
        if (clipDirty) {
            updateClipPath()
            clipDirty = false
        }

        val state = drawScope.drawContext

        // The saved size is restored in finally together with the canvas restore, so a throwing
        // child cannot leave the transform, clip or size changed for nodes drawn later.
        val localSaveCount = state.size
        state.canvas.save()
        try {
            val canvas = state.transform
            if (matrix != null) {
                canvas.transform(matrix!!)
            }
            // clipPath can still exist after clipPathData becomes empty; hasClipPath then skips
            // the stale path.
            if (hasClipPath() && clipPath != null) {
                canvas.clipPath(clipPath!!)
            }
            for (i in 0 until childCount) {
                children[i].draw(drawScope)
            }
        } finally {
            state.canvas.restore()
            state.size = localSaveCount
        }
    }

    private fun hasClipPath() = clipPathData.isNotEmpty()

    private fun invalidateCache() {
        cacheable = false
        color = Color.Unspecified
    }

    /**
     * A null brush leaves the summary unchanged; any brush that is not a SolidColor, such as a
     * gradient, makes the group uncacheable.
     */
    private fun applyBrush(brush: Brush?) {
        if (!cacheable) return
        when (brush) {
            is SolidColor -> applyColor(brush.value)
            null -> {}
            else -> invalidateCache()
        }
    }

    /**
     * Example: with color unset, a red child sets color to red, a second red child changes
     * nothing, and a blue child (sameColor false) clears the cache. Unspecified colors are
     * ignored.
     */
    private fun applyColor(color: Color) {
        if (!cacheable) return
        val currentColor = this.color
        if (color.isUnspecified) return
        if (currentColor.isUnspecified) {
            this.color = color
        } else if (!sameColor(currentColor, color)) {
            invalidateCache()
        }
    }

    /**
     * Both fill and stroke count. A group child passes on its own summary, and an uncacheable
     * child makes this group uncacheable. Other node types leave the summary as it is.
     */
    private fun onChildChanged(child: VNode) {
        when (child) {
            is VPath -> {
                applyBrush(child.fill)
                applyBrush(child.stroke)
            }

            is VGroup -> {
                if (child.cacheable && cacheable) {
                    applyColor(child.color)
                } else {
                    invalidateCache()
                }
            }

            // TODO add here other types
        }
    }

    /**
     * When the data is empty nothing is rebuilt, and draw skips clipping.
     */
    private fun updateClipPath() {
        if (hasClipPath()) {
            if (clipPath == null) clipPath = Path()
            toPath(clipPathData, clipPath!!)
        }
    }

    /**
     * Scale and rotation act about the pivot, and translation is added afterwards. Example: pivot
     * (10,10) with scaleX 2 keeps (10,10) fixed and moves (20,10) to (30,10).
     */
    private fun updateMatrix() {
        val m: Matrix
        if (matrix == null) {
            matrix = Matrix()
            m = matrix!!
        } else {
            m = matrix!!
            m.reset()
        }
        m.translate(pivotX + translationX, pivotY + translationY)
        m.rotateZ(rotation)
        m.scale(scaleX, scaleY, 1f)
        m.translate(-pivotX, -pivotY)
    }

    /**
     * An index inside the list overwrites the child there, and any larger index appends
     * (childCount 2, index 5 ends up at index 2). A negative index reaches ArrayList.set, which
     * throws.
     */
    fun insertChild(index: Int, child: VNode) {
        if (index < childCount) {
            children[index] = child
        } else {
            children.add(child)
        }
        // The summary takes in the child's current colors before its listener is attached.
        onChildChanged(child)
        child.listener = changeHandler
        invalidate()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("VGroup: ").append(name)
        children.forEach {
            // The first child follows the name on the same line.
            sb.append("\t").append(it.toString()).append("\n")
        }
        return sb.toString()
    }
}
