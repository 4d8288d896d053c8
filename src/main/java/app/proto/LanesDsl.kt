package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class LanesDsl private constructor(
        private val builder: app.proto.LaneList.LaneListBuilder
) {
        /** Constructs LaneList instance */
        public fun build(): app.proto.LaneList = builder.build()
        
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class LanesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        
        /**
         * Wraps getLanesList() at each read; the elements are Lane, and LanesProxy keeps
         * addAll bound to this list.
         */
        public val lanes: com.google.protobuf.kotlin.DslList
                        <app.proto.Lane, 
                        LanesProxy 
                        >
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                        builder.getLanesList()
                )
        
        /**
         * @param values The lanes to add.
         */
        @kotlin.jvm.JvmSynthetic
        public fun com.google.protobuf.kotlin.DslList<app.proto.Lane, LanesProxy>.addAll(values: kotlin.collections.Iterable<app.proto.Lane>) {
                // Appends to the lanes field without clearing it, so repeated calls accumulate and
                // duplicates are kept.
                builder.addAllLanes(values)
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.LaneList.LaneListBuilder): LanesDsl = LanesDsl(builder)
        }
}
