/*
 * Checked exception whose message constructor writes an error log entry as soon as the exception
 * is built, before anyone throws or catches it. The int constructor turns a numeric code into
 * fixed text and then goes through that same logging constructor, so coded errors are logged too.
 */
package org.mibevel.lib.exception;

import logging.Logger;

public class FinishAfterUnexpectedErrorException extends Exception {

    /**
     * The no-argument form skips logging and leaves the message null.
     */
    public FinishAfterUnexpectedErrorException() {}

    public FinishAfterUnexpectedErrorException(int errorCode) {
        this(errorMessage(errorCode));
    }

    public FinishAfterUnexpectedErrorException(String message) {
        super(message);
        Logger.error("Activity.finish() after error: %s", message);
    }

    /**
     * Maps each known code to its fixed text and any other value to a generic text; for example
     * 2003 yields the search-mode text, while 2007 or a negative code falls to the default branch.
     */
    private static String errorMessage(int errorCode) {
        switch(errorCode) {
            case 1000:
                return "onQueryComplete - Cursor was null.";

            case 1002:
                return "onQueryComplete - Cursor was null or could not move cursor to first item.";

            case 1001:
                return "onQueryComplete - Could not move cursor to first item.";

            case 1010:
                return "onQueryComplete - Cannot read from cursor. CursorWindow full?";

            case 4000:
                return "onServiceConnected - Service has no record item.";

            case 3000:
                return "Cannot parse JSONObject.";

            case 2000:
                return "Intent has no way ID.";

            case 2001:
                return "Intent has no Purchase object.";

            case 2002:
                return "Intent has no Waypoint object.";

            case 2003:
                return "Intent has no search mode.";

            case 2004:
                return "Intent has no contest ID.";

            case 2005:
                return "Intent has no contest object.";

            case 2006:
                return "Intent has no constest member id.";
            default:
                return "Undefined error.";
        }
    }

}
