/*
 * An int StateFlow built on SharedFlowImpl, in which the last replayed value is the current state
 * and addValue shifts it by a delta.
 */
package flow;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

final class IntStateFlow extends SharedFlowImpl implements StateFlow {
  public IntStateFlow(int initialValue) {
    // Replay 1 keeps only the latest value, and DROP_OLDEST lets tryEmit succeed without
    // suspending, so the initial value is stored even with no collectors.
    super(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
    tryEmit(initialValue);
  }

  @Override
  public Integer getValue() {
    synchronized(this) {
      return Integer.valueOf(((Number)getLastReplayedLocked()).intValue());
    }
  }

  public final boolean addValue(int delta) {
    synchronized(this) {
      // Reading and emitting under one lock keeps concurrent calls from losing an update: from 5,
      // addValue(-2) emits 3.
      return tryEmit(((Number)getLastReplayedLocked()).intValue() + delta);
    }
  }
}
