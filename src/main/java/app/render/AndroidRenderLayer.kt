/*
 * Wraps an Android RenderNode as a drawing layer. Most setters store the value in a field and
 * forward it to the node, and the getters return the stored copies. L records drawing into the
 * node: it points the canvas holder at the node's recording canvas, fills the draw scope's context
 * with density, direction, layer, size and canvas, runs the block, and restores the previous
 * canvas. J replays the recording onto a target canvas. Clipping depends on the visible flag and
 * whether an outline exists, and the compositing layer setup depends on the strategy, blend mode
 * and color filter.
 */
package app.render

import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RenderNode
import android.os.Build
import androidx.annotation.RequiresApi
import k0.V1_2
import k0.d0_2
import k0.o0_2
import k0.p0_2
import k0.w0_2
import k0.x0_2
import k0.y0_2
import app.render.T_2
import app.render.b_2
import app.render.c_2
import app.render.e_2

/**
 * RenderNode is only available from API 29.
 */
@RequiresApi(Build.VERSION_CODES.Q)
class AndroidRenderLayer(
    private val layerId: Long,
    private val canvasHolder: p0_2 = p0_2(),
    private val drawScope: m0.a_2 = m0.a_2(),
) : e_2 {

    /**
     * Set through v and read through c; here it only enables clipping in updateClipState.
     */
    private var visible = false
    /**
     * Holds the clip values last pushed to the node, so updateClipState calls the node only when a
     * value changes.
     */
    private var clipToBoundsApplied = false
    private var clipToOutlineApplied = false
    private var hasOutline = false

    /**
     * The string is the node's debug name.
     */
    private val renderNode = RenderNode("graphicsLayer")

    /**
     * Stored by B and handed to the draw context in L.
     */
    private var size = j0.m_2.b.b()

    /**
     * Set through K and cleared after each recording in L.
     */
    private var dirty = true

    private var paint: Paint? = null
    private var matrix: Matrix? = null

    private var alpha = 1f
    private var blendMode = d0_2.a.B()
    private var pivot = j0.g_2.b.b()
    private var scaleX = 1f
    private var scaleY = 1f
    private var ambientShadowColor = w0_2.b.a()
    private var spotShadowColor = w0_2.b.a()
    private var cameraDistance = 8f
    private var colorFilter: x0_2? = null
    private var compositingStrategy = b_2.a.a()

    private var translationX = 0f
    private var translationY = 0f
    private var elevation = 0f
    private var rotationX = 0f
    private var rotationY = 0f
    private var rotationZ = 0f

    init {
        // Starts unclipped, matching both applied flags being false.
        renderNode.setClipToBounds(false)
        applyLayerType(renderNode, b_2.a.a())
    }

    override fun a(): Float = alpha

    override fun b(alpha: Float) {
        this.alpha = alpha
        renderNode.setAlpha(alpha)
    }

    override fun p(): Int = blendMode

    override fun A(): Int = compositingStrategy

    override fun N(compositingStrategy: Int) {
        this.compositingStrategy = compositingStrategy
        updateLayerType()
    }

    override fun M(pivot: Long) {
        this.pivot = pivot
        // When the check on the packed pivot passes, the node falls back to its default pivot;
        // otherwise both unpacked components are set explicitly.
        if (j0.h_2.d(pivot)) {
            renderNode.resetPivot()
        } else {
            renderNode.setPivotX(j0.g_2.m(pivot))
            renderNode.setPivotY(j0.g_2.n(pivot))
        }
    }

    override fun y(): Float = scaleX

    override fun f(scaleX: Float) {
        this.scaleX = scaleX
        renderNode.setScaleX(scaleX)
    }

    override fun G(): Float = scaleY

    override fun l(scaleY: Float) {
        this.scaleY = scaleY
        renderNode.setScaleY(scaleY)
    }

    override fun F(): Long = ambientShadowColor

    override fun t(color: Long) {
        ambientShadowColor = color
        renderNode.setAmbientShadowColor(y0_2.k(color))
    }

    override fun H(): Long = spotShadowColor

    override fun w(color: Long) {
        spotShadowColor = color
        renderNode.setSpotShadowColor(y0_2.k(color))
    }

    override fun u(): Float = cameraDistance

    override fun g(cameraDistance: Float) {
        this.cameraDistance = cameraDistance
        renderNode.setCameraDistance(cameraDistance)
    }

    override fun n(): x0_2? = colorFilter

    override fun x(): V1_2? = null

    override fun j(renderEffect: V1_2?) {
        // The effect is applied only on API 31 and above; on older versions the call does nothing,
        // and the value is not stored.
        if (Build.VERSION.SDK_INT >= 31) {
            T_2.a.a(renderNode, renderEffect)
        }
    }

    override fun K(dirty: Boolean) {
        this.dirty = dirty
    }

    override fun B(x: Int, y: Int, size: Long) {
        // The right and bottom edges are x and y plus the two values unpacked from size; for
        // example, x 10, y 20 and values 100 and 50 give (10, 20, 110, 70).
        renderNode.setPosition(
            x,
            y,
            U0.t_2.g(size) + x,
            U0.t_2.f(size) + y,
        )
        this.size = U0.u_2.c(size)
    }

    override fun D(): Float = translationX

    override fun m(translationX: Float) {
        this.translationX = translationX
        renderNode.setTranslationX(translationX)
    }

    override fun C(): Float = translationY

    override fun d(translationY: Float) {
        this.translationY = translationY
        renderNode.setTranslationY(translationY)
    }

    override fun O(): Float = elevation

    override fun z(elevation: Float) {
        this.elevation = elevation
        renderNode.setElevation(elevation)
    }

    override fun E(): Float = rotationX

    override fun h(rotationX: Float) {
        this.rotationX = rotationX
        renderNode.setRotationX(rotationX)
    }

    override fun q(): Float = rotationY

    override fun i(rotationY: Float) {
        this.rotationY = rotationY
        renderNode.setRotationY(rotationY)
    }

    override fun r(): Float = rotationZ

    override fun k(rotationZ: Float) {
        this.rotationZ = rotationZ
        renderNode.setRotationZ(rotationZ)
    }

    override fun I(): Matrix {
        val matrix = matrix ?: Matrix().also { matrix = it }
        renderNode.getMatrix(matrix)
        return matrix
    }

    override fun s(outline: Outline?) {
        // Whether an outline exists decides between clipping to the outline and clipping to the
        // bounds.
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipState()
    }

    override fun c(): Boolean = visible

    override fun v(visible: Boolean) {
        this.visible = visible
        updateClipState()
    }

    /**
     * Reports whether a recording exists; e discards it until the next call to L.
     */
    override fun o() = renderNode.hasDisplayList()

    override fun e() {
        renderNode.discardDisplayList()
    }

    private fun applyLayerType(renderNode: RenderNode, compositingStrategy: Int) {
        // The first branch uses a compositing layer with overlapping rendering, the second uses
        // neither, and any other strategy uses overlapping rendering without a layer.
        when {
            b_2.e(compositingStrategy, b_2.a.c()) -> {
                renderNode.setUseCompositingLayer(true, paint)
                renderNode.setHasOverlappingRendering(true)
            }
            b_2.e(compositingStrategy, b_2.a.b()) -> {
                renderNode.setUseCompositingLayer(false, paint)
                renderNode.setHasOverlappingRendering(false)
            }
            else -> {
                renderNode.setUseCompositingLayer(false, paint)
                renderNode.setHasOverlappingRendering(true)
            }
        }
    }

    private fun requiresCompositingLayer(): Boolean {
        // Forces the compositing-layer branch whenever the blend mode differs from its default or
        // a color filter is set.
        return b_2.e(A(), b_2.a.c()) || hasNonDefaultCompositing() || x() != null
    }

    private fun hasNonDefaultCompositing(): Boolean {
        return (!d0_2.E(blendMode, d0_2.a.B())) || (colorFilter != null)
    }

    private fun updateLayerType() {
        if (requiresCompositingLayer()) {
            applyLayerType(renderNode, b_2.a.c())
        } else {
            applyLayerType(renderNode, compositingStrategy)
        }
    }

    private fun updateClipState() {
        // For example, visible with an outline clips to the outline only, visible without one
        // clips to the bounds, and not visible turns both off.
        val clipToBounds = visible && !hasOutline
        val clipToOutline = visible && hasOutline
        if (clipToBounds != clipToBoundsApplied) {
            clipToBoundsApplied = clipToBounds
            renderNode.setClipToBounds(clipToBoundsApplied)
        }
        if (clipToOutline != clipToOutlineApplied) {
            clipToOutlineApplied = clipToOutline
            renderNode.setClipToOutline(clipToOutlineApplied)
        }
    }

    override fun L(
        density: U0.e_2,
        layoutDirection: U0.v_2,
        graphicsLayer: c_2,
        block: (m0.a_2) -> Unit,
    ) {
        val recordingCanvas = renderNode.beginRecording()
        try {
            // The holder's current canvas is saved before it is pointed at the recording canvas,
            // then restored after the block.
            val android = canvasHolder.a().a()
            canvasHolder.a().w(recordingCanvas)
            val composeCanvas = canvasHolder.a()
            val drawContext = drawScope.Z0()
            drawContext.b(density)
            drawContext.d(layoutDirection)
            drawContext.i(graphicsLayer)
            drawContext.g(size)
            drawContext.e(composeCanvas)
            block(drawScope)
            canvasHolder.a().w(android)
        } finally {
            renderNode.endRecording()
        }
        // Marks the layer clean once a recording has finished.
        K(false)
    }

    override fun J(canvas: o0_2) {
        // The target is converted to a platform canvas so the node's recorded display list can be
        // drawn onto it.
        val androidCanvas = k0.H_2.d(canvas)
        androidCanvas.drawRenderNode(renderNode)
    }
}
