package app.proto

public class ItemDsl private constructor(
        private val builder: app.proto.NaviEvent.Builder
) {
        /** Constructs NaviEvent instance */
        public fun build(): app.proto.NaviEvent = builder.build()
        
        /**
         * Takes a NavEvent and writes it to the item field of NaviEvent, replacing any earlier
         * value.
         */
        public fun setItem(`value`: app.proto.NavEvent) {
                builder.item = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.NaviEvent.Builder): ItemDsl = ItemDsl(builder)
        }
}
