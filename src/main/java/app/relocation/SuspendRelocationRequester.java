/*
 * Single-method contract: requestRelocation takes localRect and a continuation and returns an
 * Object.
 */
package app.relocation;

import J4.d_2;

import j0.i_2;

public interface SuspendRelocationRequester {
    Object requestRelocation(i_2 localRect, d_2 continuation);
}
