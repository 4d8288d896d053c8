package ui.node;

import ui.input.pointer.PointerEvent;
import ui.input.pointer.PointerEventPass;

/**
 * In hitTestChain, pointerPosition is a position packed into a long.
 */
public interface NodeCoordinator extends DelegatableNode {

    void onMeasured();

    void onPlaced();

    void hitTestChain(PointerEvent hitTestSource,
                      PointerEventPass hitTestResult,
                      long pointerPosition);

    boolean isAttached();

    boolean hasPointerInput();

    void onDetach();

}
