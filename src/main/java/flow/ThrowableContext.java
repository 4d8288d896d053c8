package flow;

/**
 * Carries a throwable beside a context; every context call is passed unchanged to the wrapped
 * context.
 */
public final class ThrowableContext implements J4.g_2 {
  private final J4.g_2 context;
  public final Throwable cause;

  public ThrowableContext(Throwable exception, J4.g_2 cont) {
    this.context = cont;
    this.cause = exception;
  }

  @Override
  public J4.g_2 A0(J4.g_2 coroutineContext) {
    return this.context.A0(coroutineContext);
  }

  @Override
  public J4.g_2 K(c_2 k) {
    return this.context.K(k);
  }

  @Override
  public b_2 h(c_2 k) {
    return this.context.h(k);
  }

  @Override
  public Object r0(Object object, R4.p_2 func2) {
    return this.context.r0(object, func2);
  }
}
