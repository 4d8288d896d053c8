/*
 * Wraps a ViaTime builder that can only be obtained through Factory.create, so hour, minute and
 * viaId read and write straight through to it, and build returns the builder's own ViaTime.
 */
package app.proto

class CounterDsl private constructor(private val builder: ViaTime.ViaTimeBuilder) {
	companion object Factory {
		fun create(builder: ViaTime.ViaTimeBuilder): CounterDsl = CounterDsl(builder)
	}
	fun build(): ViaTime = builder.build()
	/**
	 * Hour, minute and viaId are stored unchecked.
	 */
	var hour: Int
		get() = builder.getHour()
		set(value) { builder.setHour(value) }
	var minute: Int
		get() = builder.getMinute()
		set(value) { builder.setMinute(value) }
	var viaId: Int
		get() = builder.getViaId()
		set(value) { builder.setViaId(value) }
}
