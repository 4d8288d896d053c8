/*
 * Constructs o_2 with false and adds nothing else.
 */
package j5;

import app.coroutine.o_2;

public final class d_2 extends o_2 {

    public d_2() {
        super(false);
    }
}
