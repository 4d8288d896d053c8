/*
 * Runs work off the calling thread on lazily started single-worker pools and hands results back.
 * createThreadPool builds a pool whose one worker sets its Android thread priority when it starts.
 * executeWithCallback wraps a Callable in a CallbackRunnable, which runs the Callable on the
 * executor and posts the result to the Handler returned by HandlerHolder.getHandler().
 * submitWithTimeout instead blocks the caller for up to a limit, turning a timeout into an
 * InterruptedException.
 */
package app.concurrent2;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.function.ResultCallback;

abstract class TaskRunner {

    static ThreadPoolExecutor createThreadPool(String name, int priority, int keepAliveTime) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(name, priority);
        // The queue is unbounded, so it never fills and the pool never grows past one worker.
        // Tasks therefore run one at a time, in submission order.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1,
                keepAliveTime, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), threadFactory);
        // The worker exits after keepAliveTime idle milliseconds, and the next task starts a new
        // one. A keepAliveTime of zero or less makes this call throw IllegalArgumentException.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    static void executeWithCallback(Executor executor, Callable task, ResultCallback callback) {
        // The handler is fetched on the calling thread, before the task is queued.
        Handler handler = HandlerHolder.getHandler();
        executor.execute(new CallbackRunnable(handler, task, callback));
    }

    static Object submitWithTimeout(ExecutorService executorService, Callable task, int timeoutMillis) throws InterruptedException {
        Future taskFuture = executorService.submit(task);
        Object result = null;
        try {
            // After a timeout the task is not cancelled and keeps running on the pool.
            result = taskFuture.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Any exception the task throws reaches the caller wrapped in an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
        return result;
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private String threadName;
        private int priority;

        NamedThreadFactory(String name, int priority) {
            this.threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            return new PriorityThread(runnable, threadName, priority);
        }

        private static class PriorityThread extends Thread {

            private final int priority;

            PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // setThreadPriority affects the calling thread, so it must run here on the worker
                // and not in the constructor.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        }
    }

    private static class CallbackRunnable implements Runnable {

        private Callable callable;
        private ResultCallback callback;
        private Handler handler;

        CallbackRunnable(Handler handler, Callable callable, ResultCallback callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                Log.w("TaskRunner", "task failed", e);
                // a failing task delivers null to the callback
            }
            ResultCallback callback = this.callback;
            // result is assigned twice, so the anonymous Runnable cannot capture it; this
            // single-assignment copy can.
            Object value = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler's thread, not on the pool worker.
                    callback.accept(value);
                }
            });
        }
    }

}
