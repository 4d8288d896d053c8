/*
 * Defines display-page identifiers as protobuf-lite enum constants with fixed wire numbers.
 * getNumber and the forNumber switch convert in each direction and must be kept in step. The
 * numbers are sparse (0–2, 10–13, 20–22, 30, 80, 98 and 99), so any other value, including -1,
 * decodes to null.
 */
package app.proto;

import com.google.protobuf.Internal;

/**
 * 显示屏的页面枚举
 */
public enum DisplayScreen
    implements Internal.EnumLite {
  /**
   * <pre>
   * 当前显示屏
   * </pre>
   *
   * <code>DISP_SCREEN_CURRENT = 0;</code>
   */
  DISP_SCREEN_CURRENT(0),
  DISP_SCREEN_WELCOME(1),
  DISP_SCREEN_NAVIGATION(2),
  DISP_SCREEN_CITY(10),
  DISP_SCREEN_TRAVEL(11),
  DISP_SCREEN_DEFAULT(12),
  DISP_SCREEN_EXT_NAVI(13),
  DISP_SCREEN_CALI_NAVI(20),
  DISP_SCREEN_CALI_TRACK(21),
  DISP_SCREEN_CALI_DANGER(22),
  DISP_SCREEN_STIHL_WORK(30),
  DISP_SCREEN_WARNING(80),
  DISP_SCREEN_ACTIVE_LOOK(98),
  DISP_SCREEN_EMPTY(99),
  /**
   * -1 is only a marker: getNumber throws for it, and forNumber has no case for it.
   */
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
   * @return The enum associated with the given numeric wire value.
   */
  public static DisplayScreen forNumber(int value) {
    switch (value) {
      case 0: return DISP_SCREEN_CURRENT;
      case 1: return DISP_SCREEN_WELCOME;
      case 2: return DISP_SCREEN_NAVIGATION;
      case 10: return DISP_SCREEN_CITY;
      case 11: return DISP_SCREEN_TRAVEL;
      case 12: return DISP_SCREEN_DEFAULT;
      case 13: return DISP_SCREEN_EXT_NAVI;
      case 20: return DISP_SCREEN_CALI_NAVI;
      case 21: return DISP_SCREEN_CALI_TRACK;
      case 22: return DISP_SCREEN_CALI_DANGER;
      case 30: return DISP_SCREEN_STIHL_WORK;
      case 80: return DISP_SCREEN_WARNING;
      case 98: return DISP_SCREEN_ACTIVE_LOOK;
      case 99: return DISP_SCREEN_EMPTY;
      // For example, forNumber(3) or forNumber(50) reaches this default and returns null, not
      // UNRECOGNIZED.
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      DisplayScreen> internalValueMap =
        new Internal.EnumLiteMap<DisplayScreen>() {
          @Override
          public DisplayScreen findValueByNumber(int number) {
            return DisplayScreen.forNumber(number);
          }
        };


  /**
   * Fixed at construction and returned by getNumber for every constant except UNRECOGNIZED.
   */
  private final int number;

  private DisplayScreen(int value) {
    this.number = value;
  }
}
