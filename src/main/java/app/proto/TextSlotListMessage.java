package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TextSlotListMessage extends
        GeneratedMessageLite<TextSlotListMessage, TextSlotListMessage.Builder> implements
        MessageLiteOrBuilder {
    private TextSlotListMessage() {
        tTextSlot_ = emptyProtobufList();
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object unusedArg0,
            Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TextSlotListMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "tTextSlot_",
                        TextSlot.class
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<TextSlotListMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (TextSlotListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TextSlotListMessage>(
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
                    TextSlotListMessage, Builder>
            implements
            MessageLiteOrBuilder {
        // Construct using TextSlotListMessage.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public java.util.List<TextSlot> getTextSlots() {
            return java.util.Collections.unmodifiableList(
                    instance.getTextSlots());
        }

        public Builder addAllTextSlots(
                Iterable<? extends TextSlot> values) {
            copyOnWrite();
            instance.addTextSlots(values);
            return this;
        }

    }

    private static final TextSlotListMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TextSlotListMessage();
        GeneratedMessageLite.registerDefaultInstance(
                TextSlotListMessage.class, DEFAULT_INSTANCE);
    }

    private Internal.ProtobufList<TextSlot> tTextSlot_;

    public java.util.List<TextSlot> getTextSlots() {
        return tTextSlot_;
    }

    private void addTextSlots(
            Iterable<? extends TextSlot> values) {
        ensureTextSlotsIsMutable();
        AbstractMessageLite.addAll(
                values, tTextSlot_);
    }

    private void ensureTextSlotsIsMutable() {
        Internal.ProtobufList<TextSlot> tmp = tTextSlot_;
        if (!tmp.isModifiable()) {
            tTextSlot_ =
                    GeneratedMessageLite.mutableCopy(tmp);

        }
    }

    public static TextSlotListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile com.google.protobuf.Parser<TextSlotListMessage> PARSER;

}
