package app.proto

/**
 * Wraps a caller's Range builder, not a copy, so build() reflects every setter call made earlier.
 */
public class PayloadDsl private constructor(
        private val builder: app.proto.Range.Builder
) {
        /** Constructs Range instance */
        public fun build(): app.proto.Range = builder.build()
        /**
         * Writes the payload field; a later call replaces the earlier value.
         */
        public fun setPayload(value: app.proto.Payload) {
                builder.payload = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.Range.Builder): PayloadDsl = PayloadDsl(builder)
        }
}
