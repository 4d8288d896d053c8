/*
 * Wraps a TextSlot item builder via Factory.create; element and pcDescription forward their reads
 * and writes to same-named builder accessors, and build returns the builder's TextSlot.
 */
package app.proto

class TextSlotDsl private constructor(private val builder: TextSlot.ItemBuilder) {
	companion object Factory {
		fun create(builder: TextSlot.ItemBuilder): TextSlotDsl = TextSlotDsl(builder)
	}
	fun build(): TextSlot = builder.build()
	var element: DisplayElement
		get() = builder.getElement()
		set(value) { builder.setElement(value) }
	var pcDescription: PcDescription
		get() = builder.getPcDescription()
		set(value) { builder.setPcDescription(value) }
}
