package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PcDescription extends
    GeneratedMessageLite<
        PcDescription, PcDescription.PcDescriptionBuilder> implements
    MessageLiteOrBuilder {
  private PcDescription() {
    pcDescription_ = "";
  }
  private String pcDescription_;
  /**
   * <code>string pcDescription = 1;</code>
   * @return The pcDescription.
   */
  public String getPcDescription() {
    return pcDescription_;
  }

  /**
   * <code>string pcDescription = 1;</code>
   * @param value The pcDescription to set.
   */
  private void setPcDescription(
      String value) {
    value.getClass();
    pcDescription_ = value;
  }

  public static PcDescriptionBuilder newBuilder() {
    return (PcDescriptionBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class PcDescriptionBuilder extends
      GeneratedMessageLite.Builder<
        PcDescription, PcDescriptionBuilder>
      implements
      MessageLiteOrBuilder {
    // Construct using PcDescription.newBuilder()
    private PcDescriptionBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string pcDescription = 1;</code>
     * @return The pcDescription.
     */
    public String getPcDescription() {
      return instance.getPcDescription();
    }

    /**
     * <code>string pcDescription = 1;</code>
     * @param value The pcDescription to set.
     * @return This builder for chaining.
     */
    public PcDescriptionBuilder setPcDescription(
        String value) {
      copyOnWrite();
      instance.setPcDescription(value);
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
        return new PcDescription();
      }
      case NEW_BUILDER: {
        return new PcDescriptionBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "pcDescription_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<PcDescription> parser = PARSER;
        if (parser == null) {
          synchronized (PcDescription.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PcDescription>(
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


  private static final PcDescription DEFAULT_INSTANCE;
  static {
    PcDescription defaultInstance = new PcDescription();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      PcDescription.class, defaultInstance);
  }

  public static PcDescription getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PcDescription> PARSER;
}
