package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MapElement extends GeneratedMessageLite<MapElement, MapElement.MapElementBuilder> implements MessageLiteOrBuilder {
    private static final MapElement defaultInstance;
    private int eElement_;
    private boolean flashElement_;
    private boolean showElement_;
    private boolean showName_;

    private String brandName_;
    private static volatile Parser<MapElement> parser;

    private MapElement() {
        this.brandName_ = "";
    }

    public static MapElementBuilder newBuilder() {
        return (MapElementBuilder)MapElement.defaultInstance.createBuilder();
    }

    private void setElement(Status value) {
        this.eElement_ = value.getNumber();
    }

    private void setFlashElement(boolean value) {
        this.flashElement_ = value;
    }

    private void setBrandName(String value) {
        if(value == null) {
            throw new NullPointerException();
        }

        this.brandName_ = value;
    }

    private void setShowElement(boolean value) {
        this.showElement_ = value;
    }

    private void setShowName(boolean value) {
        this.showName_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<MapElement> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new MapElement();
            case NEW_BUILDER:
                return new MapElementBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"eElement_", "showElement_", "flashElement_", "pcBrandName_", "showName_"};
                return GeneratedMessageLite.newMessageInfo(MapElement.defaultInstance, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\f\u0002\u0007\u0003\u0007\u0004\u0208\u0005\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return MapElement.defaultInstance;
            case GET_PARSER:
                p = MapElement.parser;
                if(p == null) {
                    synchronized(MapElement.class) {
                        p = MapElement.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(MapElement.defaultInstance);
                            MapElement.parser = p;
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
        MapElement mapElement = new MapElement();
        defaultInstance = mapElement;
        GeneratedMessageLite.registerDefaultInstance(MapElement.class, mapElement);
    }

    public static final class MapElementBuilder extends GeneratedMessageLite.Builder<MapElement, MapElementBuilder> implements MessageLiteOrBuilder {
        private MapElementBuilder() {
            super(MapElement.defaultInstance);
        }

        public MapElementBuilder setElement(Status value) {
            this.copyOnWrite();
            ((MapElement)this.instance).setElement(value);
            return this;
        }

        public MapElementBuilder setFlashElement(boolean value) {
            this.copyOnWrite();
            ((MapElement)this.instance).setFlashElement(value);
            return this;
        }

        public MapElementBuilder setBrandName(String value) {
            this.copyOnWrite();
            ((MapElement)this.instance).setBrandName(value);
            return this;
        }

        public MapElementBuilder setShowElement(boolean value) {
            this.copyOnWrite();
            ((MapElement)this.instance).setShowElement(value);
            return this;
        }

        public MapElementBuilder setShowName(boolean value) {
            this.copyOnWrite();
            ((MapElement)this.instance).setShowName(value);
            return this;
        }
    }

}
