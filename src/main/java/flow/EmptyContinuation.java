/*
 * Single shared Continuation whose context is EmptyCoroutineContext and whose resumeWith ignores
 * its argument, so resuming it never fails and starts no further work.
 */
package flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

final class EmptyContinuation implements Continuation {
  public static final EmptyContinuation INSTANCE = new EmptyContinuation();

  private static final CoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;

  private EmptyContinuation() {}

  @Override
  public CoroutineContext getContext() {
    return EMPTY_CONTEXT;
  }

  @Override
  public void resumeWith(Object value) {
  }
}
