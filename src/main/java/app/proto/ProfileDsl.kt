/*
 * Wraps a MapElement builder created only via Factory.create; every property forwards its get and
 * set to the builder, the wrapper holds nothing else, and build returns the builder's MapElement.
 */
package app.proto

class ProfileDsl private constructor(private val builder: MapElement.MapElementBuilder) {
	companion object Factory {
		fun create(builder: MapElement.MapElementBuilder): ProfileDsl = ProfileDsl(builder)
	}
	fun build(): MapElement = builder.build()
	var element: DisplayElement
		get() = builder.getElement()
		set(value) { builder.setElement(value) }
	var flashElement: Boolean
		get() = builder.getFlashElement()
		set(value) { builder.setFlashElement(value) }
	/**
	 * label is backed by the builder's brand name field, so a value set here is what getBrandName
	 * reports.
	 */
	var label: String
		get() = builder.getBrandName()
		set(value) { builder.setBrandName(value) }
	/**
	 * showElement and showName are two independent flags.
	 */
	var showElement: Boolean
		get() = builder.getShowElement()
		set(value) { builder.setShowElement(value) }
	var showName: Boolean
		get() = builder.getShowName()
		set(value) { builder.setShowName(value) }
}
