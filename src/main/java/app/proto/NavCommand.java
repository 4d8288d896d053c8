/*
 * Maps navigation maneuver constants to and from the integer numbers that protobuf messages carry.
 * NavPoint stores a maneuver as its number, reads it back through forNumber and writes it through
 * getNumber.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum NavCommand implements Internal.EnumLite {
    NAV_CMD_NONE(0),
    NAV_CMD_STRAIGHT(1),
    NAV_CMD_MERGE(2),
    NAV_CMD_TURN_LEFT(3),
    NAV_CMD_TURN_RIGHT(4),
    NAV_CMD_KEEP_LEFT(5),
    NAV_CMD_KEEP_RIGHT(6),
    NAV_CMD_RAMP_LEFT(7),
    NAV_CMD_RAMP_RIGHT(8),
    NAV_CMD_UTURN(9),
    NAV_CMD_GOAL(10),
    NAV_CMD_GOAL_LEFT(11),
    NAV_CMD_GOAL_RIGHT(12),
    NAV_CMD_SHARP_LEFT(13),
    NAV_CMD_SHARP_RIGHT(14),
    NAV_CMD_VIA(15),
    NAV_CMD_ROUNDABOUT(16),
    NAV_CMD_ROUNDABOUT_RIGHT(17),
    NAV_CMD_ROUNDABOUT_LEFT(18),
    NAV_CMD_ROUNDABOUT_FINISH(19),
    NAV_CMD_UTURN_LEFT(20),
    NAV_CMD_UTURN_RIGHT(21),
    /**
     * UNRECOGNIZED is what readers such as NavPoint.getPointer return when a stored number has no
     * constant. Its -1 can't be reached through forNumber.
     */
    UNRECOGNIZED(-1);

    /**
     * Lookups by number go through forNumber, so they give the same null for any number it does
     * not map.
     */
    private static final Internal.EnumLiteMap<NavCommand> valueMap = new Internal.EnumLiteMap<NavCommand>() {
        @Override
        public NavCommand findValueByNumber(int number) {
            return NavCommand.forNumber(number);
        }
    };
    private final int number;

    private NavCommand(int value) {
        this.number = value;
    }

    /**
     * Numbers 0 to 21 map one to one onto the constants in declaration order, and any other value,
     * including -1, gives null. For example, 16 gives NAV_CMD_ROUNDABOUT, while 22 gives null,
     * which NavPoint.getPointer turns into UNRECOGNIZED. A new constant also needs a case here, or
     * reads of its number come back as UNRECOGNIZED.
     */
    public static NavCommand forNumber(int value) {
        switch(value) {
            case 0:
                return NavCommand.NAV_CMD_NONE;
            case 1:
                return NavCommand.NAV_CMD_STRAIGHT;
            case 2:
                return NavCommand.NAV_CMD_MERGE;
            case 3:
                return NavCommand.NAV_CMD_TURN_LEFT;
            case 4:
                return NavCommand.NAV_CMD_TURN_RIGHT;
            case 5:
                return NavCommand.NAV_CMD_KEEP_LEFT;
            case 6:
                return NavCommand.NAV_CMD_KEEP_RIGHT;
            case 7:
                return NavCommand.NAV_CMD_RAMP_LEFT;
            case 8:
                return NavCommand.NAV_CMD_RAMP_RIGHT;
            case 9:
                return NavCommand.NAV_CMD_UTURN;
            case 10:
                return NavCommand.NAV_CMD_GOAL;
            case 11:
                return NavCommand.NAV_CMD_GOAL_LEFT;
            case 12:
                return NavCommand.NAV_CMD_GOAL_RIGHT;
            case 13:
                return NavCommand.NAV_CMD_SHARP_LEFT;
            case 14:
                return NavCommand.NAV_CMD_SHARP_RIGHT;
            case 15:
                return NavCommand.NAV_CMD_VIA;
            case 16:
                return NavCommand.NAV_CMD_ROUNDABOUT;
            case 17:
                return NavCommand.NAV_CMD_ROUNDABOUT_RIGHT;
            case 18:
                return NavCommand.NAV_CMD_ROUNDABOUT_LEFT;
            case 19:
                return NavCommand.NAV_CMD_ROUNDABOUT_FINISH;
            case 20:
                return NavCommand.NAV_CMD_UTURN_LEFT;
            case 21:
                return NavCommand.NAV_CMD_UTURN_RIGHT;
            default:
                return null;
        }
    }

    @Override // com.google.protobuf.Internal$EnumLite
    public final int getNumber() {
        // Throwing here makes NavPoint.setPointer(UNRECOGNIZED) fail before the field is assigned,
        // so -1 is not written into a message.
        if(this == NavCommand.UNRECOGNIZED) {
            throw new IllegalArgumentException("Can\'t get the number of an unknown enum value.");
        }

        return this.number;
    }
}
