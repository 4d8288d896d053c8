package flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class ForwardingCollector implements FlowCollector {
  private final SendChannel delegate;

  public ForwardingCollector(SendChannel sendChannel){
    this.delegate = sendChannel;
  }

  @Override
  public Object emit(Object value, Continuation continuation) {
    // Sends the value through the delegate's send; any result other than the marker becomes Unit.
    Object result = this.delegate.send(value, continuation);

    // A suspended send hands the suspension marker back to the caller.
    if(result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
