/*
 * Static helpers that give HitTarget, PointerListener and E0_2 values hit testing, event dispatch
 * and visitor traversal. Each public method only forwards to a private one with the same purpose.
 */
package app.scene;

import B0.D0_2;
import B0.E0_2;
import B0.F0_2;
import B0.k_2;

import R4.l_2;

import app.scene.b_2;

import ui.layout.t_2;
import ui.layout.u_2;

public abstract class SceneUtils {
    public static final boolean hitTest(HitTarget $this$hitTest, long pointerPosition) {
        return containsPoint($this$hitTest, pointerPosition);
    }

    public static final void dispatch(PointerListener $this$dispatch, b_2 event) {
        dispatchInteraction($this$dispatch, event);
    }

    public static final void traverse(E0_2 $this$traverse, l_2 visitor) {
        traverseChildren($this$traverse, visitor);
    }

    /**
     * Returns false early when getNode().y1() or target.I() is false. Otherwise it checks the
     * pointer against a box built from the target's origin and size, with inclusive edges. For
     * example, origin (10, 20) and size 100×50 give left 10, right 110, top 20 and bottom 70, so a
     * pointer at (110, 70) counts as a hit.
     */
    private static final boolean containsPoint(HitTarget $this$containsPoint, long pointerPosition) {
        if (!$this$containsPoint.getNode().y1()) {
            return false;
        }

        t_2 target = k_2.m($this$containsPoint).n();

        if (!target.I()) {
            return false;
        }

        long size = target.e();
        int width = U0.t_2.g(size);
        int height = U0.t_2.f(size);
        long origin = u_2.e(target);

        float left = j0.g_2.m(origin);
        float top = j0.g_2.n(origin);
        float right = left + (float) width;
        float bottom = top + (float) height;

        float x = j0.g_2.m(pointerPosition);
        float y = j0.g_2.n(pointerPosition);

        return x >= left && x <= right &&
                y >= top && y <= bottom;
    }

    private static final void dispatchInteraction(PointerListener $this$dispatchInteraction, b_2 event) {
        // Every event goes to onPointerDown first and then to onPointerExited.
        $this$dispatchInteraction.onPointerDown(event);
        $this$dispatchInteraction.onPointerExited(event);
    }

    private static final void traverseChildren(E0_2 $this$traverseChildren, l_2 visitor) {
        // The visitor sees this node first, and any result other than ContinueTraversal stops here
        // without calling F0_2.f.
        if (visitor.invoke($this$traverseChildren) != D0_2.ContinueTraversal) {
            return;
        }

        F0_2.f($this$traverseChildren, visitor);
    }
}
