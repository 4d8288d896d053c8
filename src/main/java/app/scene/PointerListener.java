/*
 * Pointer callbacks taking b_2 events; SceneUtils.dispatch calls onPointerDown and then
 * onPointerExited.
 */
package app.scene;

import app.scene.b_2;

public interface PointerListener {
    boolean consume(b_2 event);

    void onPointerMoved(b_2 event);

    void onPointerExited(b_2 event);

    void onPointerPressed(b_2 event);

    void onPointerCancelled(b_2 event);

    void onPointerDown(b_2 event);
}
