package app.proto

class StreetNameDsl private constructor(private val builder: StreetName.StreetNameBuilder) {
	companion object Factory {
		fun create(builder: StreetName.StreetNameBuilder): StreetNameDsl = StreetNameDsl(builder)
	}
	fun build(): StreetName = builder.build()
	/**
	 * The title is stored as the street name with no trimming or checks.
	 */
	var title: String
		get() = builder.getStreetName()
		set(value) { builder.setStreetName(value) }
}
