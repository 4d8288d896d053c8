package app.render;

import app.canvas.CanvasScope;
import app.geometry.CornerRadius;
import app.geometry.Offsets;
import app.geometry.RoundRect;
import app.geometry.Sizes;
import app.graphics.ShapeOutline;

/**
 * Small helpers that forward draw state and outlines to an {@link InstructionCallback}.
 */
public abstract class CanvasDrawUtils {

    /**
     * Hands the canvas and layer of the scope's draw context to the callback.
     */
    public static final void applySize(CanvasScope scope, InstructionCallback callback) {
        callback.draw(scope.getDrawContext().getCanvas(), scope.getDrawContext().getGraphicsLayer());
    }

    /**
     * Sets the callback's outline according to the concrete kind of {@link ShapeOutline}.
     */
    public static final void drawShape(InstructionCallback callback, ShapeOutline shape) {
        // An outline of any other kind falls through every branch and leaves the callback
        // untouched.
        if (shape instanceof ShapeOutline.Rectangle) {
            ShapeOutline.Rectangle rectShape = (ShapeOutline.Rectangle)shape;
            // The rect is passed as its top-left offset plus its width and height.
            callback.setRectOutline(Offsets.offset(rectShape.getRect().getLeft(), rectShape.getRect().getTop()), Sizes.size(rectShape.getRect().getWidth(), rectShape.getRect().getHeight()));
        } else {
            if (shape instanceof ShapeOutline.Generic) {
                callback.setPathOutline(((ShapeOutline.Generic)shape).getPath());
                return;
            }
            if (shape instanceof ShapeOutline.Rounded) {
                ShapeOutline.Rounded roundShape = (ShapeOutline.Rounded)shape;
                // A prebuilt round-rect path takes precedence. The offset, size and radius form is
                // used only when that path is null.
                if (roundShape.getRoundRectPath() != null) {
                    callback.setPathOutline(roundShape.getRoundRectPath());

                } else {
                    RoundRect rect = roundShape.getRoundRect();
                    // Only the x part of the corner radius is passed, so a different y radius
                    // never reaches the callback.
                    callback.setRoundRectOutline(Offsets.offset(rect.getLeft(), rect.getTop()), Sizes.size(rect.getWidth(), rect.getHeight()), CornerRadius.getX(rect.getCornerRadius()));
                }
            }
        }
    }
}
