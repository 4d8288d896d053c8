package app.proto

public class NameDsl private constructor(
        private val builder: app.proto.PcDescription.Builder
) {
        /** Constructs PcDescription instance */
        public fun build(): app.proto.PcDescription = builder.build()
        
        /**
         * Writes the pcDescription field of the wrapped builder, replacing any earlier value.
         */
        public fun setName(`value`: kotlin.String) {
                builder.pcDescription = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.PcDescription.Builder): NameDsl = NameDsl(builder)
        }
}
