package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ViaTime extends GeneratedMessageLite<ViaTime, ViaTime.ViaTimeBuilder> implements MessageLiteOrBuilder {
    private static final ViaTime defaultInstance;
    private static volatile Parser<ViaTime> parser;
    // Names must match the message info, the runtime looks them up by reflection.
    private int ucHour_;
    private int ucMinute_;
    private int ucViaId_;

    private ViaTime() {
    }

    public static ViaTimeBuilder newBuilder() {
        return (ViaTimeBuilder)defaultInstance.createBuilder();
    }

    public static ViaTime getDefaultInstance() {
        return ViaTime.defaultInstance;
    }

    public int getHour() {
        return this.ucHour_;
    }

    private void setHour(int value) {
        this.ucHour_ = value;
    }

    public int getMinute() {
        return this.ucMinute_;
    }

    private void setMinute(int value) {
        this.ucMinute_ = value;
    }

    public int getViaId() {
        return this.ucViaId_;
    }

    private void setViaId(int value) {
        this.ucViaId_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<ViaTime> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new ViaTime();
            case NEW_BUILDER:
                return new ViaTimeBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"ucHour_", "ucMinute_", "ucViaId_"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\u000b\u0003\u000b", objects);
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                p = ViaTime.parser;
                if(p == null) {
                    synchronized(ViaTime.class) {
                        p = ViaTime.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                            ViaTime.parser = p;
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
        ViaTime viaTime = new ViaTime();
        defaultInstance = viaTime;
        GeneratedMessageLite.registerDefaultInstance(ViaTime.class, viaTime);
    }

    public static final class ViaTimeBuilder extends GeneratedMessageLite.Builder<ViaTime, ViaTimeBuilder> implements MessageLiteOrBuilder {
        private ViaTimeBuilder() {
            super(ViaTime.defaultInstance);
        }

        public int getHour() {
            return this.instance.getHour();
        }

        public ViaTimeBuilder setHour(int value) {
            this.copyOnWrite();
            this.instance.setHour(value);
            return this;
        }

        public int getMinute() {
            return this.instance.getMinute();
        }

        public ViaTimeBuilder setMinute(int value) {
            this.copyOnWrite();
            this.instance.setMinute(value);
            return this;
        }

        public int getViaId() {
            return this.instance.getViaId();
        }

        public ViaTimeBuilder setViaId(int value) {
            this.copyOnWrite();
            this.instance.setViaId(value);
            return this;
        }
    }

}
