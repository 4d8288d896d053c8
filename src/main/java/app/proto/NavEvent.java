/*
 * Maps navigation event constants to and from their protobuf numbers, with UNRECOGNIZED for
 * numbers that have no constant.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum NavEvent implements Internal.EnumLite {
    NAV_EVT_NONE(0),
    NAV_EVT_FINISHED(1),
    UNRECOGNIZED(-1);

    private static final Internal.EnumLiteMap<NavEvent> valueMap = new Internal.EnumLiteMap<NavEvent>() {
        @Override
        public NavEvent findValueByNumber(int number) {
            return NavEvent.forNumber(number);
        }
    };
    private final int number;

    private NavEvent(int value) {
        this.number = value;
    }

    /**
     * Only 0 and 1 are mapped: 0 gives NAV_EVT_NONE, 1 gives NAV_EVT_FINISHED, and any other
     * value, such as 2 or -1, gives null.
     */
    public static NavEvent forNumber(int value) {
        if(value != 0) {
            if(value != 1) {
                return null;
            }

            return NavEvent.NAV_EVT_FINISHED;
        }

        return NavEvent.NAV_EVT_NONE;
    }

    @Override // com.google.protobuf.Internal$EnumLite
    public final int getNumber() {
        // Asking UNRECOGNIZED for its number throws instead of returning -1.
        if(this == NavEvent.UNRECOGNIZED) {
            throw new IllegalArgumentException("Can\'t get the number of an unknown enum value.");
        }

        return this.number;
    }
}
