package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SpeedCamera extends GeneratedMessageLite<SpeedCamera, SpeedCamera.SpeedCameraBuilder> implements MessageLiteOrBuilder {
    private static final SpeedCamera defaultInstance;
    private static volatile Parser<SpeedCamera> parser;
    private int eSpeedUnit_;
    private int ucSpeedLimit_;
    private boolean bSpeedOk_;
    private int eCameraType_;

    private SpeedCamera() {
    }

    public static SpeedCameraBuilder newBuilder() {
        return (SpeedCameraBuilder)SpeedCamera.defaultInstance.createBuilder();
    }

    public static SpeedCamera getDefaultInstance() {
        return SpeedCamera.defaultInstance;
    }

    public boolean getSpeedOk() {
        return this.bSpeedOk_;
    }

    private void setSpeedOk(boolean value) {
        this.bSpeedOk_ = value;
    }

    public VoiceAlerts getCameraType() {
        VoiceAlerts result = VoiceAlerts.forNumber(this.eCameraType_);
        return result == null ? VoiceAlerts.UNRECOGNIZED : result;
    }

    private void setCameraType(VoiceAlerts value) {
        this.eCameraType_ = value.getNumber();
    }

    public int getSpeedLimit() {
        return this.ucSpeedLimit_;
    }

    private void setSpeedLimit(int value) {
        this.ucSpeedLimit_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<SpeedCamera> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new SpeedCamera();
            case NEW_BUILDER:
                return new SpeedCameraBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"ucSpeedLimit_", "bSpeedOk_", "eSpeedUnit_", "eCameraType_"};
                return GeneratedMessageLite.newMessageInfo(SpeedCamera.defaultInstance, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u000b\u0002\u0007\u0003\f\u0004\f", objects);
            case GET_DEFAULT_INSTANCE:
                return SpeedCamera.defaultInstance;
            case GET_PARSER:
                p = SpeedCamera.parser;
                if(p == null) {
                    synchronized(SpeedCamera.class) {
                        p = SpeedCamera.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(SpeedCamera.defaultInstance);
                            SpeedCamera.parser = p;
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
        SpeedCamera speedCamera = new SpeedCamera();
        defaultInstance = speedCamera;
        GeneratedMessageLite.registerDefaultInstance(SpeedCamera.class, speedCamera);
    }

    public static final class SpeedCameraBuilder extends GeneratedMessageLite.Builder<SpeedCamera, SpeedCameraBuilder> implements MessageLiteOrBuilder {
        private SpeedCameraBuilder() {
            super(SpeedCamera.defaultInstance);
        }

        public boolean getSpeedOk() {
            return this.instance.getSpeedOk();
        }

        public SpeedCameraBuilder setSpeedOk(boolean value) {
            this.copyOnWrite();
            this.instance.setSpeedOk(value);
            return this;
        }

        public VoiceAlerts getCameraType() {
            return this.instance.getCameraType();
        }

        public SpeedCameraBuilder setCameraType(VoiceAlerts value) {
            this.copyOnWrite();
            this.instance.setCameraType(value);
            return this;
        }

        public int getSpeedLimit() {
            return this.instance.getSpeedLimit();
        }

        public SpeedCameraBuilder setSpeedLimit(int value) {
            this.copyOnWrite();
            this.instance.setSpeedLimit(value);
            return this;
        }
    }

}
