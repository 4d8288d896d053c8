package app.proto

public class PairDsl private constructor(
        private val builder: app.proto.NavPoint.Builder
) {
        /** Constructs NavPoint instance */
        public fun build(): app.proto.NavPoint = builder.build()
        
        /**
         * setPair writes the pointer field, and setIndex writes number.
         */
        public fun setPair(`value`: app.proto.NavCommand) {
                builder.pointer = value
        }
        
        /**
         * The index is stored as given; zero and negatives are not rejected.
         */
        public fun setIndex(`value`: kotlin.Int) {
                builder.number = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.NavPoint.Builder): PairDsl = PairDsl(builder)
        }
}
