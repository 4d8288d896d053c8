/*
 * Wraps a PayloadV builder supplied through Factory.create and exposes its details field as a
 * Kotlin property. build() then produces the PayloadV from whatever the builder holds.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class DetailsDsl private constructor(
        private val builder: app.proto.PayloadV.Builder
) {
        /** Constructs PayloadV instance */
        public fun build(): app.proto.PayloadV = builder.build()
        
        /**
         * No local copy is kept here; each get and set goes straight to the builder.
         */
        public var details: app.proto.DisplayScreen
                get() = builder.getDetails()
                set(`value`) {
                        builder.setDetails(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.PayloadV.Builder): DetailsDsl = DetailsDsl(builder)
        }
}
