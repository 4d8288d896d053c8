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
        
        public var screenId: app.proto.DisplayScreen
                get() = builder.getScreenId()
                set(`value`) {
                        builder.setScreenId(value)
                }
        
        /**
         * HiddenProxy and ShownProxy give the two DisplayElement lists different static types, so each
         * list gets its own addAll.
         */
        public val hidden: com.google.protobuf.kotlin.DslList
                        <app.proto.DisplayElement, 
                        HiddenProxy 
                        >
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                        builder.getHideElements()
                )
        
        /**
         * @param values The hidden to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllHidden")
        public fun com.google.protobuf.kotlin.DslList<app.proto.DisplayElement, HiddenProxy>.addAll(values: kotlin.collections.Iterable<app.proto.DisplayElement>) {
                // Appends to the hide-elements field; duplicates are kept, and nothing stops a
                // DisplayElement from appearing in both lists.
                builder.addAllHideElements(values)
        }
        
        /**
         * Both addAll extensions erase to the same JVM signature, so their JvmName annotations
         * give them distinct names.
         */
        public val shown: com.google.protobuf.kotlin.DslList
                        <app.proto.DisplayElement, 
                        ShownProxy 
                        >
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                        builder.getShowElements()
                )
        
        /**
         * @param values The shown to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllShown")
        public fun com.google.protobuf.kotlin.DslList<app.proto.DisplayElement, ShownProxy>.addAll(values: kotlin.collections.Iterable<app.proto.DisplayElement>) {
                // Appends to the show-elements field; the receiver list is not used, and an empty
                // iterable changes nothing.
                builder.addAllShowElements(values)
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.ScreenElementsMessage.Builder): VisibilityDsl = VisibilityDsl(builder)
        }
}
