package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * One text slot of the display: the element it shows and the description written beside it.
 */
public final class TextSlot extends
    GeneratedMessageLite<
        TextSlot, TextSlot.ItemBuilder> implements
    MessageLiteOrBuilder {
  private TextSlot() {
  }
  private int element_;
  /**
   * <code>.DisplayElement element = 1;</code>
   * @return The element.
   */
  public DisplayElement getElement() {
    DisplayElement result = DisplayElement.forNumber(element_);
    return result == null ? DisplayElement.UNRECOGNIZED : result;
  }
  /**
   * <code>.DisplayElement element = 1;</code>
   * @param value The element to set.
   */
  private void setElement(DisplayElement value) {
    element_ = value.getNumber();

  }

  private PcDescription pcDescription_;
  /**
   * <code>.PcDescription pcDescription = 2;</code>
   * @return The pcDescription, or the default instance when unset.
   */
  public PcDescription getPcDescription() {
    return pcDescription_ == null ? PcDescription.getDefaultInstance() : pcDescription_;
  }
  /**
   * <code>.PcDescription pcDescription = 2;</code>
   */
  private void setPcDescription(PcDescription value) {
    value.getClass();
    pcDescription_ = value;
  }

  public static ItemBuilder newBuilder() {
    return (ItemBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class ItemBuilder extends
      GeneratedMessageLite.Builder<
        TextSlot, ItemBuilder>
      implements
      MessageLiteOrBuilder {
    // Construct using TextSlot.newBuilder()
    private ItemBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.DisplayElement element = 1;</code>
     * @return The element.
     */
    public DisplayElement getElement() {
      return instance.getElement();
    }
    /**
     * <code>.DisplayElement element = 1;</code>
     * @param value The element to set.
     * @return This builder for chaining.
     */
    public ItemBuilder setElement(DisplayElement value) {
      copyOnWrite();
      instance.setElement(value);
      return this;
    }

    /**
     * <code>.PcDescription pcDescription = 2;</code>
     * @return The pcDescription.
     */
    public PcDescription getPcDescription() {
      return instance.getPcDescription();
    }
    /**
     * <code>.PcDescription pcDescription = 2;</code>
     * @param value The pcDescription to set.
     * @return This builder for chaining.
     */
    public ItemBuilder setPcDescription(PcDescription value) {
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
        return new TextSlot();
      }
      case NEW_BUILDER: {
        return new ItemBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "element_",
            "pcDescription_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TextSlot> parser = PARSER;
        if (parser == null) {
          synchronized (TextSlot.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TextSlot>(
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


  private static final TextSlot DEFAULT_INSTANCE;
  static {
    TextSlot defaultInstance = new TextSlot();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      TextSlot.class, defaultInstance);
  }

  public static TextSlot getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<TextSlot> PARSER;
}
