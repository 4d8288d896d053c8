package app.proto

/**
 * Only create() makes one, so all state lives in the caller's builder.
 */
class RecordDsl private constructor(private val builder: Record.RecordBuilder) {
	companion object Factory {
		fun create(builder: Record.RecordBuilder): RecordDsl = RecordDsl(builder)
	}
	fun build(): Record = builder.build()
	/**
	 * Asks the builder; this class holds no fields of its own.
	 */
	fun isReady(): Boolean = builder.isReady()
	fun setCounter(value: ViaTime) { builder.setCounter(value) }
	fun setPage(value: Page) { builder.setPage(value) }
	fun setRange(value: Range) { builder.setRange(value) }
	fun setTarget(value: Target) { builder.setTarget(value) }
	/**
	 * Eight setters take ViaDistance and three take ViaTime; each writes its own slot, so choose
	 * by name, not type.
	 */
	fun setSettings(value: ViaDistance) { builder.setSettings(value) }
	fun setMode(value: CommandMessage) { builder.setMode(value) }
	fun setResponse(value: Direction) { builder.setResponse(value) }
	fun setExtraSettings(value: ViaDistance) { builder.setExtraSettings(value) }
	fun setBackupCounter(value: ViaTime) { builder.setBackupCounter(value) }
	fun setPrimarySettings(value: ViaDistance) { builder.setPrimarySettings(value) }
	fun setSecondarySettings(value: ViaDistance) { builder.setSecondarySettings(value) }
	fun setSource(value: LaneList) { builder.setSource(value) }
	fun setTertiarySettings(value: ViaDistance) { builder.setTertiarySettings(value) }
	fun setSink(value: NavPoint) { builder.setSink(value) }
	fun setQuaternarySettings(value: ViaDistance) { builder.setQuaternarySettings(value) }
	fun setName(value: StreetName) { builder.setName(value) }
	fun setFallbackSettings(value: ViaDistance) { builder.setFallbackSettings(value) }
	fun setFallbackCounter(value: ViaTime) { builder.setFallbackCounter(value) }
	fun setRequest(value: SpeedInfo) { builder.setRequest(value) }
	fun setLimit(value: SpeedCamera) { builder.setLimit(value) }
	fun setProfile(value: MapElement) { builder.setProfile(value) }
	/**
	 * Name and altName, page and altPage, and request and altRequest are separate slots of one
	 * type.
	 */
	fun setAltName(value: StreetName) { builder.setAltName(value) }
	fun setAltPage(value: Page) { builder.setAltPage(value) }
	fun setAltRequest(value: SpeedInfo) { builder.setAltRequest(value) }
	fun setAltSettings(value: ViaDistance) { builder.setAltSettings(value) }
}
