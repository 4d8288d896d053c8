package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Direction extends
    GeneratedMessageLite<
        Direction, Direction.DirectionBuilder> implements
    MessageLiteOrBuilder {
  private Direction() {
  }
  private int ucDirection_;
  /**
   * <code>uint32 ucDirection = 1;</code>
   * @return The ucDirection.
   */
  public int getUcDirection() {
    return ucDirection_;
  }
  /**
   * <code>uint32 ucDirection = 1;</code>
   * @param value The ucDirection to set.
   */
  private void setUcDirection(int value) {

    ucDirection_ = value;
  }

  public static DirectionBuilder newBuilder() {
    return (DirectionBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class DirectionBuilder extends
      GeneratedMessageLite.Builder<
        Direction, DirectionBuilder>
      implements
      MessageLiteOrBuilder {
    // Construct using Direction.newBuilder()
    private DirectionBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>uint32 ucDirection = 1;</code>
     * @return The ucDirection.
     */
    public int getUcDirection() {
      return instance.getUcDirection();
    }

    /**
     * <code>uint32 ucDirection = 1;</code>
     * @param value The ucDirection to set.
     * @return This builder for chaining.
     */
    public DirectionBuilder setUcDirection(int value) {
      copyOnWrite();
      instance.setUcDirection(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Direction();
      }
      case NEW_BUILDER: {
        return new DirectionBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "ucDirection_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Direction> parser = PARSER;
        if (parser == null) {
          synchronized (Direction.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Direction>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final Direction DEFAULT_INSTANCE;
  static {
    Direction defaultInstance = new Direction();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Direction.class, defaultInstance);
  }

  public static Direction getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Direction> PARSER;
}
