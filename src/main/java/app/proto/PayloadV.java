package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Command that switches the display to one of its screens.
 */
public final class PayloadV extends
    GeneratedMessageLite<
        PayloadV, PayloadV.Builder> implements
    MessageLiteOrBuilder {
  private PayloadV() {
  }
  private int details_;
  /**
   * <code>.DisplayScreen details = 1;</code>
   * @return The details.
   */
  public DisplayScreen getDetails() {
    DisplayScreen result = DisplayScreen.forNumber(details_);
    return result == null ? DisplayScreen.UNRECOGNIZED : result;
  }
  /**
   * <code>.DisplayScreen details = 1;</code>
   * @param value The details to set.
   */
  private void setDetails(DisplayScreen value) {
    details_ = value.getNumber();

  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PayloadV, Builder>
      implements
      MessageLiteOrBuilder {
    // Construct using PayloadV.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.DisplayScreen details = 1;</code>
     * @return The details.
     */
    public DisplayScreen getDetails() {
      return instance.getDetails();
    }
    /**
     * <code>.DisplayScreen details = 1;</code>
     * @param value The details to set.
     * @return This builder for chaining.
     */
    public Builder setDetails(DisplayScreen value) {
      copyOnWrite();
      instance.setDetails(value);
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
        return new PayloadV();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "details_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PayloadV> parser = PARSER;
        if (parser == null) {
          synchronized (PayloadV.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PayloadV>(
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


  private static final PayloadV DEFAULT_INSTANCE;
  static {
    PayloadV defaultInstance = new PayloadV();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      PayloadV.class, defaultInstance);
  }

  public static PayloadV getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PayloadV> PARSER;
}
