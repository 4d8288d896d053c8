/*
 * Wraps a PcDescription builder from Factory.create. The property is called name, but it reads and
 * writes the builder's pcDescription field, and build() returns the PcDescription.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class NameDsl private constructor(
        private val builder: app.proto.PcDescription.PcDescriptionBuilder
) {
        /** Constructs PcDescription instance */
        public fun build(): app.proto.PcDescription = builder.build()
        
        /**
         * The property is typed as a non-null String, so Kotlin callers cannot assign null here.
         */
        public var name: kotlin.String
                get() = builder.getPcDescription()
                set(`value`) {
                        builder.setPcDescription(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.PcDescription.PcDescriptionBuilder): NameDsl = NameDsl(builder)
        }
}
