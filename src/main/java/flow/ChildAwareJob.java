/*
 * Subclass of h5.y_2 whose U returns true for a ChildCancelledException and passes every other
 * exception to M.
 */
package flow;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

final class ChildAwareJob extends h5.y_2 {
  public ChildAwareJob(J4.g_2 coroutineContext, J4.d_2 cont) {
    super(coroutineContext, cont);
  }

  @Override
  public boolean U(Throwable exception) {
    if(exception instanceof ChildCancelledException) {
      return true;
    } else {
      return M(exception);
    }
  }
}
