/*
 * Defines display-element identifiers as protobuf-lite enum constants, each holding a fixed wire
 * number that is separate from its position in the declaration. getNumber turns a constant into
 * its wire number, and forNumber turns a number back into a constant through an explicit switch.
 * Both must be edited together when a constant is added or renumbered. The numbers leave many
 * gaps, and any gap or out-of-range value decodes to null rather than to a constant. The private
 * value map only forwards to forNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

/**
 * 显示屏的业务元素枚举
 */
public enum DisplayElement
    implements Internal.EnumLite {
  /**
   * Elements are identified by wire numbers, not ordinals. This constant has ordinal 0 and number
   * 0, but the next one has ordinal 1 and number 2, so ordinal() cannot stand in for getNumber().
   */
  DISP_ELEMENT_NONE(0),
  DISP_ELEMENT_COMPASS(2),
  DISP_ELEMENT_POINTER(3),
  DISP_ELEMENT_DISTANCE(4),
  DISP_ELEMENT_DURATION(5),
  DISP_ELEMENT_PART_DISTANCE(6),
  DISP_ELEMENT_STREET(7),
  DISP_ELEMENT_SPEEDOMETER(8),
  DISP_ELEMENT_SPEEDOMETER_VISUAL(9),
  DISP_ELEMENT_SPEED_DIGIT(10),
  DISP_ELEMENT_POS_TOWN(11),
  DISP_ELEMENT_POS_STREET(12),
  DISP_ELEMENT_LANE_INFO(13),
  /**
   * Numbers 14 and 15 are skipped here, and similar gaps appear throughout the list, so forNumber
   * returns null for them.
   */
  DISP_ELEMENT_TIME(16),
  DISP_ELEMENT_SPEED_LIMIT(17),
  DISP_ELEMENT_ROUTE_PROGRESS(18),
  DISP_ELEMENT_ARRIVAL_TIME(21),
  DISP_ELEMENT_TRAVEL_DISTANCE(22),
  DISP_ELEMENT_TRAVEL_TIME(23),
  DISP_ELEMENT_TRAVEL_SPEED(24),
  DISP_ELEMENT_CALL(32),
  DISP_ELEMENT_SMS(33),
  DISP_ELEMENT_BATTERY(35),
  DISP_ELEMENT_GPS_STATE(37),
  DISP_ELEMENT_CALL_CONTACT(48),
  DISP_ELEMENT_SMS_CONTACT(49),
  DISP_ELEMENT_POINTER_NUMBER(51),
  DISP_ELEMENT_BLUETOOTH(52),
  DISP_ELEMENT_BATTERY_HUD(53),
  DISP_ELEMENT_BATTERY_HUD_TXT(54),
  DISP_ELEMENT_STARTUP_LOGO(64),
  DISP_ELEMENT_SW_VERSION(65),
  DISP_ELEMENT_WARNING_ICON(69),
  DISP_ELEMENT_SPEED_TXT(80),
  DISP_ELEMENT_VIA_DISTANCE(81),
  DISP_ELEMENT_POS_ELEVATION(82),
  DISP_ELEMENT_ELEVATION_UP(83),
  DISP_ELEMENT_ELEVATION_DOWN(84),
  DISP_ELEMENT_CALI_POINTER(96),
  DISP_ELEMENT_CALI_POINTER_NUMBER(97),
  DISP_ELEMENT_CALI_PART_DISTANCE(98),
  DISP_ELEMENT_CALI_SPEED_LIMIT(99),
  DISP_ELEMENT_CALI_SPEED_CAMERA(100),
  DISP_ELEMENT_CALI_CAMERA_DISTANCE(101),
  DISP_ELEMENT_CALI_TRAVEL_ELEVATION(102),
  DISP_ELEMENT_CALI_STATUS_TIME(104),
  DISP_ELEMENT_CALI_BATTERY_PHONE(105),
  DISP_ELEMENT_CALI_BLUETOOTH(106),
  DISP_ELEMENT_CALI_BATTERY_HUD(107),
  DISP_ELEMENT_STIHL_ACCIDENT(112),
  DISP_ELEMENT_STIHL_BARRIER(113),
  DISP_ELEMENT_STIHL_DIST_GOOD(114),
  DISP_ELEMENT_STIHL_DIST_BIG(115),
  DISP_ELEMENT_STIHL_DIST_SMALL(116),
  DISP_ELEMENT_STIHL_TEXT_SLOT_0(117),
  DISP_ELEMENT_STIHL_LO_BAT_SAW_ICON(128),
  DISP_ELEMENT_STIHL_LO_BAT_ICON(129),
  DISP_ELEMENT_STIHL_OVER_HEAT(130),
  DISP_ELEMENT_STIHL_OIL_SENSE_ICON(131),
  DISP_ELEMENT_STIHL_CHAIN_BRAKE_ICON(132),
  /**
   * The ten text slots occupy 208 to 217 without gaps, so slot n has number 208 + n; for example,
   * slot 3 is 211.
   */
  DISP_ELEMENT_CALI_TEXT_SLOT_0(208),
  DISP_ELEMENT_CALI_TEXT_SLOT_1(209),
  DISP_ELEMENT_CALI_TEXT_SLOT_2(210),
  DISP_ELEMENT_CALI_TEXT_SLOT_3(211),
  DISP_ELEMENT_CALI_TEXT_SLOT_4(212),
  DISP_ELEMENT_CALI_TEXT_SLOT_5(213),
  DISP_ELEMENT_CALI_TEXT_SLOT_6(214),
  DISP_ELEMENT_CALI_TEXT_SLOT_7(215),
  DISP_ELEMENT_CALI_TEXT_SLOT_8(216),
  DISP_ELEMENT_CALI_TEXT_SLOT_9(217),
  /**
   * The description slots likewise run from 224 to 233, so slot n is 224 + n; for example, slot 9
   * is 233.
   */
  DISP_ELEMENT_CALI_DESC_SLOT_0(224),
  DISP_ELEMENT_CALI_DESC_SLOT_1(225),
  DISP_ELEMENT_CALI_DESC_SLOT_2(226),
  DISP_ELEMENT_CALI_DESC_SLOT_3(227),
  DISP_ELEMENT_CALI_DESC_SLOT_4(228),
  DISP_ELEMENT_CALI_DESC_SLOT_5(229),
  DISP_ELEMENT_CALI_DESC_SLOT_6(230),
  DISP_ELEMENT_CALI_DESC_SLOT_7(231),
  DISP_ELEMENT_CALI_DESC_SLOT_8(232),
  DISP_ELEMENT_CALI_DESC_SLOT_9(233),
  DISP_ELEMENT_STATIC_LINE(240),
  /**
   * UNRECOGNIZED holds -1 only as a marker: forNumber has no case for it, so forNumber(-1) yields
   * null, and getNumber refuses it.
   */
  UNRECOGNIZED(-1),
  ;

  
  @Override
  public final int getNumber() {
    // Rejecting UNRECOGNIZED keeps -1 from being written out as a wire number.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    // For any other constant this returns the value passed to its constructor, e.g. 240 for the
    // static line.
    return number;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static DisplayElement forNumber(int value) {
    // Each case must match a constructor argument above. A value with no case, such as 1, 19 or
    // 241, falls through to the default.
    switch (value) {
      case 0: return DISP_ELEMENT_NONE;
      case 2: return DISP_ELEMENT_COMPASS;
      case 3: return DISP_ELEMENT_POINTER;
      case 4: return DISP_ELEMENT_DISTANCE;
      case 5: return DISP_ELEMENT_DURATION;
      case 6: return DISP_ELEMENT_PART_DISTANCE;
      case 7: return DISP_ELEMENT_STREET;
      case 8: return DISP_ELEMENT_SPEEDOMETER;
      case 9: return DISP_ELEMENT_SPEEDOMETER_VISUAL;
      case 10: return DISP_ELEMENT_SPEED_DIGIT;
      case 11: return DISP_ELEMENT_POS_TOWN;
      case 12: return DISP_ELEMENT_POS_STREET;
      case 13: return DISP_ELEMENT_LANE_INFO;
      case 16: return DISP_ELEMENT_TIME;
      case 17: return DISP_ELEMENT_SPEED_LIMIT;
      case 18: return DISP_ELEMENT_ROUTE_PROGRESS;
      case 21: return DISP_ELEMENT_ARRIVAL_TIME;
      case 22: return DISP_ELEMENT_TRAVEL_DISTANCE;
      case 23: return DISP_ELEMENT_TRAVEL_TIME;
      case 24: return DISP_ELEMENT_TRAVEL_SPEED;
      case 32: return DISP_ELEMENT_CALL;
      case 33: return DISP_ELEMENT_SMS;
      case 35: return DISP_ELEMENT_BATTERY;
      case 37: return DISP_ELEMENT_GPS_STATE;
      case 48: return DISP_ELEMENT_CALL_CONTACT;
      case 49: return DISP_ELEMENT_SMS_CONTACT;
      case 51: return DISP_ELEMENT_POINTER_NUMBER;
      case 52: return DISP_ELEMENT_BLUETOOTH;
      case 53: return DISP_ELEMENT_BATTERY_HUD;
      case 54: return DISP_ELEMENT_BATTERY_HUD_TXT;
      case 64: return DISP_ELEMENT_STARTUP_LOGO;
      case 65: return DISP_ELEMENT_SW_VERSION;
      case 69: return DISP_ELEMENT_WARNING_ICON;
      case 80: return DISP_ELEMENT_SPEED_TXT;
      case 81: return DISP_ELEMENT_VIA_DISTANCE;
      case 82: return DISP_ELEMENT_POS_ELEVATION;
      case 83: return DISP_ELEMENT_ELEVATION_UP;
      case 84: return DISP_ELEMENT_ELEVATION_DOWN;
      case 96: return DISP_ELEMENT_CALI_POINTER;
      case 97: return DISP_ELEMENT_CALI_POINTER_NUMBER;
      case 98: return DISP_ELEMENT_CALI_PART_DISTANCE;
      case 99: return DISP_ELEMENT_CALI_SPEED_LIMIT;
      case 100: return DISP_ELEMENT_CALI_SPEED_CAMERA;
      case 101: return DISP_ELEMENT_CALI_CAMERA_DISTANCE;
      case 102: return DISP_ELEMENT_CALI_TRAVEL_ELEVATION;
      case 104: return DISP_ELEMENT_CALI_STATUS_TIME;
      case 105: return DISP_ELEMENT_CALI_BATTERY_PHONE;
      case 106: return DISP_ELEMENT_CALI_BLUETOOTH;
      case 107: return DISP_ELEMENT_CALI_BATTERY_HUD;
      case 112: return DISP_ELEMENT_STIHL_ACCIDENT;
      case 113: return DISP_ELEMENT_STIHL_BARRIER;
      case 114: return DISP_ELEMENT_STIHL_DIST_GOOD;
      case 115: return DISP_ELEMENT_STIHL_DIST_BIG;
      case 116: return DISP_ELEMENT_STIHL_DIST_SMALL;
      case 117: return DISP_ELEMENT_STIHL_TEXT_SLOT_0;
      case 128: return DISP_ELEMENT_STIHL_LO_BAT_SAW_ICON;
      case 129: return DISP_ELEMENT_STIHL_LO_BAT_ICON;
      case 130: return DISP_ELEMENT_STIHL_OVER_HEAT;
      case 131: return DISP_ELEMENT_STIHL_OIL_SENSE_ICON;
      case 132: return DISP_ELEMENT_STIHL_CHAIN_BRAKE_ICON;
      case 208: return DISP_ELEMENT_CALI_TEXT_SLOT_0;
      case 209: return DISP_ELEMENT_CALI_TEXT_SLOT_1;
      case 210: return DISP_ELEMENT_CALI_TEXT_SLOT_2;
      case 211: return DISP_ELEMENT_CALI_TEXT_SLOT_3;
      case 212: return DISP_ELEMENT_CALI_TEXT_SLOT_4;
      case 213: return DISP_ELEMENT_CALI_TEXT_SLOT_5;
      case 214: return DISP_ELEMENT_CALI_TEXT_SLOT_6;
      case 215: return DISP_ELEMENT_CALI_TEXT_SLOT_7;
      case 216: return DISP_ELEMENT_CALI_TEXT_SLOT_8;
      case 217: return DISP_ELEMENT_CALI_TEXT_SLOT_9;
      case 224: return DISP_ELEMENT_CALI_DESC_SLOT_0;
      case 225: return DISP_ELEMENT_CALI_DESC_SLOT_1;
      case 226: return DISP_ELEMENT_CALI_DESC_SLOT_2;
      case 227: return DISP_ELEMENT_CALI_DESC_SLOT_3;
      case 228: return DISP_ELEMENT_CALI_DESC_SLOT_4;
      case 229: return DISP_ELEMENT_CALI_DESC_SLOT_5;
      case 230: return DISP_ELEMENT_CALI_DESC_SLOT_6;
      case 231: return DISP_ELEMENT_CALI_DESC_SLOT_7;
      case 232: return DISP_ELEMENT_CALI_DESC_SLOT_8;
      case 233: return DISP_ELEMENT_CALI_DESC_SLOT_9;
      case 240: return DISP_ELEMENT_STATIC_LINE;
      // Callers must handle null here, because unknown numbers are not mapped to UNRECOGNIZED.
      default: return null;
    }
  }

  /**
   * Adapts forNumber to the protobuf lookup interface, so lookups through it give the same null
   * result for unknown numbers.
   */
  private static final Internal.EnumLiteMap<
      DisplayElement> internalValueMap =
        new Internal.EnumLiteMap<DisplayElement>() {
          @Override
          public DisplayElement findValueByNumber(int number) {
            return DisplayElement.forNumber(number);
          }
        };


  /**
   * Set once by the constructor and read only by getNumber.
   */
  private final int number;

  private DisplayElement(int value) {
    this.number = value;
  }
}
