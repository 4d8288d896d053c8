/*
 * Contract for handling key presses and key releases, each call returning a boolean result.
 */
package app.input;

import B0.j_2;

import android.view.KeyEvent;

public interface KeyEventHandler extends j_2 {

  boolean handleKeyDown(KeyEvent event);

  boolean handleKeyUp(KeyEvent event);
}
