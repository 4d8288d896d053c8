/*
 * Static pass-throughs that hand bring-into-view calls, with node, rect and continuation,
 * unchanged to RevolutionDataResolver, including a variant that also passes a mask and a marker.
 */
package app.relocation;

import J4.d_2;

import j0.i_2;

import B0.j_2;

public abstract class RelocationDelegates {

    public static final Object bringIntoView(j_2 node, i_2 localRect, d_2 continuation) {
        return RevolutionDataResolver.bringIntoView(node, localRect, continuation);
    }

    public static Object bringIntoViewDefault(j_2 node, i_2 rect, d_2 continuation, int mask, Object marker) {
        return RevolutionDataResolver.bringIntoViewDefault(node, rect, continuation, mask, marker);
    }

}
