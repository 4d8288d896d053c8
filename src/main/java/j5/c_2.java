/*
 * Singleton dispatcher whose text is Dispatchers.Default, built on f_2 with four j_2 constants and
 * made unclosable.
 */
package j5;

import c5.I_2;

public final class c_2 extends f_2 {

    public static final c_2 p = new c_2();

    private c_2() {
        super(j_2.c, j_2.d, j_2.e, j_2.a);
    }

    @Override
    public I_2 S0(int parallelism, String name) {
        h5.k_2.a(parallelism);
        // Parallelism at or above j_2.c, the core pool size passed to f_2 above, goes to h5.k_2.b
        // with this dispatcher; lower values use the superclass version.
        if (parallelism >= j_2.c) {
            return h5.k_2.b(this, name);
        }
        return super.S0(parallelism, name);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
