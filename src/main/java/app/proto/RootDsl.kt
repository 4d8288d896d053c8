package app.proto

/**
 * Setter names differ from the fields they write: header goes to payloadV, footer to textSlots,
 * body to payloadZ, sidebar to screenElements, and meta to config.
 */
public class RootDsl private constructor(
        private val builder: app.proto.CommandMessage.Builder
) {
        /** Constructs CommandMessage instance */
        public fun build(): app.proto.CommandMessage = builder.build()
        
        public fun setHeader(`value`: app.proto.PayloadV) {
                builder.payloadV = value
        }
        
        public fun setFooter(`value`: app.proto.TextSlotListMessage) {
                builder.textSlots = value
        }
        
        public fun setBody(`value`: app.proto.NaviEvent) {
                builder.payloadZ = value
        }
        
        public fun setSidebar(`value`: app.proto.ScreenElementsMessage) {
                builder.screenElements = value
        }
        
        public fun setMeta(`value`: app.proto.ConfigMessage) {
                builder.config = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.CommandMessage.Builder): RootDsl = RootDsl(builder)
        }
}
