/*
 * Turns listener callbacks into battery state: drawArc delivers five consumption levels,
 * setFontSize the support level and setVisible the battery capacity. Each of these three stores
 * its values, calls dispatchLevels and then logs. The other overridden callbacks ignore their
 * arguments. Every stored value starts at -1, meaning nothing has been received yet, so the
 * listener hears nothing until both a capacity and a first level have arrived, whatever order they
 * come in.
 */
package app.battery;

import app.ble.HexLogger;

import app.drawing.SensorListenerAdapter;

public class BatteryMonitor extends SensorListenerAdapter {

  public interface LevelListener {

    void onLevelsChanged(int capacity, int level1, int level2, int level3, int level4, int level5, int supportLevel);
  }

  private final LevelListener listener;
  private int consumptionLevel1;
  private int consumptionLevel2;
  private int consumptionLevel3;
  private int consumptionLevel4;
  private int consumptionLevel5;
  private int supportLevel;
  private int batteryCapacity;

  public BatteryMonitor(LevelListener listener) {
    this.listener = listener;
    // The -1 start values mark "not yet received"; dispatchLevels checks capacity and level1
    // against them.
    consumptionLevel1 = -1;
    consumptionLevel2 = -1;
    consumptionLevel3 = -1;
    consumptionLevel4 = -1;
    consumptionLevel5 = -1;
    supportLevel = -1;
    batteryCapacity = -1;
  }

  // Notifies the listener only once a battery capacity and the first consumption level are known.
  private void dispatchLevels() {
    LevelListener l = listener;
    if (l == null) {
      return;
    }
    // Example: setVisible(80) alone returns here, because level1 is still -1. A later drawArc(3,
    // ...) then passes both checks and sends all seven values, with supportLevel still -1 if
    // setFontSize has not been called.
    if (batteryCapacity < 1 || consumptionLevel1 < 0) {
      return;
    }
    l.onLevelsChanged(
        batteryCapacity,
        consumptionLevel1,
        consumptionLevel2,
        consumptionLevel3,
        consumptionLevel4,
        consumptionLevel5,
        supportLevel);
  }

  @Override
  public void setFillColor(int pulse) {
  }

  @Override
  public void setLineWidth(float width) {
  }

  @Override
  public void translate(float x, float y, float z) {
  }

  @Override
  public void moveTo(int wheelCadence, int crankCadence) {
  }

  @Override
  public void drawArc(int level1, int level2, int level3, int level4, int level5) {
    // All five levels are replaced together, so the listener never sees a mix of old and new
    // levels.
    consumptionLevel1 = level1;
    consumptionLevel2 = level2;
    consumptionLevel3 = level3;
    consumptionLevel4 = level4;
    consumptionLevel5 = level5;
    dispatchLevels();
    HexLogger.log("Did receive cons. level: " + level1 + ", " + level2 + ", " + level3 + ", " + level4 + ", " + level5);
  }

  @Override
  public void setRgb(int trip, int tour, int system) {
  }

  @Override
  public void setFontSize(int value) {
    // The support level does not gate dispatch, so a value of -1 is forwarded as is once the other
    // two conditions hold.
    supportLevel = value;
    dispatchLevels();
    HexLogger.log("Did receive change of support level to: " + value);
  }

  @Override
  public void setVisible(int value) {
    batteryCapacity = value;
    dispatchLevels();
    HexLogger.log("Did receive battery capacity: " + value);
  }
}
