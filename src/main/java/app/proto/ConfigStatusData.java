package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ConfigStatusData extends GeneratedMessageLite<ConfigStatusData, ConfigStatusData.ConfigStatusDataBuilder> implements MessageLiteOrBuilder {
    private static final ConfigStatusData defaultInstance;
    private static volatile Parser<ConfigStatusData> parser;
    /**
     * The display's configuration as it reports it, read-only part first. Both have the layout of
     * the configuration the app sends (BrightnessMessage). Field 3, the status data, has no known
     * layout here, so the parser keeps it among the unknown fields.
     */
    private BrightnessMessage tConfigDataReadOnly_;
    private BrightnessMessage tConfigData_;

    private ConfigStatusData() {
    }

    public static ConfigStatusData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(ConfigStatusData.defaultInstance, data);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<ConfigStatusData> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigStatusData();
            case NEW_BUILDER:
                return new ConfigStatusDataBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"tConfigDataReadOnly_", "tConfigData_"};
                return GeneratedMessageLite.newMessageInfo(ConfigStatusData.defaultInstance, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", objects);
            case GET_DEFAULT_INSTANCE:
                return ConfigStatusData.defaultInstance;
            case GET_PARSER:
                p = ConfigStatusData.parser;
                if(p == null) {
                    synchronized(ConfigStatusData.class) {
                        p = ConfigStatusData.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(ConfigStatusData.defaultInstance);
                            ConfigStatusData.parser = p;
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
        ConfigStatusData configStatusData = new ConfigStatusData();
        defaultInstance = configStatusData;
        GeneratedMessageLite.registerDefaultInstance(ConfigStatusData.class, configStatusData);
    }

    public static final class ConfigStatusDataBuilder extends GeneratedMessageLite.Builder<ConfigStatusData, ConfigStatusDataBuilder> implements MessageLiteOrBuilder {
        private ConfigStatusDataBuilder() {
            super(ConfigStatusData.defaultInstance);
        }
    }

}
