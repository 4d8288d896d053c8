package app.proto

class CounterDsl private constructor(private val builder: ViaTime.ViaTimeBuilder) {
	companion object Factory {
		fun create(builder: ViaTime.ViaTimeBuilder): CounterDsl = CounterDsl(builder)
	}
	fun build(): ViaTime = builder.build()
	/**
	 * Min, max and step fill hour, minute and viaId; min ≤ max is never checked.
	 */
	fun setMin(value: Int) { builder.setHour(value) }
	fun setMax(value: Int) { builder.setMinute(value) }
	fun setStep(value: Int) { builder.setViaId(value) }
}
