/*
 * Single-method contract, implemented in RelocationUtils.bringIntoViewRequester: relocate takes a
 * t_2, a bounds provider and a continuation.
 */
package app.relocation;

import J4.d_2;
import R4.a_2;

import ui.layout.t_2;

public interface SuspendRelocationHandler {
    Object relocate(t_2 voiceAlerts, a_2 boundsProvider, d_2 continuation);
}
