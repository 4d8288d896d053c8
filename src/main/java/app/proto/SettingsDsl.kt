/*
 * Wraps a Target builder from Factory.create and exposes two message fields, settings (an
 * EntitySkipRequest) and label (a PcNameMessage), plus an Int count. A PcNameMessage for label can
 * come from TextDsl. Every accessor forwards to the builder, and build() yields the Target.
 */
package app.proto

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public class SettingsDsl private constructor(
        private val builder: app.proto.Target.Builder
) {
        /** Constructs Target instance */
        public fun build(): app.proto.Target = builder.build()
        
        public var settings: app.proto.EntitySkipRequest
                get() = builder.getSettings()
                set(`value`) {
                        builder.setSettings(value)
                }
        
        public var label: app.proto.PcNameMessage
                get() = builder.getLabel()
                set(`value`) {
                        builder.setLabel(value)
                }
        
        /**
         * No bounds are checked before the value reaches the builder.
         */
        public var count: kotlin.Int
                get() = builder.getCount()
                set(`value`) {
                        builder.setCount(value)
                }
        
        @com.google.protobuf.kotlin.ProtoDslMarker
        public companion object Factory {
                public fun create(builder: app.proto.Target.Builder): SettingsDsl = SettingsDsl(builder)
        }
}
