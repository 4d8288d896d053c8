package app.proto

class SettingsDsl2 private constructor(private val builder: ViaDistance.ViaDistanceBuilder) {
	companion object Factory {
		fun create(builder: ViaDistance.ViaDistanceBuilder): SettingsDsl2 = SettingsDsl2(builder)
	}
	fun build(): ViaDistance = builder.build()
	fun setOption(value: Option) { builder.setEDistUnit(value) }
	/**
	 * Width becomes uiDist and height becomes ucViaId, both unchanged.
	 */
	fun setWidth(value: Int) { builder.setUiDist(value) }
	fun setHeight(value: Int) { builder.setUcViaId(value) }
}
