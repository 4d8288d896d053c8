package app.drawing

/**
 * Adapter for callbacks - makes use of non-abstract methods
 */
abstract class SensorListenerAdapter : DrawCommands {

    /**
     * Every override is empty, so subclasses override only the callbacks they need.
     */
    override fun setRgb(trip: Int, tour: Int, system: Int) {}

    override fun setFillColor(pulse: Int) {}

    override fun setAlpha(battery: Int) {}

    override fun drawArc(x: Int, y: Int, width: Int, height: Int, angle: Int) {}

    override fun drawLabel(sensorActionEvent: Label) {}

    override fun moveTo(wheelCadence: Int, crankCadence: Int) {}

	override fun translate(aX: Float, aY: Float, aZ: Float) {}

	override fun setFontSize(size: Int) {}

    override fun setVisible(visibility: Int) {}

	override fun setLineWidth(aLinewidth:Float) {}
}
