package flow;

public abstract class EmptyContinuations {
  /**
   * One shared zero-length array that callers can return instead of allocating a new one.
   */
  public static final J4.d_2[] EMPTY;

  static {
    J4.d_2[] arrContinuation = new J4.d_2[0];
    EMPTY = arrContinuation;
  }
}
