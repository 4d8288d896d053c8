package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NaviEvent extends GeneratedMessageLite<NaviEvent, NaviEvent.NaviEventBuilder> implements MessageLiteOrBuilder {
    // Name must match the field name in the message info, it is looked up by reflection.
    private int eNavEvent_;
    private static final NaviEvent defaultInstance;
    private static volatile Parser<NaviEvent> parser;

    private NaviEvent() {
    }

    public static NaviEventBuilder newBuilder() {
        return (NaviEventBuilder) defaultInstance.createBuilder();
    }

    public static NaviEvent getDefaultInstance() {
        return defaultInstance;
    }

    public NavEvent getEvent() {
        NavEvent result = NavEvent.forNumber(this.eNavEvent_);
        return result == null ? NavEvent.UNRECOGNIZED : result;
    }

    private void setEvent(NavEvent event) {
        this.eNavEvent_ = event.getNumber();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NaviEvent();

            case NEW_BUILDER:
                return new NaviEventBuilder();

            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"eNavEvent_"};
                return newMessageInfo(defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f", objects);

            case GET_DEFAULT_INSTANCE:
                return defaultInstance;

            case GET_PARSER:
                Parser<NaviEvent> result = parser;
                if (result == null) {
                    synchronized (NaviEvent.class) {
                        result = parser;
                        if (result == null) {
                            result = new DefaultInstanceBasedParser<NaviEvent>(defaultInstance);
                            parser = result;
                        }
                    }
                }

                return result;

            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;

            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }

        throw new UnsupportedOperationException();
    }

    static {
        defaultInstance = new NaviEvent();
        registerDefaultInstance(NaviEvent.class, defaultInstance);
    }

    public static final class NaviEventBuilder extends Builder<NaviEvent, NaviEventBuilder> implements MessageLiteOrBuilder {
        public NavEvent getEvent() {
            return this.instance.getEvent();
        }

        public NaviEventBuilder setEvent(NavEvent event) {
            this.copyOnWrite();
            this.instance.setEvent(event);
            return this;
        }

        private NaviEventBuilder() {
            super(defaultInstance);
        }
    }
}
