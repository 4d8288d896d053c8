package app.drawing;

public interface DrawCommands {
    /**
     * Colour is set per channel here or as one int below; ranges and packing are left to
     * implementations.
     */
    void setRgb(int r, int g, int b);
    void setFillColor(int color);
    void moveTo(int x, int y);
    void drawArc(int x, int y, int w, int h, int angle);
    void setLineWidth(float width);
    void setFontSize(int size);
    void drawLabel(Label label);
    void translate(float x, float y, float z);
    void setAlpha(int alpha);
    void setVisible(int visible);
}
