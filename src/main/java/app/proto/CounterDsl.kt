package app.proto

class CounterDsl private constructor(private val builder: ViaTime.ViaTimeBuilder) {
	companion object Factory {
		fun create(builder: ViaTime.ViaTimeBuilder): CounterDsl = CounterDsl(builder)
	}
	fun build(): ViaTime = builder.build()
	/**
	 * Min, max and step fill hour, minute and viaId; min ≤ max is never checked.
	 */
	var min: Int
		get() = builder.getHour()
		set(value) { builder.setHour(value) }
	var max: Int
		get() = builder.getMinute()
		set(value) { builder.setMinute(value) }
	var step: Int
		get() = builder.getViaId()
		set(value) { builder.setViaId(value) }
}
