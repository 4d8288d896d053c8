/*
 * Declares awaitLayout, taking a source and a continuation, and transformRect, mapping one i_2 to
 * another.
 */
package app.relocation;

import J4.d_2;
import R4.a_2;

import j0.i_2;

public interface RelocationParent {
    Object awaitLayout(a_2 source, d_2 continuation);

    i_2 transformRect(i_2 sourceRect);
}
