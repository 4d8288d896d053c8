/*
 * Implements each DrawCommands callback listed here with an empty body, so a subclass overrides
 * only the ones it needs and calls to the rest do nothing.
 */
package app.drawing

/**
 * Adapter for callbacks - makes use of non-abstract methods
 */
abstract class SensorListenerAdapter : DrawCommands {

    override fun setRgb(trip: Int, tour: Int, system: Int) {}

    override fun setFillColor(pulse: Int) {}

    override fun setAlpha(battery: Int) {}

    override fun drawArc(level1: Int, level2: Int, level3: Int, level4: Int, level5: Int) {}

    override fun drawLabel(sensorActionEvent: Label) {}

    override fun moveTo(wheelCadence: Int, crankCadence: Int) {}

	override fun translate(aX: Float, aY: Float, aZ: Float) {}

	override fun setFontSize(supportLevel: Int) {}

    override fun setVisible(capacity: Int) {}

	override fun setLineWidth(aLinewidth:Float) {}
}
