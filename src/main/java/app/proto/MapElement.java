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

    // Name must match the field name in the message info, it is looked up by reflection.
    private String pcBrandName_;
    private static volatile Parser<MapElement> parser;

    private MapElement() {
        this.pcBrandName_ = "";
    }

    public static MapElementBuilder newBuilder() {
        return (MapElementBuilder)MapElement.defaultInstance.createBuilder();
    }

    public static MapElement getDefaultInstance() {
        return MapElement.defaultInstance;
    }

    public DisplayElement getElement() {
        DisplayElement result = DisplayElement.forNumber(this.eElement_);
        return result == null ? DisplayElement.UNRECOGNIZED : result;
    }

    private void setElement(DisplayElement value) {
        this.eElement_ = value.getNumber();
    }

    public boolean getFlashElement() {
        return this.flashElement_;
    }

    private void setFlashElement(boolean value) {
        this.flashElement_ = value;
    }

    public String getBrandName() {
        return this.pcBrandName_;
    }

    private void setBrandName(String value) {
        if(value == null) {
            throw new NullPointerException();
        }

        this.pcBrandName_ = value;
    }

    public boolean getShowElement() {
        return this.showElement_;
    }

    private void setShowElement(boolean value) {
        this.showElement_ = value;
    }

    public boolean getShowName() {
        return this.showName_;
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

        public DisplayElement getElement() {
            return this.instance.getElement();
        }

        public MapElementBuilder setElement(DisplayElement value) {
            this.copyOnWrite();
            this.instance.setElement(value);
            return this;
        }

        public boolean getFlashElement() {
            return this.instance.getFlashElement();
        }

        public MapElementBuilder setFlashElement(boolean value) {
            this.copyOnWrite();
            this.instance.setFlashElement(value);
            return this;
        }

        public String getBrandName() {
            return this.instance.getBrandName();
        }

        public MapElementBuilder setBrandName(String value) {
            this.copyOnWrite();
            this.instance.setBrandName(value);
            return this;
        }

        public boolean getShowElement() {
            return this.instance.getShowElement();
        }

        public MapElementBuilder setShowElement(boolean value) {
            this.copyOnWrite();
            this.instance.setShowElement(value);
            return this;
        }

        public boolean getShowName() {
            return this.instance.getShowName();
        }

        public MapElementBuilder setShowName(boolean value) {
            this.copyOnWrite();
            this.instance.setShowName(value);
            return this;
        }
    }

}
