package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ViaDistance extends
    GeneratedMessageLite<
        ViaDistance, ViaDistance.ViaDistanceBuilder> implements
    MessageLiteOrBuilder {
  private ViaDistance() {
    eDistUnit_ = 0;
  }
  private int uiDist_;
  /**
   * <code>uint32 uiDist = 1;</code>
   * @return The uiDist.
   */
  public int getUiDist() {
    return uiDist_;
  }
  /**
   * <code>uint32 uiDist = 1;</code>
   * @param value The uiDist to set.
   */
  private void setUiDist(int value) {

    uiDist_ = value;
  }

  private int eDistUnit_;
  /**
   * <code>enum eDistUnit = 2;</code>
   * @return The eDistUnit.
   */
  public Option getEDistUnit() {
    Option result = Option.forNumber(eDistUnit_);
    return result == null ? Option.UNRECOGNIZED : result;
  }
  /**
   * <code>enum eDistUnit = 2;</code>
   * @param value The eDistUnit to set.
   */
  private void setEDistUnit(Option value) {
    eDistUnit_ = value.getNumber();

  }


  private int ucViaId_;
  /**
   * <code>uint32 ucViaId = 3;</code>
   * @return The ucViaId.
   */
  public int getUcViaId() {
    return ucViaId_;
  }
  /**
   * <code>uint32 ucViaId = 3;</code>
   * @param value The ucViaId to set.
   */
  private void setUcViaId(int value) {

    ucViaId_ = value;
  }


  public static ViaDistanceBuilder newBuilder() {
    return (ViaDistanceBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class ViaDistanceBuilder extends
      GeneratedMessageLite.Builder<
        ViaDistance, ViaDistanceBuilder>
      implements
      MessageLiteOrBuilder {
    // Construct using ViaDistance.newBuilder()
    private ViaDistanceBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>uint32 uiDist = 1;</code>
     * @return The uiDist.
     */
    public int getUiDist() {
      return instance.getUiDist();
    }

    /**
     * <code>uint32 uiDist = 1;</code>
     * @param value The uiDist to set.
     * @return This builder for chaining.
     */
    public ViaDistanceBuilder setUiDist(int value) {
      copyOnWrite();
      instance.setUiDist(value);
      return this;
    }

    /**
     * <code>enum eDistUnit = 2;</code>
     * @return The eDistUnit.
     */
    public Option getEDistUnit() {
      return instance.getEDistUnit();
    }

    /**
     * <code>enum eDistUnit = 2;</code>
     * @param value The eDistUnit to set.
     * @return This builder for chaining.
     */
    public ViaDistanceBuilder setEDistUnit(Option value) {
      copyOnWrite();
      instance.setEDistUnit(value);
      return this;
    }

    /**
     * <code>uint32 ucViaId = 3;</code>
     * @return The ucViaId.
     */
    public int getUcViaId() {
      return instance.getUcViaId();
    }

    /**
     * <code>uint32 ucViaId = 3;</code>
     * @param value The ucViaId to set.
     * @return This builder for chaining.
     */
    public ViaDistanceBuilder setUcViaId(int value) {
      copyOnWrite();
      instance.setUcViaId(value);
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
        return new ViaDistance();
      }
      case NEW_BUILDER: {
        return new ViaDistanceBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "uiDist_",
            "eDistUnit_",
            "ucViaId_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b" +
              "\u0002\f\u0003\u000b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ViaDistance> parser = PARSER;
        if (parser == null) {
          synchronized (ViaDistance.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ViaDistance>(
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


  private static final ViaDistance DEFAULT_INSTANCE;
  static {
    ViaDistance defaultInstance = new ViaDistance();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ViaDistance.class, defaultInstance);
  }

  public static ViaDistance getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ViaDistance> PARSER;
}
