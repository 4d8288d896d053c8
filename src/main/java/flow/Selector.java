/*
 * Abstract pair of checks: whether a value matches, and which continuations it selects.
 */
package flow;

import kotlin.coroutines.Continuation;

public abstract class Selector {
  public abstract boolean matches(Object value);
  public abstract Continuation[] select(Object value);
}
