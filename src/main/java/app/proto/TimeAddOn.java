package app.proto;

import com.google.protobuf.Internal;

/**
 * Suffix shown after a clock time (Page.eAddOn): none in 24-hour mode, otherwise am or pm.
 */
public enum TimeAddOn
    implements Internal.EnumLite {
  TIME_ADD_NONE(0),
  TIME_ADD_AM(1),
  TIME_ADD_PM(2),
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
  public static TimeAddOn forNumber(int value) {
    switch (value) {
      case 0: return TIME_ADD_NONE;
      case 1: return TIME_ADD_AM;
      case 2: return TIME_ADD_PM;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      TimeAddOn> internalValueMap =
        new Internal.EnumLiteMap<TimeAddOn>() {
          @Override
          public TimeAddOn findValueByNumber(int number) {
            return TimeAddOn.forNumber(number);
          }
        };

  private final int number;

  private TimeAddOn(int value) {
    this.number = value;
  }
}
