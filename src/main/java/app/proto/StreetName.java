package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StreetName extends GeneratedMessageLite<StreetName, StreetName.StreetNameBuilder> implements MessageLiteOrBuilder {
    private static final StreetName defaultInstance;
    private static volatile Parser<StreetName> parser;
    // Name must match the field name in the message info, it is looked up by reflection.
    private String pcStreetName_;

    private StreetName() {
        this.pcStreetName_ = "";
    }

    public static StreetNameBuilder newBuilder() {
        return (StreetNameBuilder)StreetName.defaultInstance.createBuilder();
    }

    public static StreetName getDefaultInstance() {
        return StreetName.defaultInstance;
    }

    public String getStreetName() {
        return this.pcStreetName_;
    }

    private void setStreetName(String value) {
        if(value == null) {
            throw new NullPointerException();
        }

        this.pcStreetName_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<StreetName> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreetName();
            case NEW_BUILDER:
                return new StreetNameBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"pcStreetName_"};
                return GeneratedMessageLite.newMessageInfo(StreetName.defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return StreetName.defaultInstance;
            case GET_PARSER:
                p = StreetName.parser;
                if(p == null) {
                    synchronized(StreetName.class) {
                        p = StreetName.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(StreetName.defaultInstance);
                            StreetName.parser = p;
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
        StreetName streetName = new StreetName();
        defaultInstance = streetName;
        GeneratedMessageLite.registerDefaultInstance(StreetName.class, streetName);
    }

    public static final class StreetNameBuilder extends GeneratedMessageLite.Builder<StreetName, StreetNameBuilder> implements MessageLiteOrBuilder {
        private StreetNameBuilder() {
            super(StreetName.defaultInstance);
        }

        public String getStreetName() {
            return this.instance.getStreetName();
        }

        public StreetNameBuilder setStreetName(String value) {
            this.copyOnWrite();
            this.instance.setStreetName(value);
            return this;
        }
    }

}
