package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BrightnessMessage extends
        GeneratedMessageLite<BrightnessMessage, BrightnessMessage.Builder> implements
        MessageLiteOrBuilder {
    private BrightnessMessage() {
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object unusedArg0,
            Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BrightnessMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "ucBrightnessLevel_",
                        "tBrightnessAutomatic_",
                        "uiSpeedVisualiseMax_"
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\n\u0003\u0000\u0000\u0000\u0001" +
                                "\u000b\u0002\f\n\u000b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<BrightnessMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (BrightnessMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BrightnessMessage>(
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
                    BrightnessMessage, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using BrightnessMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public BrightnessMode getBrightnessMode() {
            return instance.getBrightnessMode();
        }

        public Builder setBrightnessMode(BrightnessMode value) {
            copyOnWrite();
            instance.setBrightnessMode(value);
            return this;
        }


        public int getBrightnessLevel() {
            return instance.getBrightnessLevel();
        }

        public Builder setBrightnessLevel(int value) {
            copyOnWrite();
            instance.setBrightnessLevel(value);
            return this;
        }


    }

    private static final BrightnessMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new BrightnessMessage();
        GeneratedMessageLite.registerDefaultInstance(
                BrightnessMessage.class, DEFAULT_INSTANCE);
    }

    private int tBrightnessAutomatic_;

    public BrightnessMode getBrightnessMode() {
        BrightnessMode result = BrightnessMode.forNumber(tBrightnessAutomatic_);
        return result == null ? BrightnessMode.UNRECOGNIZED : result;
    }

    private void setBrightnessMode(BrightnessMode value) {
        tBrightnessAutomatic_ = value.getNumber();

    }

    private int ucBrightnessLevel_;

    public int getBrightnessLevel() {
        return ucBrightnessLevel_;
    }

    private void setBrightnessLevel(int value) {

        ucBrightnessLevel_ = value;
    }

    // Field 10 of the message info; the app never sets it, so it goes out as 0 (not written).
    private int uiSpeedVisualiseMax_;

    public static BrightnessMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile com.google.protobuf.Parser<BrightnessMessage> PARSER;

}
