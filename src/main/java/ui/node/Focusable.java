/*
 * Declares a delegatable node that receives a focus state and reports its own focus and its
 * children's focus.
 */
package ui.node;

import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.node.DelegatableNode;

public interface Focusable extends DelegatableNode {

    void attachFocus(FocusState focusState);

    public boolean isFocused();

    public boolean hasFocusedChild();

}
