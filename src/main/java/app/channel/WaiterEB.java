/*
 * Holds one b1_2 handler in a final field and shows it in toString.
 */
package app.channel;

import c5.b1_2;

final class WaiterEB {

    public final b1_2 handler;

    public WaiterEB(b1_2 handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + handler + ")";
    }
}
