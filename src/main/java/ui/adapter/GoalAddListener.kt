package ui.adapter

import io.swagger.client.model.GoalResponse

/**
 * Told when the user removes a goal from the goal set being edited.
 */
interface GoalAddListener {
    fun onGoalRemove(goal: GoalResponse)
}
