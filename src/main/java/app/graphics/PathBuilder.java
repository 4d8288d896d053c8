/*
 * Collects path commands as PathNode values in a list, one node per call, in call order. Every
 * appender returns the builder itself, so calls can be chained, and getNodes hands back the list
 * that was built.
 */
package app.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder that collects path nodes.
 */

public final class PathBuilder {
    /**
     * 32 is only the starting capacity; the list grows as more nodes are added.
     */
    private final ArrayList nodes = new ArrayList(32);

    public final PathBuilder close() {
        // Takes no coordinates and adds the one shared close instance rather than a new object.
        this.nodes.add(PathNode.ClosePathNode.INSTANCE);
        return this;
    }

    public final PathBuilder curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.nodes.add(new PathNode.CurveToNode(x1, y1, x2, y2, x3, y3));
        return this;
    }

    public final PathBuilder relativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        this.nodes.add(new PathNode.RelativeCurveToNode(dx1, dy1, dx2, dy2, dx3, dy3));
        return this;
    }

    /**
     * Returns the builder's own list rather than a copy, so calls made afterwards still change
     * what the caller holds.
     */
    public final List getNodes() {
        return this.nodes;
    }

    public final PathBuilder horizontalLineTo(float x) {
        this.nodes.add(new PathNode.HorizontalLineToNode(x));
        return this;
    }

    public final PathBuilder relativeHorizontalLineTo(float dx) {
        this.nodes.add(new PathNode.RelativeHorizontalLineToNode(dx));
        return this;
    }

    public final PathBuilder lineTo(float x, float y) {
        this.nodes.add(new PathNode.LineToNode(x, y));
        return this;
    }

    public final PathBuilder relativeLineTo(float dx, float dy) {
        this.nodes.add(new PathNode.RelativeLineToNode(dx, dy));
        return this;
    }

    public final PathBuilder moveTo(float x, float y) {
        this.nodes.add(new PathNode.MoveToNode(x, y));
        return this;
    }

    public final PathBuilder smoothCurveTo(float x1, float y1, float x2, float y2) {
        this.nodes.add(new PathNode.SmoothCurveToNode(x1, y1, x2, y2));
        return this;
    }

    public final PathBuilder verticalLineTo(float y) {
        this.nodes.add(new PathNode.VerticalLineToNode(y));
        return this;
    }

    public final PathBuilder relativeVerticalLineTo(float dy) {
        this.nodes.add(new PathNode.RelativeVerticalLineToNode(dy));
        return this;
    }
}
