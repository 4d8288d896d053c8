/*
 * Wraps a SpeedCamera builder given to Factory.create and exposes its speedOk flag, cameraType and
 * speedLimit as Kotlin properties. Every accessor forwards straight to the builder and keeps no
 * state, so the values may be set in any order and build() reflects the latest of each.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class FlagsDsl private constructor(
        private val builder: app.proto.SpeedCamera.SpeedCameraBuilder
) {
        /** Constructs SpeedCamera instance */
        public fun build(): app.proto.SpeedCamera = builder.build()
        
        public var speedOk: kotlin.Boolean
                get() = builder.getSpeedOk()
                set(`value`) {
                        builder.setSpeedOk(value)
                }
        
        public var cameraType: app.proto.VoiceAlerts
                get() = builder.getCameraType()
                set(`value`) {
                        builder.setCameraType(value)
                }
        
        /**
         * This is a plain Kotlin Int, and no range check happens here before the builder receives
         * it.
         */
        public var speedLimit: kotlin.Int
                get() = builder.getSpeedLimit()
                set(`value`) {
                        builder.setSpeedLimit(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.SpeedCamera.SpeedCameraBuilder): FlagsDsl = FlagsDsl(builder)
        }
}
