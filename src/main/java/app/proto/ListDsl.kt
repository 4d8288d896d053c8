package app.proto

class ListDsl private constructor(private val builder: Page.PageBuilder) {
	companion object Factory {
		fun create(builder: Page.PageBuilder): ListDsl = ListDsl(builder)
	}
	fun build(): Page = builder.build()
	fun setLabel(value: Label) { builder.setLabel(value) }
	/**
	 * Offset and size pass straight through, with no bounds or sign checks.
	 */
	fun setOffset(value: Int) { builder.setOffset(value) }
	fun setSize(value: Int) { builder.setSize(value) }
}
