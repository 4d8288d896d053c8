package app.battery;

import app.drawing.SensorListenerAdapter;

public class ChargeSource extends SensorListenerAdapter {

  public interface ValueCallback {

    void accept(float value);
  }

  private final ValueCallback monitor;

  public ChargeSource(ValueCallback monitor) {
    this.monitor = monitor;
  }

  // Reports the last positive value of z, y, x in that order, or -1 if none is positive.
  @Override
  public void translate(float x, float y, float z) {
    // Only strictly positive values count; zero and negative values fall through to the next axis,
    // with z checked first.
    if (z > 0) {
      monitor.accept(z);
    } else if (y > 0) {
      monitor.accept(y);
    } else if (x > 0) {
      monitor.accept(x);
    } else {
      monitor.accept(-1.0F);
    }
  }
}
