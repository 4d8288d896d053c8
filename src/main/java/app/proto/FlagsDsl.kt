package app.proto

public class FlagsDsl private constructor(
        private val builder: app.proto.SpeedCamera.Builder
) {
        /** Constructs SpeedCamera instance */
        public fun build(): app.proto.SpeedCamera = builder.build()
        
        /**
         * setEnabled writes speedOk, setMode writes speedUnit with a VoiceAlerts value, and
         * setLevel writes speedLimit.
         */
        public fun setEnabled(`value`: kotlin.Boolean) {
                builder.speedOk = value
        }
        
        public fun setMode(`value`: app.proto.VoiceAlerts) {
                builder.speedUnit = value
        }
        
        /**
         * The limit is stored unchecked, so any Int is accepted.
         */
        public fun setLevel(`value`: kotlin.Int) {
                builder.speedLimit = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.SpeedCamera.Builder): FlagsDsl = FlagsDsl(builder)
        }
}
