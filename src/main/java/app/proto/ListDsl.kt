/*
 * Wraps a Page builder behind Factory.create; label, offset and size each read and write the
 * builder directly, and build returns the builder's own Page.
 */
package app.proto

class ListDsl private constructor(private val builder: Page.PageBuilder) {
	companion object Factory {
		fun create(builder: Page.PageBuilder): ListDsl = ListDsl(builder)
	}
	fun build(): Page = builder.build()
	var label: TimeAddOn
		get() = builder.getLabel()
		set(value) { builder.setLabel(value) }
	var offset: Int
		get() = builder.getOffset()
		set(value) { builder.setOffset(value) }
	var size: Int
		get() = builder.getSize()
		set(value) { builder.setSize(value) }
}
