/*
 * Renders a caller-supplied drawing block into an offscreen image that is kept between calls, then
 * paints that image onto another canvas. draw reuses the cached image unless there is none, it is
 * smaller than the request in either dimension, or the config changed. It points the shared
 * CanvasDrawScope at the image's canvas, clears it, runs the block, then puts the scope's previous
 * params back. drawCachedImage reads the image and the size recorded by the last draw, so at least
 * one draw must come first.
 */
package app.graphics;

import canvas.Canvas;
import canvas.CanvasDrawOps;
import canvas.CanvasDrawScope;

import functions.Function1;

import internal.Errors;

import paint.BlendMode;
import paint.Color;
import paint.ColorFilter2;
import paint.DrawScope;
import paint.DrawScopes;
import paint.Image;
import paint.ImageConfig;
import paint.Images;

import unit.Density;
import unit.IntSize;
import unit.IntSizes;
import unit.LayoutDirection;

/**
 * Keeps an image around to draw into so that it can be reused across draw calls.
 */
public final class CachedImageDrawer {
    /**
     * Never shrunk: a request for 150x100 after a 200x100 image was made reuses the 200x100 image.
     */
    private Image cachedImage;
    private DrawScope cachedCanvas;
    private Density density;
    private LayoutDirection layoutDirection = LayoutDirection.Ltr;
    /**
     * Packed IntSize of the latest draw request; drawCachedImage uses it as the source region
     * because the cached image may be larger than this.
     */
    private long size = IntSize.Companion.getZero();
    /**
     * Config the cached image was created with, compared against each new request.
     */
    private int cacheConfig = ImageConfig.Companion.getDefault();
    /**
     * One scope reused by every draw; its params are swapped in and restored around each call.
     */
    private final CanvasDrawScope drawScope = new CanvasDrawScope();

    private final void clearCanvas(Canvas canvas) {
        // The Clear blend mode erases pixels left by the previous draw instead of blending over
        // them, so the colour passed has no visible effect.
        CanvasDrawOps.drawRect(canvas, Color.Companion.getBlack(), 0L, 0L, 0.0F, null, null, BlendMode.Companion.getClear(), 62, null);
    }

    public final void draw(int cacheConfig, long size, Density density, LayoutDirection layoutDirection, Function1 block) {
        this.density = density;
        this.layoutDirection = layoutDirection;
        Image image = this.cachedImage;
        DrawScope canvas = this.cachedCanvas;
        // Allocate a new image only when none fits the requested size and config
        if (image == null || canvas == null || IntSize.getWidth(size) > image.getWidth() || IntSize.getHeight(size) > image.getHeight() || !ImageConfig.isSame(this.cacheConfig, cacheConfig)) {
            // Made exactly the requested size; a later request of 250x100 against a 200x100 image
            // lands here, while 150x100 does not.
            image = Images.createImage(IntSize.getWidth(size), IntSize.getHeight(size), cacheConfig, false, null, 24, null);
            canvas = DrawScopes.create(image);
            this.cachedImage = image;
            this.cachedCanvas = canvas;
            this.cacheConfig = cacheConfig;
        }

        // Recorded even when the image is reused, so only this region is later copied out.
        this.size = size;
        CanvasDrawScope drawScope = this.drawScope;
        long drawSize = IntSizes.toSize(size);
        // The current params are saved so the shared scope is left as it was found once the block
        // returns.
        CanvasDrawScope.DrawParams params = drawScope.getDrawParams();
        Density prevDensity = params.getDensity();
        LayoutDirection prevLayoutDirection = params.getLayoutDirection();
        DrawScope prevCanvas = params.getCanvas();
        long prevSize = params.getSize();
        params = drawScope.getDrawParams();
        params.setDensity(density);
        params.setLayoutDirection(layoutDirection);
        params.setCanvas(canvas);
        params.setSize(drawSize);
        // Any clip or transform the block leaves on the image canvas is undone by the matching
        // restore, so it cannot leak into the next draw.
        canvas.save();
        // Clearing before the block matters when the image is reused, since it still holds the
        // last frame.
        this.clearCanvas(drawScope);
        // The block draws through the scope, whose canvas and size now refer to the cached image.
        block.invoke(drawScope);
        canvas.restore();
        params = drawScope.getDrawParams();
        params.setDensity(prevDensity);
        params.setLayoutDirection(prevLayoutDirection);
        params.setCanvas(prevCanvas);
        params.setSize(prevSize);
        image.prepareToDraw();
    }

    public final void drawCachedImage(Canvas canvas, float alpha, ColorFilter2 colorFilter) {
        Image image = this.cachedImage;
        if (image == null) {
            Errors.fail("drawCachedImage must be invoked first before attempting to draw the result into another destination");
        }

        // Copies the region from the origin to the recorded size, applying the given alpha and
        // colour filter.
        CanvasDrawOps.drawImage(canvas, image, 0L, this.size, 0L, 0L, alpha, null, colorFilter, 0, 0, 858, null);
    }

    public final Image getCachedImage() {
        return this.cachedImage;
    }
}
