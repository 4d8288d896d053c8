/*
 * Each maneuver is tied to one fixed NavCommand, which getCommand returns. The enum adds no logic,
 * so changing what a maneuver sends means editing the constant's argument.
 */
package app.nav;

import app.proto.NavCommand;

/**
 * Navigation maneuvers, each mapped to its {@link NavCommand}.
 */
public enum  ManeuverType {
    NONE(NavCommand.NAV_CMD_NONE),
    STRAIGHT(NavCommand.NAV_CMD_STRAIGHT),
    MERGE(NavCommand.NAV_CMD_MERGE),
    TURN_LEFT(NavCommand.NAV_CMD_TURN_LEFT),
    TURN_RIGHT(NavCommand.NAV_CMD_TURN_RIGHT),
    KEEP_LEFT(NavCommand.NAV_CMD_KEEP_LEFT),
    KEEP_RIGHT(NavCommand.NAV_CMD_KEEP_RIGHT),
    RAMP_LEFT(NavCommand.NAV_CMD_RAMP_LEFT),
    RAMP_RIGHT(NavCommand.NAV_CMD_RAMP_RIGHT),
    /**
     * U_TURN carries NAV_CMD_UTURN, which has no underscore between U and TURN.
     */
    U_TURN(NavCommand.NAV_CMD_UTURN),
    GOAL(NavCommand.NAV_CMD_GOAL),
    GOAL_LEFT(NavCommand.NAV_CMD_GOAL_LEFT),
    GOAL_RIGHT(NavCommand.NAV_CMD_GOAL_RIGHT),
    SHARP_LEFT(NavCommand.NAV_CMD_SHARP_LEFT),
    SHARP_RIGHT(NavCommand.NAV_CMD_SHARP_RIGHT),
    /**
     * Names differ here: VIA_REACHED carries NAV_CMD_VIA.
     */
    VIA_REACHED(NavCommand.NAV_CMD_VIA),
    ROUNDABOUT(NavCommand.NAV_CMD_ROUNDABOUT),
    ROUNDABOUT_RIGHT(NavCommand.NAV_CMD_ROUNDABOUT_RIGHT),
    ROUNDABOUT_LEFT(NavCommand.NAV_CMD_ROUNDABOUT_LEFT),
    /**
     * ROUNDABOUT_GOAL carries NAV_CMD_ROUNDABOUT_FINISH, not a GOAL command.
     */
    ROUNDABOUT_GOAL(NavCommand.NAV_CMD_ROUNDABOUT_FINISH),
    U_TURN_LEFT(NavCommand.NAV_CMD_UTURN_LEFT),
    U_TURN_RIGHT(NavCommand.NAV_CMD_UTURN_RIGHT);

    private final NavCommand command;

    ManeuverType(NavCommand command) {
        this.command = command;
    }

    public final NavCommand getCommand() {
        return command;
    }


}
