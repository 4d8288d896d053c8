package app.goals

/**
 * Outcome of a save: isCreated tells whether a new goal set was asked for (a published copy),
 * isSuccess whether the server took it, and remainToPublish carries the status code of the
 * request.
 */
data class SaveGoalSetResult(val isCreated: Boolean, val isSuccess: Boolean, val remainToPublish: Int)
