package flow;

final class IntStateFlow extends app.flow.E_2 implements app.flow.N_2 {
  public IntStateFlow(int initialValue) {
    super(1, Integer.MAX_VALUE, e5.a_2.DROP_OLDEST);
    a(initialValue);
  }

  @Override
  public Integer getValue() {
    synchronized(this) {
      return Integer.valueOf(((Number)M()).intValue());
    }
  }

  public final boolean addValue(int delta) {
    // Reading and writing under one lock keeps concurrent adds on this object from losing an
    // update.
    synchronized(this) {
      return a(((Number)M()).intValue() + delta);
    }
  }
}
