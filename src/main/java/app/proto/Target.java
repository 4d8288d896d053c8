package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Target extends
    GeneratedMessageLite<
        Target, Target.Builder> implements
    MessageLiteOrBuilder {
  private Target() {
  }
  private EntitySkipRequest settings_;
  /**
   * <code>.EntitySkipRequest settings = 1;</code>
   * @return The settings, or the default instance when unset.
   */
  public EntitySkipRequest getSettings() {
    return settings_ == null ? EntitySkipRequest.getDefaultInstance() : settings_;
  }
  /**
   * <code>.EntitySkipRequest settings = 1;</code>
   */
  private void setSettings(EntitySkipRequest value) {
    value.getClass();
    settings_ = value;
  }

  private PcNameMessage label_;
  /**
   * <code>.PcNameMessage label = 2;</code>
   * @return The label, or the default instance when unset.
   */
  public PcNameMessage getLabel() {
    return label_ == null ? PcNameMessage.getDefaultInstance() : label_;
  }
  /**
   * <code>.PcNameMessage label = 2;</code>
   */
  private void setLabel(PcNameMessage value) {
    value.getClass();
    label_ = value;
  }

  private int count_;
  /**
   * <code>uint32 count = 3;</code>
   * @return The count.
   */
  public int getCount() {
    return count_;
  }
  /**
   * <code>uint32 count = 3;</code>
   * @param value The count to set.
   */
  private void setCount(int value) {

    count_ = value;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Target, Builder>
      implements
      MessageLiteOrBuilder {
    // Construct using Target.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.EntitySkipRequest settings = 1;</code>
     * @return The settings.
     */
    public EntitySkipRequest getSettings() {
      return instance.getSettings();
    }
    /**
     * <code>.EntitySkipRequest settings = 1;</code>
     * @param value The settings to set.
     * @return This builder for chaining.
     */
    public Builder setSettings(EntitySkipRequest value) {
      copyOnWrite();
      instance.setSettings(value);
      return this;
    }

    /**
     * <code>.PcNameMessage label = 2;</code>
     * @return The label.
     */
    public PcNameMessage getLabel() {
      return instance.getLabel();
    }
    /**
     * <code>.PcNameMessage label = 2;</code>
     * @param value The label to set.
     * @return This builder for chaining.
     */
    public Builder setLabel(PcNameMessage value) {
      copyOnWrite();
      instance.setLabel(value);
      return this;
    }

    /**
     * <code>uint32 count = 3;</code>
     * @return The count.
     */
    public int getCount() {
      return instance.getCount();
    }
    /**
     * <code>uint32 count = 3;</code>
     * @param value The count to set.
     * @return This builder for chaining.
     */
    public Builder setCount(int value) {
      copyOnWrite();
      instance.setCount(value);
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
        return new Target();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "settings_",
            "label_",
            "count_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t\u0003\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Target> parser = PARSER;
        if (parser == null) {
          synchronized (Target.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Target>(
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


  private static final Target DEFAULT_INSTANCE;
  static {
    Target defaultInstance = new Target();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Target.class, defaultInstance);
  }

  public static Target getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Target> PARSER;
}
