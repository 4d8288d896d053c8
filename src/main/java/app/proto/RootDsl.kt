/*
 * Wraps a CommandMessage builder given to Factory.create and exposes its five message-typed fields
 * as Kotlin properties. The values it takes are the products of other wrappers in this package,
 * for instance a PayloadV from DetailsDsl or a ConfigMessage from InfoDsl. A command is therefore
 * put together bottom-up and finished with build().
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class RootDsl private constructor(
        private val builder: app.proto.CommandMessage.Builder
) {
        /** Constructs CommandMessage instance */
        public fun build(): app.proto.CommandMessage = builder.build()
        
        /**
         * Each property below reads and writes its own builder field and keeps no state, so the
         * properties can be set in any order before build().
         */
        public var payloadV: app.proto.PayloadV
                get() = builder.getPayloadV()
                set(`value`) {
                        builder.setPayloadV(value)
                }
        
        public var textSlots: app.proto.TextSlotListMessage
                get() = builder.getTextSlots()
                set(`value`) {
                        builder.setTextSlots(value)
                }
        
        public var naviEvent: app.proto.NaviEvent
                get() = builder.getNaviEvent()
                set(`value`) {
                        builder.setNaviEvent(value)
                }
        
        public var screenElements: app.proto.ScreenElementsMessage
                get() = builder.getScreenElements()
                set(`value`) {
                        builder.setScreenElements(value)
                }
        
        public var config: app.proto.ConfigMessage
                get() = builder.getConfig()
                set(`value`) {
                        builder.setConfig(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.CommandMessage.Builder): RootDsl = RootDsl(builder)
        }
}
