/*
 * One shared zero-length Continuation array, created once in the static initializer.
 */
package flow;

import kotlin.coroutines.Continuation;

public abstract class EmptyContinuations {
  public static final Continuation[] EMPTY;

  static {
    EMPTY = new Continuation[0];
  }
}
