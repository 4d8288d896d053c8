package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class ItemDsl private constructor(
        private val builder: app.proto.NaviEvent.NaviEventBuilder
) {
        /** Constructs NaviEvent instance */
        public fun build(): app.proto.NaviEvent = builder.build()
        
        /**
         * Takes a NavEvent and writes it to the event field of NaviEvent, replacing any earlier
         * value.
         */
        public var item: app.proto.NavEvent
                get() = builder.getEvent()
                set(`value`) {
                        builder.setEvent(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.NaviEvent.NaviEventBuilder): ItemDsl = ItemDsl(builder)
        }
}
