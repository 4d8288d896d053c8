/*
 * Wraps a PcNameMessage builder from Factory.create so that its name string can be set as a
 * property. SettingsDsl takes the built message as its label.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class TextDsl private constructor(
        private val builder: app.proto.PcNameMessage.Builder
) {
        /** Constructs PcNameMessage instance */
        public fun build(): app.proto.PcNameMessage = builder.build()
        
        /**
         * This property has the same name as NameDsl.name, but it maps to the builder's name
         * field.
         */
        public var name: kotlin.String
                get() = builder.getName()
                set(`value`) {
                        builder.setName(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.PcNameMessage.Builder): TextDsl = TextDsl(builder)
        }
}
