package app.statistics2

/**
 * Summary of a goal set: progress is the mean progress of its goals in percent (0 to 100), and
 * reachedGoals the number of goals already reached.
 */
data class GoalLogo(val progress: Float, val reachedGoals: Int)
