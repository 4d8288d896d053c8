package app.proto;

import com.google.protobuf.Internal;

/**
 * State of a phone call shown on the display.
 */
public enum CallStatus
    implements Internal.EnumLite {
  CALL_NONE(0),
  CALL_INCOMING(1),
  CALL_ACTIVE(2),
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
  public static CallStatus forNumber(int value) {
    switch (value) {
      case 0: return CALL_NONE;
      case 1: return CALL_INCOMING;
      case 2: return CALL_ACTIVE;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      CallStatus> internalValueMap =
        new Internal.EnumLiteMap<CallStatus>() {
          @Override
          public CallStatus findValueByNumber(int number) {
            return CallStatus.forNumber(number);
          }
        };

  private final int number;

  private CallStatus(int value) {
    this.number = value;
  }
}
