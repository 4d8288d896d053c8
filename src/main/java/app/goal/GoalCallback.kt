package app.goal

/**
 * Told when goal sets were created, changed, bookmarked or deleted, so a list showing them can
 * reload.
 */
interface GoalCallback {
    fun onGoalSetsChanged()
}
