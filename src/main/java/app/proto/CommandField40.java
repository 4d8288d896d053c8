package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Declares no fields; CommandMessage lists it among its command member types.
 */
public abstract class CommandField40 extends GeneratedMessageLite implements MessageLiteOrBuilder {
}
