package app.drawing;

public interface DrawCommands {
    /**
     * Sensor readings arrive under drawing names: setRgb carries the trip, tour and system
     * distances, setFillColor the pulse and moveTo the wheel and crank cadence; drawArc carries the
     * five consumption levels, setFontSize the support level and setVisible the battery capacity.
     */
    void setRgb(int trip, int tour, int system);
    void setFillColor(int pulse);
    void moveTo(int wheelCadence, int crankCadence);
    void drawArc(int level1, int level2, int level3, int level4, int level5);
    void setLineWidth(float width);
    void setFontSize(int supportLevel);
    void drawLabel(Label label);
    void translate(float x, float y, float z);
    void setAlpha(int battery);
    void setVisible(int capacity);
}
