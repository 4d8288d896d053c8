/*
 * Singleton dispatcher whose text is Dispatchers.IO. It owns no pool and forwards each block to
 * c_2.p through V0 with the first flag true; P0 also sets the second flag.
 */
package j5;

import c5.I_2;

final class k_2 extends I_2 {

    public static final k_2 e = new k_2();

    private k_2() {
    }

    @Override
    public void O0(J4.g_2 context, Runnable block) {
        j5.c_2.p.V0(block, true, false);
    }

    @Override
    public void P0(J4.g_2 context, Runnable block) {
        j5.c_2.p.V0(block, true, true);
    }

    @Override
    public I_2 S0(int parallelism, String name) {
        h5.k_2.a(parallelism);
        // The threshold is j_2.d, the maximum pool size c_2 passes to f_2, while c_2 compares
        // against its core size j_2.c.
        if (parallelism >= j_2.d) {
            return h5.k_2.b(this, name);
        }
        return super.S0(parallelism, name);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }
}
