package flow;

import F4.I_2;

public final class ForwardingCollector implements f5.g_2 {
  private final e5.u_2 delegate;

  public ForwardingCollector(e5.u_2 sendChannel){
    this.delegate = sendChannel;
  }

  @Override
  public Object emit(Object value, J4.d_2 continuation) {
    // Sends the value through the delegate's b; any result other than the marker becomes I_2.a.
    Object obj = this.delegate.b(value, continuation);

    // A suspended send hands the suspension marker back to the caller.
    if(obj == K4.b_2.f()) {
      return obj;
    }
    return I_2.a;
  }
}
