package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * LaneList stores its repeated lane entries as this type.
 */
public abstract class Lane extends GeneratedMessageLite implements MessageLiteOrBuilder {
}
