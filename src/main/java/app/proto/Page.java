package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A clock time on the display: hour in offset, minute in size, am/pm suffix in label.
 */
public final class Page extends
    GeneratedMessageLite<
        Page, Page.PageBuilder> implements
    MessageLiteOrBuilder {
  private Page() {
  }
  private int offset_;
  /**
   * <code>uint32 offset = 1;</code>
   * @return The offset.
   */
  public int getOffset() {
    return offset_;
  }
  /**
   * <code>uint32 offset = 1;</code>
   * @param value The offset to set.
   */
  private void setOffset(int value) {

    offset_ = value;
  }

  private int size_;
  /**
   * <code>uint32 size = 2;</code>
   * @return The size.
   */
  public int getSize() {
    return size_;
  }
  /**
   * <code>uint32 size = 2;</code>
   * @param value The size to set.
   */
  private void setSize(int value) {

    size_ = value;
  }

  private int label_;
  /**
   * <code>.TimeAddOn label = 3;</code>
   * @return The label.
   */
  public TimeAddOn getLabel() {
    TimeAddOn result = TimeAddOn.forNumber(label_);
    return result == null ? TimeAddOn.UNRECOGNIZED : result;
  }
  /**
   * <code>.TimeAddOn label = 3;</code>
   * @param value The label to set.
   */
  private void setLabel(TimeAddOn value) {
    label_ = value.getNumber();

  }

  public static PageBuilder newBuilder() {
    return (PageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class PageBuilder extends
      GeneratedMessageLite.Builder<
        Page, PageBuilder>
      implements
      MessageLiteOrBuilder {
    // Construct using Page.newBuilder()
    private PageBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>uint32 offset = 1;</code>
     * @return The offset.
     */
    public int getOffset() {
      return instance.getOffset();
    }
    /**
     * <code>uint32 offset = 1;</code>
     * @param value The offset to set.
     * @return This builder for chaining.
     */
    public PageBuilder setOffset(int value) {
      copyOnWrite();
      instance.setOffset(value);
      return this;
    }

    /**
     * <code>uint32 size = 2;</code>
     * @return The size.
     */
    public int getSize() {
      return instance.getSize();
    }
    /**
     * <code>uint32 size = 2;</code>
     * @param value The size to set.
     * @return This builder for chaining.
     */
    public PageBuilder setSize(int value) {
      copyOnWrite();
      instance.setSize(value);
      return this;
    }

    /**
     * <code>.TimeAddOn label = 3;</code>
     * @return The label.
     */
    public TimeAddOn getLabel() {
      return instance.getLabel();
    }
    /**
     * <code>.TimeAddOn label = 3;</code>
     * @param value The label to set.
     * @return This builder for chaining.
     */
    public PageBuilder setLabel(TimeAddOn value) {
      copyOnWrite();
      instance.setLabel(value);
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
        return new Page();
      }
      case NEW_BUILDER: {
        return new PageBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "offset_",
            "size_",
            "label_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Page> parser = PARSER;
        if (parser == null) {
          synchronized (Page.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Page>(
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


  private static final Page DEFAULT_INSTANCE;
  static {
    Page defaultInstance = new Page();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Page.class, defaultInstance);
  }

  public static Page getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Page> PARSER;
}
