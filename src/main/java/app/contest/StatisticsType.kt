/*
 * Names the kinds of contest statistics, each tied to the string that fromValue maps back to an
 * entry.
 */
package app.contest

enum class StatisticsType(val value: String) {
    TOP_LEVEL("topLevel"),
    TEAM("team"),
    TEAM_PER_TOP_LEVEL("teamPerTopLevel"),
    MEMBER("member"),
    MEMBER_PER_TOP_LEVEL("memberPerTopLevel"),
    MEMBER_CATEGORY("memberCategory"),
    MEMBER_CATEGORY_PER_TOP_LEVEL("memberCategoryPerTopLevel"),
    TEAM_CATEGORY("teamCategory"),
    TEAM_CATEGORY_PER_TOP_LEVEL("teamCategoryPerTopLevel"),
    MEMBER_BY_TEAM("memberByTeam"),
    MEMBER_BY_MEMBER_CATEGORY("memberByMemberCategory");

    /**
     * Each entry falls in exactly one of the top-level, team, member, member-category and
     * team-category groups; MEMBER_BY_MEMBER_CATEGORY counts as member, not as category.
     */
    val isCategory: Boolean
        get() = isMemberCategory || isTeamCategory

    val isMemberCategory: Boolean
        get() = this == MEMBER_CATEGORY || this == MEMBER_CATEGORY_PER_TOP_LEVEL

    val isMember: Boolean
        get() = this == MEMBER || this == MEMBER_BY_TEAM
                || this == MEMBER_PER_TOP_LEVEL || this == MEMBER_BY_MEMBER_CATEGORY

    val isTeamCategory: Boolean
        get() = this == TEAM_CATEGORY || this == TEAM_CATEGORY_PER_TOP_LEVEL

    val isTeam: Boolean
        get() = this == TEAM || this == TEAM_PER_TOP_LEVEL

    val isTopLevel: Boolean
        get() = this == TOP_LEVEL

    companion object {
        @JvmStatic
        fun fromValue(value: String?): StatisticsType? {
            return entries.find { item -> item.value == value }
        }
    }
}
