package flow;

final class EmptyContinuation implements J4.d_2 {
  public static final EmptyContinuation INSTANCE = new EmptyContinuation();

  private static final J4.g_2 EMPTY_CONTEXT = J4.h_2.c;

  private EmptyContinuation() {}

  @Override
  public J4.g_2 getContext() {
    return EMPTY_CONTEXT;
  }

  @Override
  public void resumeWith(Object value) {
  }
}
