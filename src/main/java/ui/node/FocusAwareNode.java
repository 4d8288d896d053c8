/*
 * Declares a delegatable node that returns an Object computed from a density and one argument.
 */
package ui.node;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.unit.Density;

public interface FocusAwareNode extends DelegatableNode {

    Object measureAs(Density density, Object param);

}
