package app.proto

/**
 * Each setter overwrites one field on the shared builder, and the last call before build() wins.
 */
public class SettingsDsl private constructor(
        private val builder: app.proto.Target.Builder
) {
        /** Constructs Target instance */
        public fun build(): app.proto.Target = builder.build()
        
        public fun setSettings(`value`: app.proto.EntitySkipRequest) {
                builder.settings = value
        }
        
        public fun setLabel(`value`: app.proto.PcNameMessage) {
                builder.label = value
        }
        
        /**
         * Any Int is stored as given, including zero and negatives; no range is checked here.
         */
        public fun setCount(`value`: kotlin.Int) {
                builder.count = value
        }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.Target.Builder): SettingsDsl = SettingsDsl(builder)
        }
}
