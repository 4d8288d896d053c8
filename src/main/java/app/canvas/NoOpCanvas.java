/*
 * Implements DrawScope as a canvas that refuses commands. Each clip, matrix, save/restore,
 * path-building and draw method throws UnsupportedOperationException with no message, so a caller
 * finds out at the first such call that this target cannot draw. The only methods that do not
 * throw are drawPath taking a Rect and drawRectColor, which pass this canvas itself to
 * DrawScopeDefaults. The class has no fields, so instances keep no state between calls.
 */
package app.canvas;

import app.geometry.Rect;
import app.graphics.DrawScope;
import app.graphics.DrawScopeDefaults;
import app.graphics.Image;
import app.graphics.Paint;
import app.graphics.Path;

/**
 * Canvas that supports no drawing. Every command throws
 * {@link UnsupportedOperationException}, except the overloads that are
 * handed to the shared default implementations.
 */
public final class NoOpCanvas implements DrawScope {

    /**
     * Clip, matrix, rotate, translate and save/restore calls throw as well, so even setting up
     * state before drawing fails.
     */
    @Override
    public void clipPath(Path path, int operation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void concatMatrix(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawCircle(long center, float radius, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawImage(Image image, long offset, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawImageRect(Image image, long srcOffset, long srcSize,
                              long dstOffset, long dstSize, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawLine(long p1, long p2, Paint paint) {
        throw new UnsupportedOperationException();
    }
    /**
     * Takes a Rect rather than a Path and forwards with this canvas as the target. If the default
     * turns the call into other commands on that target, those commands reach the throwing
     * overrides here.
     */
    @Override
    public void drawPath(Rect path, Paint paint) {
        // Delegates to the shared default implementation.
        DrawScopeDefaults.drawPath(this, path, paint);
    }

    @Override
    public void drawPathWithPaint(Path path, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, int color) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void lineTo(float endX, float endY) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void moveTo(float startX, float startY) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void rotate(float rotation) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void translate() {
        throw new UnsupportedOperationException();
    }
    @Override
    public void drawShape(Rect shape, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forwards to DrawScopeDefaults with this canvas as the target instead of throwing. The
     * float-bounds drawRect with an int color still throws, so the outcome depends on which
     * methods the default calls back on this canvas.
     */
    @Override
    public void drawRectColor(Rect shape, int paint) {
        DrawScopeDefaults.drawRectColor(this, shape, paint);
    }

    @Override
    public void drawVertices(float left, float top, float right, float bottom, float startAngle, float sweepAngle,
                             boolean useCenter, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void transform(float left, float top, float right, float bottom, float radiusX, float radiusY,
                          Paint paint) {
        throw new UnsupportedOperationException();
    }

}
