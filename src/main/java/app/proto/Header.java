package app.proto;

import com.google.protobuf.Internal;

/**
 * Unit of a speed on the display (SpeedInfo.eSpeedUnit).
 */
public enum Header
    implements Internal.EnumLite {
  SPEED_UNIT_UNKNOWN(0),
  SPEED_UNIT_KMH(1),
  SPEED_UNIT_MPH(2),
  SPEED_UNIT_MS(3),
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
  public static Header forNumber(int value) {
    switch (value) {
      case 0: return SPEED_UNIT_UNKNOWN;
      case 1: return SPEED_UNIT_KMH;
      case 2: return SPEED_UNIT_MPH;
      case 3: return SPEED_UNIT_MS;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      Header> internalValueMap =
        new Internal.EnumLiteMap<Header>() {
          @Override
          public Header findValueByNumber(int number) {
            return Header.forNumber(number);
          }
        };

  private final int number;

  private Header(int value) {
    this.number = value;
  }
}
