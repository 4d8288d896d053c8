/*
 * Shared FlowCollector that discards every emitted value; its emit returns Unit at once and never
 * suspends.
 */
package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpCollector implements FlowCollector {
  public static final NoOpCollector INSTANCE = new NoOpCollector();

  private NoOpCollector() {}

  @Override
  public Object emit(Object value, Continuation continuation) {
    return Unit.INSTANCE;
  }
}
