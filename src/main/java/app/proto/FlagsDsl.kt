package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class FlagsDsl private constructor(
        private val builder: app.proto.SpeedCamera.SpeedCameraBuilder
) {
        /** Constructs SpeedCamera instance */
        public fun build(): app.proto.SpeedCamera = builder.build()
        
        /**
         * enabled writes speedOk, mode writes the camera type (a VoiceAlerts value), and level
         * writes speedLimit.
         */
        public var enabled: kotlin.Boolean
                get() = builder.getSpeedOk()
                set(`value`) {
                        builder.setSpeedOk(value)
                }
        
        public var mode: app.proto.VoiceAlerts
                get() = builder.getCameraType()
                set(`value`) {
                        builder.setCameraType(value)
                }
        
        /**
         * The limit is stored unchecked, so any Int is accepted.
         */
        public var level: kotlin.Int
                get() = builder.getSpeedLimit()
                set(`value`) {
                        builder.setSpeedLimit(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.SpeedCamera.SpeedCameraBuilder): FlagsDsl = FlagsDsl(builder)
        }
}
