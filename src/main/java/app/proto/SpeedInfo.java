package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SpeedInfo extends GeneratedMessageLite<SpeedInfo, SpeedInfo.SpeedInfoBuilder> implements MessageLiteOrBuilder {
    private static final SpeedInfo defaultInstance;
    private static volatile Parser<SpeedInfo> parser;
    // Names must match the message info, the runtime looks them up by reflection.
    private int eSpeedUnit_;
    private int uiSpeed_;

    private SpeedInfo() {
    }

    public static SpeedInfoBuilder newBuilder() {
        return (SpeedInfoBuilder)SpeedInfo.defaultInstance.createBuilder();
    }

    public static SpeedInfo getDefaultInstance() {
        return SpeedInfo.defaultInstance;
    }

    public Header getSpeedUnit() {
        Header result = Header.forNumber(this.eSpeedUnit_);
        return result == null ? Header.UNRECOGNIZED : result;
    }

    private void setSpeedUnit(Header value) {
        this.eSpeedUnit_ = value.getNumber();
    }

    public int getSpeed() {
        return this.uiSpeed_;
    }

    private void setSpeed(int value) {
        this.uiSpeed_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<SpeedInfo> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new SpeedInfo();
            case NEW_BUILDER:
                return new SpeedInfoBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"uiSpeed_", "eSpeedUnit_"};
                return GeneratedMessageLite.newMessageInfo(SpeedInfo.defaultInstance, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\f", objects);
            case GET_DEFAULT_INSTANCE:
                return SpeedInfo.defaultInstance;
            case GET_PARSER:
                p = SpeedInfo.parser;
                if(p == null) {
                    synchronized(SpeedInfo.class) {
                        p = SpeedInfo.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(SpeedInfo.defaultInstance);
                            SpeedInfo.parser = p;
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
        SpeedInfo speedInfo = new SpeedInfo();
        defaultInstance = speedInfo;
        GeneratedMessageLite.registerDefaultInstance(SpeedInfo.class, speedInfo);
    }

    public static final class SpeedInfoBuilder extends GeneratedMessageLite.Builder<SpeedInfo, SpeedInfoBuilder> implements MessageLiteOrBuilder {
        private SpeedInfoBuilder() {
            super(SpeedInfo.defaultInstance);
        }

        public Header getSpeedUnit() {
            return this.instance.getSpeedUnit();
        }

        public SpeedInfoBuilder setSpeedUnit(Header value) {
            this.copyOnWrite();
            this.instance.setSpeedUnit(value);
            return this;
        }

        public int getSpeed() {
            return this.instance.getSpeed();
        }

        public SpeedInfoBuilder setSpeed(int value) {
            this.copyOnWrite();
            this.instance.setSpeed(value);
            return this;
        }
    }

}
