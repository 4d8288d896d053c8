package app.proto;

import com.google.protobuf.Internal;

/**
 * Result code the display reports for a transaction. PACKET_COMPLETE acknowledges a packet that
 * arrived whole; every other code asks for the packet again.
 */
public enum ErrorCode
    implements Internal.EnumLite {
  BLE_PB_ERR_PACKET_COMPLETE(0),
  BLE_PB_ERR_PACKET_DECODE(1),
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
  public static ErrorCode forNumber(int value) {
    switch (value) {
      case 0: return BLE_PB_ERR_PACKET_COMPLETE;
      case 1: return BLE_PB_ERR_PACKET_DECODE;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      ErrorCode> internalValueMap =
        new Internal.EnumLiteMap<ErrorCode>() {
          @Override
          public ErrorCode findValueByNumber(int number) {
            return ErrorCode.forNumber(number);
          }
        };

  private final int number;

  private ErrorCode(int value) {
    this.number = value;
  }
}
