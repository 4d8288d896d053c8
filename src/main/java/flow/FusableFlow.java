package flow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FusableFlow extends Flow {
  Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

  public static abstract class DefaultImpls {
    // Each set bit of the mask replaces the matching argument with its default value.
    public static Flow fuse(FusableFlow instance, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object obj) {
      // A non-null trailing argument throws, because super calls with default arguments are
      // refused.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
      } else {
        BufferOverflow nonNullOnBufferOverflow = onBufferOverflow;
        CoroutineContext nonNullContext;
        // Bit 1 picks EmptyCoroutineContext, bit 2 picks capacity -3 and bit 4 picks SUSPEND; a mask of 6 keeps
        // only the given context.
        if ((mask & 1) != 0) {
          nonNullContext = EmptyCoroutineContext.INSTANCE;
        } else {
          nonNullContext = context;
        }

        int nonNullCapacity;
        if ((mask & 2) != 0) {
          nonNullCapacity = -3;
        } else {
          nonNullCapacity = capacity;
        }

        if ((mask & 4) != 0) {
          nonNullOnBufferOverflow = BufferOverflow.SUSPEND;
        }

        return instance.fuse(nonNullContext, nonNullCapacity, nonNullOnBufferOverflow);
      }
    }
  }
}
