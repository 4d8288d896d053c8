package app.ble;

/**
 * Pauses of the sending threads.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Sleeps for the given milliseconds. An interrupt ends the pause early and stays set on the
     * thread, so a loop checking it can stop.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
