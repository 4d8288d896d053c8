package app.contest;

/**
 * Stat metric
 */
public enum StatMetric {
    /**
     * Total distance in km, could be for entire competition area or for portion of area
     */
    TOTAL_KM("totalKm"),
    TOTAL_KM_INSIDE_BOUNDARY("totalKmInsideBoundary"),

    /**
     * Km per people, could be for entire competition area or for portion of area
     */
    KM_PER_PEOPLE("kmPerPeople"),
    KM_PER_PEOPLE_INSIDE_BOUNDARY("kmPerPeopleInsideBoundary"),

    /**
     * Km per member, could be for entire competition area or for portion of area
     */
    KM_PER_MEMBER("kmPerMember"),
    KM_PER_MEMBER_INSIDE_BOUNDARY("kmPerMemberInsideBoundary"),

    /**
     * Number of registered team members.
     */
    NUMBER_OF_MEMBER("numberOfMember"),

    /**
     * Number of active registered team members.
     */
    NUMBER_OF_ACTIVE_MEMBER("numberOfActiveMember"),

    /**
     * Total distance per active member in km, could be for entire competition area or for portion of area
     */
    KM_PER_ACTIVE_MEMBER("kmPerActiveMember"),
    KM_PER_ACTIVE_MEMBER_INSIDE_BOUNDARY("kmPerActiveMemberInsideBoundary"),


    /**
     * Member percentages are neither distance-based nor per-member metrics.
     */
    PERCENTAGE_OF_MEMBERS("percentageOfMembers"),
    PERCENTAGE_OF_ACTIVE_MEMBERS("percentageOfActiveMembers"),

    /**
     * Proportional variants mirror the km metrics above; isProportional lists all of them.
     */
    TOTAL_KM_PROPORTIONAL("totalKmProportional"),
    TOTAL_KM_INSIDE_BOUNDARY_PROPORTIONAL("totalKmInsideBoundaryProportional"),
    KM_PER_PEOPLE_PROPORTIONAL("kmPerPeopleProportional"),
    KM_PER_PEOPLE_INSIDE_BOUNDARY_PROPORTIONAL("kmPerPeopleInsideBoundaryProportional"),
    KM_PER_MEMBER_PROPORTIONAL("kmPerMemberProportional"),
    KM_PER_MEMBER_INSIDE_BOUNDARY_PROPORTIONAL("kmPerMemberInsideBoundaryProportional") ,
    KM_PER_ACTIVE_MEMBER_PROPORTIONAL("kmPerActiveMemberProportional") ,

    KM_PER_ACTIVE_MEMBER_INSIDE_BOUNDARY_PROPORTIONAL("kmPerActiveMemberInsideBoundaryProportional"),

    /**
     * Total driven time
     */
    TOTAL_DRIVEN_TIME("totalDrivenTime"),
    /**
     * Driven time per people
     */
    DRIVEN_TIME_PER_PEOPLE("drivenTimePerPeople"),
    /**
     * Driven time per member
     */
    DRIVEN_TIME_PER_MEMBER("drivenTimePerMember"),
    /**
     * Driven time per active member
     */
    DRIVEN_TIME_PER_ACTIVE_MEMBER("drivenTimePerActiveMember");

    /**
     * Wire name of the metric; fromKey maps it back, so keys must stay unique and unchanged.
     */
    public final  String key;

    StatMetric(String key) {
        this.key = key;
    }

    /**
     * Exact, case-sensitive match against each key; null or an unknown key returns null.
     */
    public static  StatMetric fromKey(String key) {
        if (key == null) return null;
        for (StatMetric statMetric : StatMetric.values()) {
            if (statMetric.key.equals(key)) {
                return statMetric;
            }
        }
        return null;
    }

    /**
     * True for metrics divided per person, member or active member, in km or driven time,
     * including the proportional forms listed here.
     */
    public boolean isPerMemberMetric() {
        return (this == StatMetric.KM_PER_MEMBER)
                || (this == StatMetric.KM_PER_PEOPLE)
                || (this == StatMetric.KM_PER_ACTIVE_MEMBER)
                || (this == StatMetric.KM_PER_MEMBER_INSIDE_BOUNDARY)
                || (this == StatMetric.KM_PER_PEOPLE_INSIDE_BOUNDARY)
                || (this == StatMetric.KM_PER_ACTIVE_MEMBER_INSIDE_BOUNDARY)
                || (this == StatMetric.KM_PER_MEMBER_PROPORTIONAL)
                || (this == StatMetric.KM_PER_ACTIVE_MEMBER_PROPORTIONAL)
                || (this == StatMetric.KM_PER_MEMBER_INSIDE_BOUNDARY_PROPORTIONAL)
                || (this == StatMetric.KM_PER_ACTIVE_MEMBER_INSIDE_BOUNDARY_PROPORTIONAL)
                || (this == StatMetric.KM_PER_PEOPLE_PROPORTIONAL)
                || (this == StatMetric.KM_PER_PEOPLE_INSIDE_BOUNDARY_PROPORTIONAL)
                || (this == StatMetric.DRIVEN_TIME_PER_PEOPLE)
                || (this == StatMetric.DRIVEN_TIME_PER_MEMBER)
                || (this == StatMetric.DRIVEN_TIME_PER_ACTIVE_MEMBER)

                ;
    }

    /**
     * Everything is distance-based except member counts, member percentages and driven-time
     * metrics, so a newly added constant is distance-based unless excluded here.
     */
    public boolean isDistanceBased() {
        return !(this == StatMetric.NUMBER_OF_MEMBER)
                && !(this == StatMetric.NUMBER_OF_ACTIVE_MEMBER)
                && !(this == StatMetric.PERCENTAGE_OF_MEMBERS)
                && !(this == StatMetric.PERCENTAGE_OF_ACTIVE_MEMBERS)
                && !isDrivenTime();

    }

    /**
     * Only the eight _PROPORTIONAL constants; all are distance-based, since none is a count,
     * percentage or driven time.
     */
    public boolean isProportional() {
        return this == StatMetric.TOTAL_KM_PROPORTIONAL
                || this == StatMetric.TOTAL_KM_INSIDE_BOUNDARY_PROPORTIONAL
                || this == StatMetric.KM_PER_PEOPLE_PROPORTIONAL
                || this == StatMetric.KM_PER_PEOPLE_INSIDE_BOUNDARY_PROPORTIONAL
                || this == StatMetric.KM_PER_MEMBER_PROPORTIONAL
                || this == StatMetric.KM_PER_MEMBER_INSIDE_BOUNDARY_PROPORTIONAL
                || this == StatMetric.KM_PER_ACTIVE_MEMBER_PROPORTIONAL
                || this == StatMetric.KM_PER_ACTIVE_MEMBER_INSIDE_BOUNDARY_PROPORTIONAL
                ;
    }
    /**
     * The four driven-time metrics; isDistanceBased relies on this to exclude them.
     */
    public boolean isDrivenTime() {
        return this == TOTAL_DRIVEN_TIME ||
                this == DRIVEN_TIME_PER_PEOPLE ||
                this == DRIVEN_TIME_PER_MEMBER ||
                this == DRIVEN_TIME_PER_ACTIVE_MEMBER;
    }

}
