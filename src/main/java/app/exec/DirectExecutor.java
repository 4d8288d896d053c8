package app.exec;

import java.util.concurrent.Executor;

/**
 * Executor that runs submitted tasks synchronously on the caller thread.
 */
final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {}

    @Override
    public void execute(Runnable command) {
        // Runs inline on the calling thread. Any exception from the task propagates straight to
        // the caller of execute.
        command.run();
    }
}
