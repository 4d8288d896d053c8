package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class VisibilityDsl private constructor(
        private val builder: app.proto.ScreenElementsMessage.Builder
) {
        /** Constructs ScreenElementsMessage instance */
        public fun build(): app.proto.ScreenElementsMessage = builder.build()
        
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class HiddenProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class ShownProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        
        /**
         * setRule writes the screenId field; no field named rule is touched.
         */
        public fun setRule(`value`: app.proto.DisplayScreen) {
                builder.screenId = value
        }
        
        /**
         * HiddenProxy and ShownProxy give the two ChartType lists different static types, so each
         * list gets its own addAll.
         */
        public val hidden: com.google.protobuf.kotlin.DslList
                        <app.proto.ChartType, 
                        HiddenProxy 
                        >
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                        builder.getTHideElementsList()
                )
        
        /**
         * @param values The hidden to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllHidden")
        public fun com.google.protobuf.kotlin.DslList<app.proto.ChartType, HiddenProxy>.addAll(values: kotlin.collections.Iterable<app.proto.ChartType>) {
                // Appends to the hide-elements field; duplicates are kept, and nothing stops a
                // ChartType from appearing in both lists.
                builder.addAllHideElements(values)
        }
        
        /**
         * Both addAll extensions erase to the same JVM signature, so their JvmName annotations
         * give them distinct names.
         */
        public val shown: com.google.protobuf.kotlin.DslList
                        <app.proto.ChartType, 
                        ShownProxy 
                        >
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                        builder.getTShowElementsList()
                )
        
        /**
         * @param values The shown to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllShown")
        public fun com.google.protobuf.kotlin.DslList<app.proto.ChartType, ShownProxy>.addAll(values: kotlin.collections.Iterable<app.proto.ChartType>) {
                // Appends to the show-elements field; the receiver list is not used, and an empty
                // iterable changes nothing.
                builder.addAllShowElements(values)
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.ScreenElementsMessage.Builder): VisibilityDsl = VisibilityDsl(builder)
        }
}
