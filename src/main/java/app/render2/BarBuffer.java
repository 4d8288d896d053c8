/*
 * Fills the float buffer from VertexBuffer with four floats per bar, one rectangle per bar, for a
 * bar data set. The number of entries visited and the bar heights are scaled by the scaleX and
 * scaleY values set through setScale. Plain bars reach from zero to y. Stacked entries get one
 * rectangle per stack value, placed on separate running totals for positive and negative values.
 */
package app.render2;

import com.github.mikephil.charting.data.BarEntry;

public class BarBuffer extends VertexBuffer {

  protected int stride;
  protected int colorIndex = 0;
  protected boolean inverted = false;
  protected float barWidth = 1.0F;
  protected boolean stacked;

  public BarBuffer(int size, int stride, boolean stacked) {
    super(size);
    this.stride = stride;
    this.stacked = stacked;
  }

  /**
   * Advances position by four on every call, so the buffer needs room for four floats per
   * rectangle; running past its end throws ArrayIndexOutOfBoundsException.
   */
  protected void addRect(float left, float bottom, float right, float top) {
    buffer[position++] = left;
    buffer[position++] = bottom;
    buffer[position++] = right;
    buffer[position++] = top;
  }

  public void buildBars(com.github.mikephil.charting.interfaces.datasets.IBarDataSet data) {
    float phaseY = scaleY;
    // Example: 10 entries with scaleX 0.55 give 5.5, so the loop runs i = 0 to 5 and visits six
    // entries, since the check compares an int with a float.
    float maxBars = data.getEntryCount() * scaleX;
    float barWidth2 = barWidth / 2.0f;
    for (int i = 0; i < maxBars; i++) {
      BarEntry e = data.getEntryForIndex(i);
      if (e != null) {
        float x = e.getX();
        float y = e.getY();
        float[] vals = e.getYVals();
        if (!stacked || vals == null) {
          float left = x - barWidth2;
          float right = x + barWidth2;
          // Without inversion, top is max(y, 0) and bottom is min(y, 0). Example: y = 4 with
          // phaseY 0.5 gives top 4 scaled to 2 and bottom 0. y = -3 gives top 0 and bottom -3,
          // which is scaled to -1.5. Inversion swaps these two choices.
          float top = inverted ? (y <= 0.0f ? y : 0.0f) : (y >= 0.0f ? y : 0.0f);
          float bottom = inverted ? (y >= 0.0f ? y : 0.0f) : (y <= 0.0f ? y : 0.0f);
          if (top > 0.0f) {
            top *= phaseY;
          } else {
            bottom *= phaseY;
          }
          addRect(left, top, right, bottom);
        } else {
          float posY = 0.0f;
          // Positive values stack upward from 0 on posY; negative values stack upward from the
          // negated negative sum on negY.
          float negY = -e.getNegativeSum();
          for (int k = 0; k < vals.length; k++) {
            float value = vals[k];
            float y2;
            float yStart;
            // A zero value drawn while either running total is still 0 becomes a zero-height
            // rectangle at 0 and moves neither total.
            if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
              y2 = value;
              yStart = value;
            } else if (value >= 0.0f) {
              y2 = posY;
              yStart = posY + value;
              posY = yStart;
            } else {
              y2 = negY;
              yStart = negY + Math.abs(value);
              negY += Math.abs(value);
            }
            float left2 = x - barWidth2;
            float right2 = x + barWidth2;
            float top2 = inverted ? (y2 <= yStart ? y2 : yStart) : (y2 >= yStart ? y2 : yStart);
            float bottom2 = inverted ? (y2 >= yStart ? y2 : yStart) : (y2 <= yStart ? y2 : yStart);
            addRect(left2, top2 * phaseY, right2, bottom2 * phaseY);
          }
        }
      }
    }
    // Rewinds position to 0 once all rectangles are written, so the next build overwrites from the
    // start and the number of floats written is not kept.
    reset();
  }

  public void setBarWidth(float barWidth2) {
    this.barWidth = barWidth2;
  }

  public void setColorIndex(int colorIndex2) {
    this.colorIndex = colorIndex2;
  }

  public void setInverted(boolean inverted2) {
    this.inverted = inverted2;
  }
}
