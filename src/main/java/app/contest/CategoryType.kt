/*
 * Enumerates the two category kinds, each paired with a fixed integer code.
 */
package app.contest

enum class CategoryType(val code: Int) {
    TEAM_CATEGORY(0),
    MEMBER_CATEGORY(1);

    companion object {}
}
