package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;

import java.util.List;

public final class LaneList extends GeneratedMessageLite<LaneList, LaneList.LaneListBuilder> implements MessageLiteOrBuilder {
    private static final LaneList defaultInstance;
    private static volatile Parser<LaneList> parser;
    // Name must match the field name in the message info, it is looked up by reflection.
    private Internal.ProtobufList<Lane> ptLanes_ = emptyProtobufList();

    private LaneList() {
    }

    private void addAllLanes(Iterable<? extends Lane> values) {
        ensureLanesIsMutable();
        AbstractMessageLite.addAll(values, this.ptLanes_);
    }

    private void ensureLanesIsMutable() {
        Internal.ProtobufList<Lane> tmp = this.ptLanes_;
        if (!tmp.isModifiable()) {
            this.ptLanes_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static LaneList getDefaultInstance() {
        return LaneList.defaultInstance;
    }

    public static LaneListBuilder newBuilder() {
        return (LaneListBuilder)LaneList.defaultInstance.createBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<LaneList> p;
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new LaneList();
            case NEW_BUILDER:
                return new LaneListBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"ptLanes_", Lane.class};
                return GeneratedMessageLite.newMessageInfo(LaneList.defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return LaneList.defaultInstance;
            case GET_PARSER:
                p = LaneList.parser;
                if(p == null) {
                    synchronized(LaneList.class) {
                        p = LaneList.parser;
                        if(p == null) {
                            p = new GeneratedMessageLite.DefaultInstanceBasedParser(LaneList.defaultInstance);
                            LaneList.parser = p;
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

    public List<Lane> getLanesList() {
        return this.ptLanes_;
    }

    static {
        LaneList laneList = new LaneList();
        defaultInstance = laneList;
        GeneratedMessageLite.registerDefaultInstance(LaneList.class, laneList);
    }

    public static final class LaneListBuilder extends GeneratedMessageLite.Builder<LaneList, LaneListBuilder> implements MessageLiteOrBuilder {
        private LaneListBuilder() {
            super(LaneList.defaultInstance);
        }

        public LaneListBuilder addAllLanes(Iterable<? extends Lane> iterable) {
            this.copyOnWrite();
            this.instance.addAllLanes(iterable);
            return this;
        }

        public List<Lane> getLanesList() {
            return Collections.unmodifiableList(this.instance.getLanesList());
        }
    }

}
