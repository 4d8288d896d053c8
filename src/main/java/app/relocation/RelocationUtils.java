/*
 * Turns an i_2 into an android.graphics.Rect and builds a SuspendRelocationHandler bound to one
 * j_2 node. The handler fetches a View through l_2.a and shifts the supplied bounds by the value
 * u_2.e gives for its t_2 argument. It then asks that View to bring the result on screen and
 * returns I_2.a directly.
 */
package app.relocation;

import J4.d_2;
import R4.a_2;

import B0.j_2;
import B0.l_2;

import F4.I_2;

import android.graphics.Rect;
import android.view.View;

import j0.i_2;

import ui.layout.t_2;
import ui.layout.u_2;

public abstract class RelocationUtils {

    public static final Rect toRect(i_2 floatRect) {
        return rectOf(floatRect);
    }

    public static final SuspendRelocationHandler bringIntoViewRequester(final j_2 viewsNode) {
        SuspendRelocationHandler suspendRelocationHandler = new SuspendRelocationHandler() {
            @Override
            public final Object relocate(t_2 voiceAlerts, a_2 boundsProvider, d_2 continuation) {
                View view = l_2.a(viewsNode);
                long offset = u_2.e(voiceAlerts);
                i_2 rect = (i_2) boundsProvider.invoke();
                // If the provider returns null, no request is made, and the handler still returns
                // I_2.a.
                i_2 adjustedRect = rect != null ? rect.t(offset) : null;
                if (adjustedRect != null) {
                    // With immediate set to false, the hierarchy may scroll with animation instead
                    // of jumping at once.
                    view.requestRectangleOnScreen(toRect(adjustedRect), false);
                }
                return I_2.a;
            }
        };
        return suspendRelocationHandler;
    }

    private static final Rect rectOf(i_2 floatRect) {
        // The int casts truncate toward zero, so 10.7 becomes 10 and -2.4 becomes -2. The four
        // values fill Rect's left, top, right and bottom in that order.
        return new Rect((int) floatRect.i(), (int) floatRect.l(), (int) floatRect.j(), (int) floatRect.e());
    }

}
