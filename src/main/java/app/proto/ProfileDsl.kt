package app.proto

class ProfileDsl private constructor(private val builder: MapElement.MapElementBuilder) {
	companion object Factory {
		fun create(builder: MapElement.MapElementBuilder): ProfileDsl = ProfileDsl(builder)
	}
	fun build(): MapElement = builder.build()
	var status: DisplayElement
		get() = builder.getElement()
		set(value) { builder.setElement(value) }
	/**
	 * Enabled drives the builder's flashElement flag.
	 */
	var enabled: Boolean
		get() = builder.getFlashElement()
		set(value) { builder.setFlashElement(value) }
	var label: String
		get() = builder.getBrandName()
		set(value) { builder.setBrandName(value) }
	/**
	 * Visible and locked set two independent flags, showElement and showName.
	 */
	var visible: Boolean
		get() = builder.getShowElement()
		set(value) { builder.setShowElement(value) }
	var locked: Boolean
		get() = builder.getShowName()
		set(value) { builder.setShowName(value) }
}
