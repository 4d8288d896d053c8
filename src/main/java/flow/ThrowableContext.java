/*
 * A CoroutineContext that carries a Throwable in cause and forwards every lookup, fold, plus and
 * minusKey to the wrapped context. The results of plus and minusKey come from the wrapped context,
 * so they no longer carry the cause.
 */
package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThrowableContext implements CoroutineContext {
  private final CoroutineContext context;
  public final Throwable cause;

  public ThrowableContext(Throwable exception, CoroutineContext cont) {
    this.context = cont;
    this.cause = exception;
  }

  @Override
  public CoroutineContext plus(CoroutineContext coroutineContext) {
    return this.context.plus(coroutineContext);
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key k) {
    return this.context.minusKey(k);
  }

  @Override
  public CoroutineContext.Element get(CoroutineContext.Key k) {
    return this.context.get(k);
  }

  @Override
  public Object fold(Object object, Function2 func2) {
    return this.context.fold(object, func2);
  }
}
