package app.proto;

import com.google.protobuf.Internal;

/**
 * Charge state of a battery shown on the display.
 */
public enum BatteryStatus
    implements Internal.EnumLite {
  BATT_OK(0),
  BATT_LOW(1),
  BATT_EMPTY(2),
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
  public static BatteryStatus forNumber(int value) {
    switch (value) {
      case 0: return BATT_OK;
      case 1: return BATT_LOW;
      case 2: return BATT_EMPTY;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      BatteryStatus> internalValueMap =
        new Internal.EnumLiteMap<BatteryStatus>() {
          @Override
          public BatteryStatus findValueByNumber(int number) {
            return BatteryStatus.forNumber(number);
          }
        };

  private final int number;

  private BatteryStatus(int value) {
    this.number = value;
  }
}
