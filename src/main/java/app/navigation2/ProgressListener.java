/*
 * Callback contract with one no-argument method, onProgress, that returns nothing.
 */
package app.navigation2;

public interface ProgressListener {
    void onProgress();
}
