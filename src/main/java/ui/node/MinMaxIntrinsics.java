/*
 * Answers intrinsic size queries for one LayoutNode by passing its measure scope, a list of its
 * child measurables and the int argument to the current MeasurePolicy. The policy sits in a
 * mutable state holder and is read again on every query. A policy set through updateMeasurer
 * therefore applies from the next call, without touching the node.
 */
package ui.node;

import runtime.MutableStateHolder;
import runtime.StateFactory;

import ui.layout.MeasurePolicy;

public final class MinMaxIntrinsics {

    private final LayoutNode layoutNode;
    /**
     * Holds the MeasurePolicy; getMeasurer casts the holder's value back to MeasurePolicy on each
     * read.
     */
    private final MutableStateHolder measurerState;

    public MinMaxIntrinsics(final LayoutNode layoutNode, final MeasurePolicy measurePolicy) {
        this.layoutNode = layoutNode;
        measurerState = StateFactory.mutableStateOf(measurePolicy, null, 2, null);
    }

    private final MeasurePolicy getMeasurer() {
        return (MeasurePolicy) measurerState.getValue();
    }

    private final void setMeasurer(final MeasurePolicy measurePolicy) {
        measurerState.setValue(measurePolicy);
    }

    /**
     * The two width queries use the regular child measurables and the policy's matching width
     * method.
     */
    public final int minIntrinsicWidth(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.minIntrinsicWidth(node.getMeasureScope(), node.getChildMeasurables(), i);
    }

    public final int maxIntrinsicWidth(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.maxIntrinsicWidth(node.getMeasureScope(), node.getChildMeasurables(), i);
    }

    /**
     * Both height queries call the policy's width methods, min and max respectively, over the
     * lookahead child measurables.
     */
    public final int minIntrinsicHeight(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.minIntrinsicWidth(node.getMeasureScope(), node.getChildLookaheadMeasurables(), i);
    }

    public final int maxIntrinsicHeight(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.maxIntrinsicWidth(node.getMeasureScope(), node.getChildLookaheadMeasurables(), i);
    }

    /**
     * The WithHeightRef pair calls the policy's height methods over the regular child measurables.
     */
    public final int minWidthWithHeightRef(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.minIntrinsicHeight(node.getMeasureScope(), node.getChildMeasurables(), i);
    }

    public final int maxWidthWithHeightRef(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.maxIntrinsicHeight(node.getMeasureScope(), node.getChildMeasurables(), i);
    }

    /**
     * The WithWidthRef pair calls the policy's height methods over the lookahead child
     * measurables.
     */
    public final int minHeightWithWidthRef(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.minIntrinsicHeight(node.getMeasureScope(), node.getChildLookaheadMeasurables(), i);
    }

    public final int maxHeightWithWidthRef(final int i) {
        MeasurePolicy measurer = getMeasurer();
        LayoutNode node = layoutNode;
        return measurer.maxIntrinsicHeight(node.getMeasureScope(), node.getChildLookaheadMeasurables(), i);
    }

    /**
     * Replaces the [MeasurePolicy] with the given [measurePolicy]. This will not invalidate
     * the LayoutNode.
     */
    public final void updateMeasurer(final MeasurePolicy measurePolicy) {
        setMeasurer(measurePolicy);
    }
}
