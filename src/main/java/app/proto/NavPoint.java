package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NavPoint extends GeneratedMessageLite<NavPoint, NavPoint.NavPointBuilder> implements MessageLiteOrBuilder {
    private static final NavPoint defaultInstance;
    private static volatile Parser<NavPoint> parser;
    private int ePointer_;
    private int ucNumber_;

    private NavPoint() {
    }

    public static NavPointBuilder newBuilder() {
        return (NavPointBuilder)NavPoint.defaultInstance.createBuilder();
    }

    public static NavPoint getDefaultInstance() {
        return NavPoint.defaultInstance;
    }

    public NavCommand getPointer() {
        NavCommand result = NavCommand.forNumber(this.ePointer_);
        return result == null ? NavCommand.UNRECOGNIZED : result;
    }

    private void setPointer(NavCommand value) {
        this.ePointer_ = value.getNumber();
    }

    public int getNumber() {
        return this.ucNumber_;
    }

    private void setNumber(int value) {
        this.ucNumber_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<NavPoint> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new NavPoint();
            case NEW_BUILDER:
                return new NavPointBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"ePointer_", "ucNumber_"};
                return GeneratedMessageLite.newMessageInfo(NavPoint.defaultInstance, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u000b", objects);
            case GET_DEFAULT_INSTANCE:
                return NavPoint.defaultInstance;
            case GET_PARSER:
                p = NavPoint.parser;
                if(p == null) {
                    synchronized(NavPoint.class) {
                        p = NavPoint.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(NavPoint.defaultInstance);
                            NavPoint.parser = p;
                        }
                    }
                }

                return p;
            case GET_MEMOIZED_IS_INITIALIZED:
                return ((byte)1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        NavPoint navPoint = new NavPoint();
        defaultInstance = navPoint;
        GeneratedMessageLite.registerDefaultInstance(NavPoint.class, navPoint);
    }

    public static final class NavPointBuilder extends GeneratedMessageLite.Builder<NavPoint, NavPointBuilder> implements MessageLiteOrBuilder {
        private NavPointBuilder() {
            super(NavPoint.defaultInstance);
        }

        public NavCommand getPointer() {
            return this.instance.getPointer();
        }

        public NavPointBuilder setPointer(NavCommand value) {
            this.copyOnWrite();
            this.instance.setPointer(value);
            return this;
        }

        public int getNumber() {
            return this.instance.getNumber();
        }

        public NavPointBuilder setNumber(int value) {
            this.copyOnWrite();
            this.instance.setNumber(value);
            return this;
        }
    }

}
