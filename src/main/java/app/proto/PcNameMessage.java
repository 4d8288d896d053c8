package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PcNameMessage extends
        GeneratedMessageLite<PcNameMessage, PcNameMessage.Builder> implements
        MessageLiteOrBuilder {
    private PcNameMessage() {
        pcName_ = "";
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object unusedArg0,
            Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PcNameMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "pcName_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000" +
                                "\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PcNameMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (PcNameMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PcNameMessage>(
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


    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PcNameMessage, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using PcNameMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public String getName() {
            return instance.getName();
        }

        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }


    }

    private static final PcNameMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PcNameMessage();
        GeneratedMessageLite.registerDefaultInstance(
                PcNameMessage.class, DEFAULT_INSTANCE);
    }

    private String pcName_;

    public String getName() {
        return pcName_;
    }

    private void setName(String value) {
        value.getClass();
        pcName_ = value;
    }

    public static PcNameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile com.google.protobuf.Parser<PcNameMessage> PARSER;

}
