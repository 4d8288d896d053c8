package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CommandMessage extends
        GeneratedMessageLite<
                CommandMessage, CommandMessage.Builder> implements
        MessageLiteOrBuilder {
    private CommandMessage() {
    }

    // field number of the set oneof member, 0 when none is set
    private int tCmdCase_ = 0;
    private Object tCmd_;

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object unusedArg0,
            Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CommandMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "tCmd_",
                        "tCmdCase_",
                        CommandField1.class,
                        ScreenElementsMessage.class,
                        CommandField3.class,
                        CommandField4.class,
                        PayloadV.class,
                        ConfigMessage.class,
                        CommandField11.class,
                        TextSlotListMessage.class,
                        NaviEvent.class,
                        CommandField30.class,
                        CommandField40.class,
                        CommandField50.class,
                };
                String info =
                        "\u0000\f\u0001\u0000\u00012\f\u0000\u0000\u0000\u0001<" +
                                "\u0000\u0002<\u0000\u0003<\u0000\u0004<\u0000\u0005<\u0000" +
                                "\n<\u0000\u000b<\u0000\f<\u0000\u0014<\u0000\u001e<\u0000" +
                                "(<\u00002<\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<CommandMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (CommandMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<CommandMessage>(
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
                    CommandMessage, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using CommandMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public PayloadV getPayloadV() {
            return instance.getPayloadV();
        }

        public Builder setPayloadV(PayloadV value) {
            copyOnWrite();
            instance.setPayloadV(value);
            return this;
        }


        public TextSlotListMessage getTextSlots() {
            return instance.getTextSlots();
        }

        public Builder setTextSlots(TextSlotListMessage value) {
            copyOnWrite();
            instance.setTextSlots(value);
            return this;
        }

        public NaviEvent getNaviEvent() {
            return instance.getNaviEvent();
        }

        public Builder setNaviEvent(NaviEvent value) {
            copyOnWrite();
            instance.setNaviEvent(value);
            return this;
        }

        public ScreenElementsMessage getScreenElements() {
            return instance.getScreenElements();
        }

        public Builder setScreenElements(ScreenElementsMessage value) {
            copyOnWrite();
            instance.setScreenElements(value);
            return this;
        }

        public ConfigMessage getConfig() {
            return instance.getConfig();
        }

        public Builder setConfig(ConfigMessage value) {
            copyOnWrite();
            instance.setConfig(value);
            return this;
        }

    }

    private static final CommandMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new CommandMessage();
        GeneratedMessageLite.registerDefaultInstance(
                CommandMessage.class, DEFAULT_INSTANCE);
    }

    public PayloadV getPayloadV() {
        if (tCmdCase_ == 5) {
            return (PayloadV) tCmd_;
        }
        return PayloadV.getDefaultInstance();
    }

    private void setPayloadV(PayloadV value) {
        value.getClass();
        tCmd_ = value;
        tCmdCase_ = 5;
    }

    public TextSlotListMessage getTextSlots() {
        if (tCmdCase_ == 12) {
            return (TextSlotListMessage) tCmd_;
        }
        return TextSlotListMessage.getDefaultInstance();
    }

    private void setTextSlots(TextSlotListMessage value) {
        value.getClass();
        tCmd_ = value;
        tCmdCase_ = 12;
    }

    public NaviEvent getNaviEvent() {
        if (tCmdCase_ == 20) {
            return (NaviEvent) tCmd_;
        }
        return NaviEvent.getDefaultInstance();
    }

    private void setNaviEvent(NaviEvent value) {
        value.getClass();
        tCmd_ = value;
        tCmdCase_ = 20;
    }

    public ScreenElementsMessage getScreenElements() {
        if (tCmdCase_ == 2) {
            return (ScreenElementsMessage) tCmd_;
        }
        return ScreenElementsMessage.getDefaultInstance();
    }

    private void setScreenElements(ScreenElementsMessage value) {
        value.getClass();
        tCmd_ = value;
        tCmdCase_ = 2;
    }

    public ConfigMessage getConfig() {
        if (tCmdCase_ == 10) {
            return (ConfigMessage) tCmd_;
        }
        return ConfigMessage.getDefaultInstance();
    }

    private void setConfig(ConfigMessage value) {
        value.getClass();
        tCmd_ = value;
        tCmdCase_ = 10;
    }

    public static CommandMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile com.google.protobuf.Parser<CommandMessage> PARSER;

}
