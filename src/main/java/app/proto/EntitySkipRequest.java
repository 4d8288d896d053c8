package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Target settings. Its fields are not used by the app, so it is sent empty.
 */
public final class EntitySkipRequest extends
    GeneratedMessageLite<
        EntitySkipRequest, EntitySkipRequest.Builder> implements
    MessageLiteOrBuilder {
  private EntitySkipRequest() {
  }
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EntitySkipRequest, Builder>
      implements
      MessageLiteOrBuilder {
    // Construct using EntitySkipRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EntitySkipRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = null;
          String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EntitySkipRequest> parser = PARSER;
        if (parser == null) {
          synchronized (EntitySkipRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<EntitySkipRequest>(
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


  private static final EntitySkipRequest DEFAULT_INSTANCE;
  static {
    EntitySkipRequest defaultInstance = new EntitySkipRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      EntitySkipRequest.class, defaultInstance);
  }

  public static EntitySkipRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EntitySkipRequest> PARSER;
}
