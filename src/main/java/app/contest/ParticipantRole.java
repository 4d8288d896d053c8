package app.contest;

/**
 * The role of the participant in the contest
 */
public enum ParticipantRole {
    /**
     * A participant is either a whole team or a single member.
     */
    TEAM, MEMBER
}
