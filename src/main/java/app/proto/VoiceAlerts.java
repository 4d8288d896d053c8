package app.proto;

import com.google.protobuf.Internal;

/**
 * Kind of speed camera ahead (SpeedCamera.eCameraType).
 */
public enum VoiceAlerts
    implements Internal.EnumLite {
  CAMERA_NONE(0),
  CAMERA_FIXED(1),
  CAMERA_MOBILE(2),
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
  public static VoiceAlerts forNumber(int value) {
    switch (value) {
      case 0: return CAMERA_NONE;
      case 1: return CAMERA_FIXED;
      case 2: return CAMERA_MOBILE;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      VoiceAlerts> internalValueMap =
        new Internal.EnumLiteMap<VoiceAlerts>() {
          @Override
          public VoiceAlerts findValueByNumber(int number) {
            return VoiceAlerts.forNumber(number);
          }
        };

  private final int number;

  private VoiceAlerts(int value) {
    this.number = value;
  }
}
