/*
 * Base for fixed-size float buffers: subclasses write at position and call reset to rewind it.
 * setScale stores two factors that subclasses read while building.
 */
package app.render2;

public abstract class VertexBuffer {

  protected float scaleX = 1.0F;
  protected float scaleY = 1.0F;
  protected int endIndex = 0;
  protected int startIndex = 0;
  protected int position = 0;

  public final float[] buffer;

  public VertexBuffer(int capacity) {
    // Capacity is fixed at construction; the array is final and never replaced.
    buffer = new float[capacity];
  }

  public void reset() {
    position = 0;
  }

  public void setScale(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public int getCapacity() {
    return buffer.length;
  }
}
