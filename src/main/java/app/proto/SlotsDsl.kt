package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class SlotsDsl private constructor(
        private val builder: app.proto.TextSlotListMessage.Builder
) {
        /** Constructs TextSlotListMessage instance */
        public fun build(): app.proto.TextSlotListMessage = builder.build()
        
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class SlotsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        
        /**
         * Wraps getTextSlots() at each read; SlotsProxy ties the addAll extension below to
         * this list only.
         */
        public val slots: com.google.protobuf.kotlin.DslList
                        <app.proto.TextSlot, 
                        SlotsProxy 
                        >
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                        builder.getTextSlots()
                )
        
        /**
         * @param values The slots to add.
         */
        @kotlin.jvm.JvmSynthetic
        public fun com.google.protobuf.kotlin.DslList<app.proto.TextSlot, SlotsProxy>.addAll(values: kotlin.collections.Iterable<app.proto.TextSlot>) {
                // Appends to the repeated field rather than replacing it, so duplicates are kept
                // and an empty iterable adds nothing. Only the builder is used, not the receiver
                // list.
                builder.addAllTextSlots(values)
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.TextSlotListMessage.Builder): SlotsDsl = SlotsDsl(builder)
        }
}
