/*
 * Declares a delegatable node that is handed layout coordinates through one attach call.
 */
package ui.node;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNode;

public interface LayoutModifierNode extends DelegatableNode {

    void attachMeasurer(LayoutCoordinates coordinates);

}
