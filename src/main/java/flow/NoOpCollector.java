package flow;

import F4.I_2;

public final class NoOpCollector implements f5.g_2 {
  public static final NoOpCollector INSTANCE = new NoOpCollector();

  private NoOpCollector() {}

  @Override
  public Object emit(Object value, J4.d_2 continuation) {
    return I_2.a;
  }
}
