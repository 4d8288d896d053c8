package app.http;

/**
 * A request that has been prepared for execution and can be canceled.
 */
public interface Call extends Cloneable {

  interface CallFactory {

    Call newCall(Request request);
  }

  /** Returns the {@link Request} of this call. */
  Request request();

  /**
   * Executes the request and returns its response.
   */
  Response execute();

  /**
   * Schedules the request to be executed.
   *
   * @param callback Will be called with the response or with the failure.
   */
  void enqueue(Callback callback);

  /**
   * Cancels the request, if possible.
   */
  void cancel();

  boolean isCanceled();
}
