package app.drawing;

public interface DrawCommands {
    /**
     * Sensor readings arrive under drawing names: setRgb carries the trip, tour and system
     * distances, setFillColor the pulse and moveTo the wheel and crank cadence.
     */
    void setRgb(int trip, int tour, int system);
    void setFillColor(int pulse);
    void moveTo(int wheelCadence, int crankCadence);
    void drawArc(int x, int y, int w, int h, int angle);
    void setLineWidth(float width);
    void setFontSize(int size);
    void drawLabel(Label label);
    void translate(float x, float y, float z);
    void setAlpha(int battery);
    void setVisible(int visible);
}
