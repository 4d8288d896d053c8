package app.proto

public class StatusDsl private constructor(
        private val builder: app.proto.BrightnessMessage.Builder
) {
        /** Constructs BrightnessMessage instance */
        public fun build(): app.proto.BrightnessMessage = builder.build()
        
        /**
         * setStatus writes brightnessMode, and setCode writes brightnessLevel.
         */
        public fun setStatus(`value`: app.proto.BrightnessMode) {
                builder.brightnessMode = value
        }
        
        /**
         * Any Int is accepted as the level; no range is enforced here.
         */
        public fun setCode(`value`: kotlin.Int) {
                builder.brightnessLevel = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.BrightnessMessage.Builder): StatusDsl = StatusDsl(builder)
        }
}
