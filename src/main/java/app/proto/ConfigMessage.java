package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigMessage extends
        GeneratedMessageLite<ConfigMessage, ConfigMessage.Builder> implements
        MessageLiteOrBuilder {
    private ConfigMessage() {
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object unusedArg0,
            Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ConfigMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "tConfigData_"
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ConfigMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ConfigMessage>(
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
                    ConfigMessage, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using ConfigMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public BrightnessMessage getConfig() {
            return instance.getConfig();
        }

        public Builder setConfig(BrightnessMessage value) {
            copyOnWrite();
            instance.setConfig(value);
            return this;
        }

    }

    private static final ConfigMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        GeneratedMessageLite.registerDefaultInstance(
                ConfigMessage.class, DEFAULT_INSTANCE);
    }

    private BrightnessMessage tConfigData_;

    public BrightnessMessage getConfig() {
        return tConfigData_ == null ? BrightnessMessage.getDefaultInstance() : tConfigData_;
    }

    private void setConfig(BrightnessMessage value) {
        value.getClass();
        tConfigData_ = value;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile com.google.protobuf.Parser<ConfigMessage> PARSER;

}
