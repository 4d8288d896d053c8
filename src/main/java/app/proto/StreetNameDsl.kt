package app.proto

class StreetNameDsl private constructor(private val builder: StreetName.StreetNameBuilder) {
	companion object Factory {
		fun create(builder: StreetName.StreetNameBuilder): StreetNameDsl = StreetNameDsl(builder)
	}
	fun build(): StreetName = builder.build()
	/**
	 * The street name is stored with no trimming or checks.
	 */
	var streetName: String
		get() = builder.getStreetName()
		set(value) { builder.setStreetName(value) }
}
