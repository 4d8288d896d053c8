package app.goal

import com.google.gson.Gson
import io.swagger.client.model.GoalSetResponse

/**
 * A deep copy of goalSet, goals and tags included, so the copy can be edited while the original
 * stays as it was.
 */
fun copyGoalSet(goalSet: GoalSetResponse): GoalSetResponse {
    val gson = Gson()
    return gson.fromJson(gson.toJson(goalSet), GoalSetResponse::class.java)
}
