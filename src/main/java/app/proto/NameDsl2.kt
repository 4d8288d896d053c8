package app.proto

class NameDsl2 private constructor(private val builder: StreetName.StreetNameBuilder) {
	companion object Factory {
		fun create(builder: StreetName.StreetNameBuilder): NameDsl2 = NameDsl2(builder)
	}
	fun build(): StreetName = builder.build()
	/**
	 * The title is stored as the street name with no trimming or checks.
	 */
	fun setTitle(value: String) { builder.setStreetName(value) }
}
