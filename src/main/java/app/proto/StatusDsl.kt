/*
 * Wraps a BrightnessMessage builder from Factory.create and exposes a mode and a level as Kotlin
 * properties. The built message is what InfoDsl stores in the config field of a ConfigMessage.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class StatusDsl private constructor(
        private val builder: app.proto.BrightnessMessage.Builder
) {
        /** Constructs BrightnessMessage instance */
        public fun build(): app.proto.BrightnessMessage = builder.build()
        
        public var brightnessMode: app.proto.BrightnessMode
                get() = builder.getBrightnessMode()
                set(`value`) {
                        builder.setBrightnessMode(value)
                }
        
        /**
         * The level is passed through unchecked, because this wrapper enforces no range on it.
         */
        public var brightnessLevel: kotlin.Int
                get() = builder.getBrightnessLevel()
                set(`value`) {
                        builder.setBrightnessLevel(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.BrightnessMessage.Builder): StatusDsl = StatusDsl(builder)
        }
}
