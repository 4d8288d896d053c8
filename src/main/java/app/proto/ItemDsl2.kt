package app.proto

/**
 * Wraps TextSlot.ItemBuilder, and each setter forwards one field to it.
 */
class ItemDsl2 private constructor(private val builder: TextSlot.ItemBuilder) {
	companion object Factory {
		fun create(builder: TextSlot.ItemBuilder): ItemDsl2 = ItemDsl2(builder)
	}
	fun build(): TextSlot = builder.build()
	fun setStatus(value: DisplayElement) { builder.setElement(value) }
	fun setColor(value: PcDescription) { builder.setPcDescription(value) }
}
