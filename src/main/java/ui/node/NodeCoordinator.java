/*
 * Declares a delegatable node with measure and placement callbacks, a hit test taking a pointer
 * event, a pass and a position held in a long, attachment and pointer-input queries, and detach.
 */
package ui.node;

import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerEventPass;
import androidx.compose.ui.node.DelegatableNode;

public interface NodeCoordinator extends DelegatableNode {

    void onMeasured();

    void onPlaced();

    void hitTestChain(PointerEvent pointerEvent,
                      PointerEventPass pass,
                      long pointerPosition);

    boolean isAttached();

    boolean hasPointerInput();

    void onDetach();

}
