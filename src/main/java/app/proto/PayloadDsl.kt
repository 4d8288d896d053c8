/*
 * Wraps a Range builder from Factory.create. Its one property is the builder's payload field, of
 * type Payload, and build() returns a Range.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class PayloadDsl private constructor(
        private val builder: app.proto.Range.Builder
) {
        /** Constructs Range instance */
        public fun build(): app.proto.Range = builder.build()
        /**
         * Both reads and writes go to the builder, and the wrapper holds nothing itself.
         */
        public var payload: app.proto.Payload
                get() = builder.getPayload()
                set(`value`) {
                        builder.setPayload(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.Range.Builder): PayloadDsl = PayloadDsl(builder)
        }
}
