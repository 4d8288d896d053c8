/*
 * Wraps a ConfigMessage builder from Factory.create so that its config field, a BrightnessMessage,
 * can be read and assigned as a Kotlin property before build() yields the ConfigMessage.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class InfoDsl private constructor(
        private val builder: app.proto.ConfigMessage.Builder
) {
        /** Constructs ConfigMessage instance */
        public fun build(): app.proto.ConfigMessage = builder.build()
        
        /**
         * The getter and setter hold no state of their own and both defer to the builder.
         */
        public var config: app.proto.BrightnessMessage
                get() = builder.getConfig()
                set(`value`) {
                        builder.setConfig(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.ConfigMessage.Builder): InfoDsl = InfoDsl(builder)
        }
}
