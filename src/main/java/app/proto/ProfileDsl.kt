package app.proto

class ProfileDsl private constructor(private val builder: MapElement.MapElementBuilder) {
	companion object Factory {
		fun create(builder: MapElement.MapElementBuilder): ProfileDsl = ProfileDsl(builder)
	}
	fun build(): MapElement = builder.build()
	fun setStatus(value: DisplayElement) { builder.setElement(value) }
	/**
	 * Enabled drives the builder's flashElement flag.
	 */
	fun setEnabled(value: Boolean) { builder.setFlashElement(value) }
	fun setLabel(value: String) { builder.setElementName(value) }
	/**
	 * Visible and locked set two independent flags, showElement and showName.
	 */
	fun setVisible(value: Boolean) { builder.setShowElement(value) }
	fun setLocked(value: Boolean) { builder.setShowName(value) }
}
