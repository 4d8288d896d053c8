/*
 * Tracks a zoom and pan transform for a view, made up of a base Matrix, the view size, a content
 * rectangle set by insets from the view edges, per-axis scale limits and overscroll margins.
 * constrainMatrix clamps a matrix's scale and translation to those limits and caches the clamped
 * values, which the canZoom and isAtMin checks read. applyMatrix is the path for a candidate
 * matrix, such as one built from the base matrix by panTo or computeScaleMatrix: it stores it,
 * constrains it, optionally invalidates the view and writes the result back. The isAt checks
 * compare content edges with a given coordinate, some with small tolerances.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ZoomState {
    /**
     * Current constrained transform. getMatrix returns this same instance, so outside changes
     * bypass the limits until the next constrain.
     */
    protected final Matrix baseMatrix;
    protected float[] matrixValues;
    protected Matrix tempMatrix;
    protected RectF contentRect;
    /**
     * Scratch array that constrainMatrix reuses on every call.
     */
    protected final float[] valueBuffer;
    protected float viewWidth = 0.0F;

    protected float viewHeight = 0.0F;

    private float minScaleX = 1.0F;
    private float maxScaleX = Float.MAX_VALUE;

    private float minScaleY = 1.0F;
    private float maxScaleY = Float.MAX_VALUE;

    private float scaleX = 1.0F;
    private float scaleY = 1.0F;

    private float transX = 0.0F;
    private float transY = 0.0F;

    /**
     * Extra translation allowed past the content edges, stored after DensityUtil.dpToPx.
     */
    private float overscrollX = 0.0F;
    private float overscrollY = 0.0F;


    public ZoomState() {
        this.baseMatrix = new Matrix();
        this.contentRect = new RectF();
        this.matrixValues = new float[9];
        this.tempMatrix = new Matrix();
        this.valueBuffer = new float[9];
    }

    /**
     * Passes the same coordinate to both the left and the right check.
     */
    public boolean isHorizontallyInside(float contentLeft) {
        return this.isAtLeft(contentLeft) && this.isAtRight(contentLeft);
    }

    public boolean isVerticallyInside(float contentTop) {
        return this.isAtTop(contentTop) && this.isAtBottom(contentTop);
    }

    /**
     * Only the translation and scale entries are rewritten, and the other entries keep their
     * values. Scale is clamped to [min, max] first, because the translation range depends on it.
     */
    public void constrainMatrix(Matrix matrix, RectF contentRect) {
        float[] values = this.valueBuffer;
        matrix.getValues(values);
        float transXValue = values[Matrix.MTRANS_X];
        float scaleXValue = values[Matrix.MSCALE_X];
        float transYValue = values[Matrix.MTRANS_Y];
        float scaleYValue = values[Matrix.MSCALE_Y];
        this.scaleX = Math.min(Math.max(minScaleX, scaleXValue), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleYValue), maxScaleY);

        float contentWidth = 0.0F;
        float contentHeight = 0.0F;

        if (contentRect != null) {
            contentWidth = contentRect.width();
            contentHeight = contentRect.height();
        }

        // The X range is [-width*(scaleX-1)-overscrollX, overscrollX]. With width 100, scaleX 2
        // and no overscroll this allows -100..0, so -150 becomes -100.
        transX = Math.min(Math.max(transXValue, -contentWidth * (this.scaleX - 1.0F) - overscrollX), overscrollX);

        // The Y range runs the other way, [-overscrollY, height*(scaleY-1)+overscrollY]; height 50
        // at scaleY 3 with no overscroll allows 0..100.
        transY = Math.max(Math.min(transYValue, contentHeight * (this.scaleY - 1.0F) + overscrollY), -overscrollY);

        values[Matrix.MTRANS_X] = transX;
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MTRANS_Y] = transY;
        values[Matrix.MSCALE_Y] = scaleY;
        matrix.setValues(values);
    }

    public float getBottomGap() {
        return viewHeight - this.contentRect.bottom;
    }

    public float getContentLeft() {
        return this.contentRect.left;
    }

    public float getRightGap() {
        return viewWidth - this.contentRect.right;
    }

    public float getContentTop() {
        return this.contentRect.top;
    }

    /**
     * Works on a copy in baseMatrix, so the caller's matrix changes only at the final set; the
     * returned object is the caller's own matrix, now holding the clamped transform.
     */
    public Matrix applyMatrix(Matrix matrix, View view, boolean fireInvalidate) {
        this.baseMatrix.set(matrix);
        this.constrainMatrix(this.baseMatrix, this.contentRect);
        if (fireInvalidate) {
            view.invalidate();
        }
        matrix.set(this.baseMatrix);
        return matrix;
    }

    /**
     * right and bottom are insets, not coordinates: with viewWidth 500 and right 20, the content's
     * right edge is 480.
     */
    public void setContentBounds(float left, float top, float right, float bottom) {
        this.contentRect.set(left, top, this.viewWidth - right, this.viewHeight - bottom);
    }

    /**
     * The insets are read before the size changes so they stay the same: a 400-wide view with
     * right edge 380 (gap 20) resized to 600 gets right edge 580.
     */
    public void setViewSize(float viewWidth, float viewHeight) {
        float contentLeft = this.getContentLeft();
        float contentTop = this.getContentTop();
        float rightGap = this.getRightGap();
        float bottomGap = this.getBottomGap();
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.setContentBounds(contentLeft, contentTop, rightGap, bottomGap);
    }

    public void setOverscrollX(float overscroll) {
        this.overscrollX = DensityUtil.dpToPx(overscroll);
    }

    public void setOverscrollY(float overscroll) {
        this.overscrollY = DensityUtil.dpToPx(overscroll);
    }

    /**
     * Zero means no upper limit. The base matrix is re-clamped at once, so a tighter limit takes
     * effect immediately.
     */
    public void setMaxScaleX(float maxScale) {
        this.maxScaleX = maxScale != 0.0F ? maxScale : Float.MAX_VALUE;
        this.constrainMatrix(this.baseMatrix, this.contentRect);
    }

    /**
     * Minimums below 1 are raised to 1, so X can never be scaled below the unscaled state.
     */
    public void setMinScaleX(float minScale) {
        this.minScaleX = minScale < 1.0F ? 1.0F : minScale;
        this.constrainMatrix(this.baseMatrix, this.contentRect);
    }

    /**
     * Builds the candidate in the supplied matrix from the base matrix, scaled about the focal
     * point; the result is neither clamped nor stored here.
     */
    public void computeScaleMatrix(float scaleX, float scaleY, float focalX, float focalY, Matrix matrix) {
        matrix.reset();
        matrix.set(this.baseMatrix);
        matrix.postScale(scaleX, scaleY, focalX, focalY);
    }

    /**
     * These checks read the scales cached by the last constrainMatrix, not the live matrix.
     */
    public boolean canZoomInX() {
        return this.scaleX < this.maxScaleX;
    }

    public boolean canZoomInY() {
        return this.scaleY < this.maxScaleY;
    }

    public boolean canZoomOutX() {
        return this.scaleX > this.minScaleX;
    }

    public boolean canZoomOutY() {
        return this.scaleY > this.minScaleY;
    }

    /**
     * Translates so the point moves to the content's top-left corner: point (300, 200) with
     * content at (50, 40) shifts by (-250, -160), then gets clamped and a redraw is requested.
     */
    public void panTo(float[] point, View view) {
        Matrix matrix = this.tempMatrix;
        matrix.reset();
        matrix.set(this.baseMatrix);
        matrix.postTranslate(-(point[0] - this.getContentLeft()), -(point[1] - this.getContentTop()));
        this.applyMatrix(matrix, view, true);
    }

    public float getContentBottom() {
        return this.contentRect.bottom;
    }

    public float getContentHeight() {
        return this.contentRect.height();
    }

    public float getLeft() {
        return this.contentRect.left;
    }

    public float getContentRight() {
        return this.contentRect.right;
    }

    public float getContentTopEdge() {
        return this.contentRect.top;
    }

    public float getContentWidth() {
        return this.contentRect.width();
    }

    public float getViewHeight() {
        return this.viewHeight;
    }

    public float getViewWidth() {
        return this.viewWidth;
    }

    public ZoomPoint getCenter() {
        return ZoomPoint.getInstance(this.contentRect.centerX(), this.contentRect.centerY());
    }


    /**
     * Returns the live rectangle, so edits change later constraints and edge checks.
     */
    public RectF getContentRect() {
        return this.contentRect;
    }

    public Matrix getMatrix() {
        return this.baseMatrix;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    /**
     * Negative margins count as no overscroll.
     */
    public boolean hasNoOverscroll() {
        return overscrollX <= 0.0F && overscrollY <= 0.0F;
    }

    public boolean isAtMinScale() {
        return this.isScaleXAtMin() && this.isScaleYAtMin();
    }

    /**
     * A raised minimum never counts as reached: with minScaleX 2 and scaleX 2, this returns false.
     */
    public boolean isScaleXAtMin() {
        return !(this.scaleX > this.minScaleX) && !(this.minScaleX > 1.0F);
    }

    public boolean isScaleYAtMin() { return !(this.scaleY > this.minScaleY) && !(this.minScaleY > 1.0F); }

    public boolean isAtBottom(float contentTop) {
        // The argument is truncated to two decimals first, so 12.349 compares as 12.34.
        return this.contentRect.bottom >= (int) (contentTop * 100.0F) / 100.0F;
    }

    public boolean isAtLeft(float contentLeft) {
        // Allows 1 unit of slack past the given left coordinate.
        return this.contentRect.left <= contentLeft + 1.0F;
    }

    public boolean isAtRight(float contentLeft) {
        // Truncated to two decimals as in isAtBottom, then given 1 unit of slack.
        return this.contentRect.right >= (int) (contentLeft * 100.0F) / 100.0F - 1.0F;
    }

    public boolean isAtTop(float contentTop) {
        return this.contentRect.top <= contentTop;
    }
}
