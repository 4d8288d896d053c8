/*
 * Runs the wrapped Runnable, passing the submission time and context flag to h_2.
 */
package j5;

import c5.Q_2;

final class i_2 extends h_2 {
    public final Runnable e;

    public i_2(Runnable block, long submissionTime, boolean taskContext) {
        super(submissionTime, taskContext);
        this.e = block;
    }

    @Override
    public void run() {
        e.run();
    }

    @Override
    public String toString() {
        return "Task[" + Q_2.a(e) + "@" + Q_2.b(e) + ", " + c + ", " + j_2.a(d) + "]";
    }
}
