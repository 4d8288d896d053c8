/*
 * Dispatcher base that creates one j5.a_2 from its four constructor arguments and forwards every
 * dispatch to it. O0 and P0 call a_2.w with different boolean and mask arguments. V0 hands a task
 * and two flags to a_2.r.
 */
package j5;

import c5.o0_2;

public abstract class f_2 extends o0_2 {

    private final int f;
    private final int g;
    private final long i;
    private final String j;
    private j5.a_2 o;

    public f_2(int corePoolSize, int maxPoolSize, long idleKeepAliveNs, String schedulerName) {
        f = corePoolSize;
        this.g = maxPoolSize;
        this.i = idleKeepAliveNs;
        this.j = schedulerName;
        // Created once here; all three dispatch methods share this instance.
        o = U0();
    }

    private final j5.a_2 U0() {
        return new j5.a_2(f, g, i, j);
    }

    @Override
    public void O0(J4.g_2 context, Runnable block) {
        j5.a_2.w(o, block, false, false, 6, null);
    }

    @Override
    public void P0(J4.g_2 context, Runnable block) {
        j5.a_2.w(o, block, false, true, 2, null);
    }

    public final void V0(Runnable task, boolean dispatchingUnlocked, boolean isDispatcherThread) {
        o.r(task, dispatchingUnlocked, isDispatcherThread);
    }
}
