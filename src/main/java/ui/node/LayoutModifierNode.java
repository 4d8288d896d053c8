package ui.node;

import ui.layout.LayoutCoordinates;

/**
 * Nodes receive their LayoutCoordinates through attachMeasurer.
 */
public interface LayoutModifierNode extends DelegatableNode {

    void attachMeasurer(LayoutCoordinates measurer);

}
