/*
 * Wraps a ViaDistance builder created through Factory.create; distUnit, width and height forward
 * to builder fields with different names, and build returns the builder's ViaDistance.
 */
package app.proto

class ViaDistanceDsl private constructor(private val builder: ViaDistance.ViaDistanceBuilder) {
	companion object Factory {
		fun create(builder: ViaDistance.ViaDistanceBuilder): ViaDistanceDsl = ViaDistanceDsl(builder)
	}
	fun build(): ViaDistance = builder.build()
	var distUnit: Option
		get() = builder.getEDistUnit()
		set(value) { builder.setEDistUnit(value) }
	/**
	 * width reads and writes uiDist, and height reads and writes ucViaId, so use these builder
	 * names when tracing a value.
	 */
	var width: Int
		get() = builder.getUiDist()
		set(value) { builder.setUiDist(value) }
	var height: Int
		get() = builder.getUcViaId()
		set(value) { builder.setUcViaId(value) }
}
