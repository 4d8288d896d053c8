/*
 * Wraps a NavPoint builder passed to Factory.create and exposes its pointer, a NavCommand, and its
 * number as Kotlin properties. Both properties forward to the builder and keep no state, so
 * build() returns a NavPoint built from whatever was last set.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class PairDsl private constructor(
        private val builder: app.proto.NavPoint.NavPointBuilder
) {
        /** Constructs NavPoint instance */
        public fun build(): app.proto.NavPoint = builder.build()
        
        /**
         * This property maps one to one onto the builder's pointer accessors.
         */
        public var pointer: app.proto.NavCommand
                get() = builder.getPointer()
                set(`value`) {
                        builder.setPointer(value)
                }
        
        /**
         * The number is stored as given; zero and negatives are not rejected.
         */
        public var number: kotlin.Int
                get() = builder.getNumber()
                set(`value`) {
                        builder.setNumber(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.NavPoint.NavPointBuilder): PairDsl = PairDsl(builder)
        }
}
