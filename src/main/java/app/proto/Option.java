package app.proto;

import com.google.protobuf.Internal;

/**
 * Unit of a distance on the display (ViaDistance.eDistUnit). UNKNOWN is sent with a distance
 * of 0 while the distance is not known.
 */
public enum Option
    implements Internal.EnumLite {
  DIST_UNIT_UNKNOWN(0),
  DIST_UNIT_M(1),
  DIST_UNIT_KM(2),
  DIST_UNIT_MI(3),
  DIST_UNIT_FT(4),
  DIST_UNIT_YD(5),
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
  public static Option forNumber(int value) {
    switch (value) {
      case 0: return DIST_UNIT_UNKNOWN;
      case 1: return DIST_UNIT_M;
      case 2: return DIST_UNIT_KM;
      case 3: return DIST_UNIT_MI;
      case 4: return DIST_UNIT_FT;
      case 5: return DIST_UNIT_YD;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      Option> internalValueMap =
        new Internal.EnumLiteMap<Option>() {
          @Override
          public Option findValueByNumber(int number) {
            return Option.forNumber(number);
          }
        };

  private final int number;

  private Option(int value) {
    this.number = value;
  }
}
