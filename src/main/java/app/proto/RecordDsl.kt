/*
 * Wraps a Record builder, created only through Factory.create, and exposes each of its fields as a
 * read-write property that forwards to the matching builder getter and setter. The wrapper holds
 * no state besides the builder, so build and isReady act on whatever the builder currently holds,
 * in whatever order the properties were set.
 */
package app.proto

class RecordDsl private constructor(private val builder: Record.RecordBuilder) {
	companion object Factory {
		fun create(builder: Record.RecordBuilder): RecordDsl = RecordDsl(builder)
	}
	fun build(): Record = builder.build()
	/**
	 * Ready means only that the builder reports a mode as set, and no other field is checked, so a
	 * record with just mode assigned already counts as ready.
	 */
	fun isReady(): Boolean = builder.hasMode()
	/**
	 * counter, backupCounter and fallbackCounter all hold a ViaTime, and each forwards to its own
	 * same-named builder accessor.
	 */
	var counter: ViaTime
		get() = builder.getCounter()
		set(value) { builder.setCounter(value) }
	/**
	 * page, name and request each have an alt counterpart of the same type further down, which
	 * forwards to separate alt builder accessors.
	 */
	var page: Page
		get() = builder.getPage()
		set(value) { builder.setPage(value) }
	var range: Range
		get() = builder.getRange()
		set(value) { builder.setRange(value) }
	var target: Target
		get() = builder.getTarget()
		set(value) { builder.setTarget(value) }
	/**
	 * Eight properties share the ViaDistance type: settings, extraSettings, primary, secondary,
	 * tertiary, quaternary, fallback and alt. Because they share a type, the compiler cannot catch
	 * a value assigned to the wrong one.
	 */
	var settings: ViaDistance
		get() = builder.getSettings()
		set(value) { builder.setSettings(value) }
	/**
	 * mode is the only field that isReady looks at.
	 */
	var mode: CommandMessage
		get() = builder.getMode()
		set(value) { builder.setMode(value) }
	var response: Direction
		get() = builder.getResponse()
		set(value) { builder.setResponse(value) }
	var extraSettings: ViaDistance
		get() = builder.getExtraSettings()
		set(value) { builder.setExtraSettings(value) }
	var backupCounter: ViaTime
		get() = builder.getBackupCounter()
		set(value) { builder.setBackupCounter(value) }
	var primarySettings: ViaDistance
		get() = builder.getPrimarySettings()
		set(value) { builder.setPrimarySettings(value) }
	var secondarySettings: ViaDistance
		get() = builder.getSecondarySettings()
		set(value) { builder.setSecondarySettings(value) }
	var source: LaneList
		get() = builder.getSource()
		set(value) { builder.setSource(value) }
	var tertiarySettings: ViaDistance
		get() = builder.getTertiarySettings()
		set(value) { builder.setTertiarySettings(value) }
	var sink: NavPoint
		get() = builder.getSink()
		set(value) { builder.setSink(value) }
	var quaternarySettings: ViaDistance
		get() = builder.getQuaternarySettings()
		set(value) { builder.setQuaternarySettings(value) }
	var name: StreetName
		get() = builder.getName()
		set(value) { builder.setName(value) }
	var fallbackSettings: ViaDistance
		get() = builder.getFallbackSettings()
		set(value) { builder.setFallbackSettings(value) }
	var fallbackCounter: ViaTime
		get() = builder.getFallbackCounter()
		set(value) { builder.setFallbackCounter(value) }
	var request: SpeedInfo
		get() = builder.getRequest()
		set(value) { builder.setRequest(value) }
	var limit: SpeedCamera
		get() = builder.getLimit()
		set(value) { builder.setLimit(value) }
	var profile: MapElement
		get() = builder.getProfile()
		set(value) { builder.setProfile(value) }
	var altName: StreetName
		get() = builder.getAltName()
		set(value) { builder.setAltName(value) }
	var altPage: Page
		get() = builder.getAltPage()
		set(value) { builder.setAltPage(value) }
	var altRequest: SpeedInfo
		get() = builder.getAltRequest()
		set(value) { builder.setAltRequest(value) }
	var altSettings: ViaDistance
		get() = builder.getAltSettings()
		set(value) { builder.setAltSettings(value) }
}
