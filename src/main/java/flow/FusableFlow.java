package flow;

public interface FusableFlow extends f5.f_2 {
  f5.f_2 fuse(J4.g_2 context, int capacity, e5.a_2 onBufferOverflow);

  public static abstract class DefaultImpls {
    // Each set bit of the mask replaces the matching argument with its default value.
    public static f5.f_2 fuse(FusableFlow instance, J4.g_2 context, int capacity, e5.a_2 onBufferOverflow, int ind, Object obj) {
      // A non-null trailing argument throws, because super calls with default arguments are
      // refused.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
      } else {
        e5.a_2 nonNullOnBufferOverflow = onBufferOverflow;
        J4.g_2 nonNullContext;
        // Bit 1 picks J4.h_2.c, bit 2 picks capacity -3 and bit 4 picks SUSPEND; a mask of 6 keeps
        // only the given context.
        if ((ind & 1) != 0) {
          nonNullContext = J4.h_2.c;
        } else {
          nonNullContext = context;
        }

        int nonNullCapacity;
        if ((ind & 2) != 0) {
          nonNullCapacity = -3;
        } else {
          nonNullCapacity = capacity;
        }

        if ((ind & 4) != 0) {
          nonNullOnBufferOverflow = e5.a_2.SUSPEND;
        }

        return instance.fuse(nonNullContext, nonNullCapacity, nonNullOnBufferOverflow);
      }
    }
  }
}
