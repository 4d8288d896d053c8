package app.proto

/**
 * Property names differ from the fields they write: header goes to payloadV, footer to textSlots,
 * body to naviEvent, sidebar to screenElements, and meta to config.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class RootDsl private constructor(
        private val builder: app.proto.CommandMessage.Builder
) {
        /** Constructs CommandMessage instance */
        public fun build(): app.proto.CommandMessage = builder.build()
        
        public var header: app.proto.PayloadV
                get() = builder.getPayloadV()
                set(`value`) {
                        builder.setPayloadV(value)
                }
        
        public var footer: app.proto.TextSlotListMessage
                get() = builder.getTextSlots()
                set(`value`) {
                        builder.setTextSlots(value)
                }
        
        public var body: app.proto.NaviEvent
                get() = builder.getNaviEvent()
                set(`value`) {
                        builder.setNaviEvent(value)
                }
        
        public var sidebar: app.proto.ScreenElementsMessage
                get() = builder.getScreenElements()
                set(`value`) {
                        builder.setScreenElements(value)
                }
        
        public var meta: app.proto.ConfigMessage
                get() = builder.getConfig()
                set(`value`) {
                        builder.setConfig(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.CommandMessage.Builder): RootDsl = RootDsl(builder)
        }
}
