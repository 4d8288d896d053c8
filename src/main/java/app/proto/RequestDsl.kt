/*
 * Wraps a SpeedInfo builder via Factory.create; header is backed by the builder's speed-unit
 * field, and speed forwards to the speed field.
 */
package app.proto

class RequestDsl private constructor(private val builder: SpeedInfo.SpeedInfoBuilder) {
	companion object Factory {
		fun create(builder: SpeedInfo.SpeedInfoBuilder): RequestDsl = RequestDsl(builder)
	}
	fun build(): SpeedInfo = builder.build()
	var header: Header
		get() = builder.getSpeedUnit()
		set(value) { builder.setSpeedUnit(value) }
	var speed: Int
		get() = builder.getSpeed()
		set(value) { builder.setSpeed(value) }
}
