package flow;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public abstract class AbortFlowChecker {
  // Rethrows the exception unless it was raised by the given owner.
  public static final void checkOwnership(AbortFlowException af, Object owner) {
    // The owners are compared by identity, so an equal but distinct owner object still causes a
    // rethrow.
    if (af.owner != owner) {
      throw af;
    }
  }
}
