/*
 * Value type wrapping one way id. equals and hashCode use only wayId, so two instances with the
 * same id are equal and hash alike, and they act as one key in sets and maps.
 */
package app.unseen;

public final class UnseenWay {

    private final long wayId;

    public UnseenWay(long wayId) {
        this.wayId = wayId;
    }

    public final long getWayId() {
        return this.wayId;
    }

    @Override
    public String toString() {
        return "UnseenWay(wayId=" + this.wayId + ")";
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.wayId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof UnseenWay) && this.wayId == ((UnseenWay) other).wayId;
    }
}
