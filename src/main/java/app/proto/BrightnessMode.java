package app.proto;

import com.google.protobuf.Internal;

/**
 * How the display sets its brightness (BrightnessMessage.tBrightnessAutomatic): the level sent
 * in ucBrightnessLevel, or its own light sensor.
 */
public enum BrightnessMode
    implements Internal.EnumLite {
  BRIGHTNESS_MANUAL(0),
  BRIGHTNESS_AUTOMATIC(1),
  UNRECOGNIZED(-1),
  ;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value, or null for an unknown number.
   */
  public static BrightnessMode forNumber(int value) {
    switch (value) {
      case 0: return BRIGHTNESS_MANUAL;
      case 1: return BRIGHTNESS_AUTOMATIC;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      BrightnessMode> internalValueMap =
        new Internal.EnumLiteMap<BrightnessMode>() {
          @Override
          public BrightnessMode findValueByNumber(int number) {
            return BrightnessMode.forNumber(number);
          }
        };

  private final int number;

  private BrightnessMode(int value) {
    this.number = value;
  }
}
