/*
 * Wraps a Direction builder behind Factory.create with a single forwarding property; reading
 * direction returns whatever the builder holds, and build returns the builder's Direction.
 */
package app.proto

class ResponseDsl private constructor(private val builder: Direction.DirectionBuilder) {
	companion object Factory {
		fun create(builder: Direction.DirectionBuilder): ResponseDsl = ResponseDsl(builder)
	}
	fun build(): Direction = builder.build()
	/**
	 * The direction goes into ucDirection unchanged and unchecked.
	 */
	var direction: Int
		get() = builder.getUcDirection()
		set(value) { builder.setUcDirection(value) }
}
