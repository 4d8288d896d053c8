package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ScreenElementsMessage extends
        GeneratedMessageLite<ScreenElementsMessage, ScreenElementsMessage.Builder> implements
        MessageLiteOrBuilder {
    private ScreenElementsMessage() {
        tHideElements_ = emptyIntList();
        tShowElements_ = emptyIntList();
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object unusedArg0,
            Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ScreenElementsMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "eScreen_",
                        "tHideElements_",
                        "tShowElements_"
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0002\u0000\u0001\f\u0002,\u0003,";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ScreenElementsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ScreenElementsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ScreenElementsMessage>(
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
                    ScreenElementsMessage, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using ScreenElementsMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public DisplayScreen getScreenId() {
            return instance.getScreenId();
        }

        public Builder setScreenId(DisplayScreen screen) {
            copyOnWrite();
            instance.setScreenId(screen);
            return this;
        }


        public java.util.List<DisplayElement> getHideElements() {
            return instance.getHideElements();
        }

        public Builder addAllHideElements(
                Iterable<? extends DisplayElement> values) {
            copyOnWrite();
            instance.addHideElements(values);
            return this;
        }

        public java.util.List<DisplayElement> getShowElements() {
            return instance.getShowElements();
        }

        public Builder addAllShowElements(
                Iterable<? extends DisplayElement> values) {
            copyOnWrite();
            instance.addShowElements(values);
            return this;
        }

    }

    private static final ScreenElementsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ScreenElementsMessage();
        GeneratedMessageLite.registerDefaultInstance(
                ScreenElementsMessage.class, DEFAULT_INSTANCE);
    }

    private int eScreen_;

    public DisplayScreen getScreenId() {
        DisplayScreen result = DisplayScreen.forNumber(eScreen_);
        return result == null ? DisplayScreen.UNRECOGNIZED : result;
    }

    private void setScreenId(DisplayScreen value) {
        eScreen_ = value.getNumber();

    }

    private Internal.IntList tHideElements_;

    public java.util.List<DisplayElement> getHideElements() {
        return new Internal.ListAdapter<Integer, DisplayElement>(tHideElements_, hideElements_converter_);
    }

    private void addHideElements(
            Iterable<? extends DisplayElement> values) {
        ensureHideElementsIsMutable();
        for (DisplayElement value : values) {
            tHideElements_.addInt(value.getNumber());
        }
    }

    private void ensureHideElementsIsMutable() {
        Internal.IntList tmp = tHideElements_;
        if (!tmp.isModifiable()) {
            tHideElements_ =
                    GeneratedMessageLite.mutableCopy(tmp);

        }
    }

    private static final Internal.ListAdapter.Converter<
            Integer, DisplayElement> hideElements_converter_ =
            new Internal.ListAdapter.Converter<
                    Integer, DisplayElement>() {
                @Override
                public DisplayElement convert(Integer from) {
                    DisplayElement result = DisplayElement.forNumber(from);
                    return result == null ? DisplayElement.UNRECOGNIZED : result;
                }
            };
    private Internal.IntList tShowElements_;

    public java.util.List<DisplayElement> getShowElements() {
        return new Internal.ListAdapter<Integer, DisplayElement>(tShowElements_, showElements_converter_);
    }

    private void addShowElements(
            Iterable<? extends DisplayElement> values) {
        ensureShowElementsIsMutable();
        for (DisplayElement value : values) {
            tShowElements_.addInt(value.getNumber());
        }
    }

    private void ensureShowElementsIsMutable() {
        Internal.IntList tmp = tShowElements_;
        if (!tmp.isModifiable()) {
            tShowElements_ =
                    GeneratedMessageLite.mutableCopy(tmp);

        }
    }

    private static final Internal.ListAdapter.Converter<
            Integer, DisplayElement> showElements_converter_ =
            new Internal.ListAdapter.Converter<
                    Integer, DisplayElement>() {
                @Override
                public DisplayElement convert(Integer from) {
                    DisplayElement result = DisplayElement.forNumber(from);
                    return result == null ? DisplayElement.UNRECOGNIZED : result;
                }
            };

    public static ScreenElementsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile com.google.protobuf.Parser<ScreenElementsMessage> PARSER;

}
