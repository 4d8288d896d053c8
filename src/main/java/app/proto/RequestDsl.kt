package app.proto

class RequestDsl private constructor(private val builder: SpeedInfo.SpeedInfoBuilder) {
	companion object Factory {
		fun create(builder: SpeedInfo.SpeedInfoBuilder): RequestDsl = RequestDsl(builder)
	}
	fun build(): SpeedInfo = builder.build()
	fun setHeader(value: Header) { builder.setSpeedUnit(value) }
	/**
	 * Passes value straight to setSpeed, with no range check.
	 */
	fun setRetries(value: Int) { builder.setSpeed(value) }
}
