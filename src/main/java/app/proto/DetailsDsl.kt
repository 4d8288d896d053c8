package app.proto

public class DetailsDsl private constructor(
        private val builder: app.proto.PayloadV.Builder
) {
        /** Constructs PayloadV instance */
        public fun build(): app.proto.PayloadV = builder.build()
        
        /**
         * Writes the details field of PayloadV with a DisplayScreen; a second call replaces the
         * first value.
         */
        public fun setDetails(`value`: app.proto.DisplayScreen) {
                builder.details = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.PayloadV.Builder): DetailsDsl = DetailsDsl(builder)
        }
}
