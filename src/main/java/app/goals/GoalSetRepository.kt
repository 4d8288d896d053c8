/*
 * Wraps the goal ApiTask subclasses in suspend functions. Each public method first resolves the
 * held Context and returns its failure value (null, false or a result with code -1) when the
 * Context is gone. Otherwise it calls a private helper that builds a new task, runs execute() on
 * Dispatchers.IO and reads the task's outcome, so no task object outlives a single call.
 */
package app.goals

import account.ApiTask
import android.content.Context
import app.statistics2.GoalType
import io.swagger.client.model.GoalMetaData
import io.swagger.client.model.GoalSetResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository Pattern – kapselt die Netzwerk-Zugriffe im `app.goals`-Package.
 *
 * Aufrufer awaiten eine `suspend`-Methode auf dem Repository:
 *
 * ```
 * lifecycleScope.launch {
 *     val unconfirmed = repo.getUnconfirmedCount() ?: return@launch
 *     // ...
 * }
 * ```
 *
 * Die Tasks werden auf [Dispatchers.IO] ausgeführt.
 *
 * @param context Android-[Context] für die Task-Konstruktoren. Wird intern in einer
 *                WeakReference gehalten.
 */
class GoalSetRepository(context: Context) {

    /**
     * Held weakly so the repository does not keep the Context alive; once it is collected, every
     * public method returns its failure value without creating a task.
     */
    private val contextRef = java.lang.ref.WeakReference(context)

    // ──────────────────────────────────────────────────────────────────────────
    // Goal-Liste
    // ──────────────────────────────────────────────────────────────────────────

    /** Gibt alle persönlichen Goalsets des eingeloggten Users zurück. */
    suspend fun findMyGoalSets(page: Int?, pageSize: Int?): List<GoalSetResponse>? =
        contextRef.get()?.let { loadGoalSets(it, page, pageSize, searchText = null, year = null, published = false) }

    /** Gibt die veröffentlichten Goalsets für die Suche zurück. */
    suspend fun findPublishedGoalSets(searchText: String?, page: Int?, pageSize: Int?, year: Int? = null): List<GoalSetResponse>? =
        contextRef.get()?.let { loadGoalSets(it, page, pageSize, searchText = searchText, year = year, published = true) }

    /** Prüft, ob der User mindestens [count] eigene Goalsets hat; `null` bei Fehler. */
    suspend fun hasReachedGoalSetCount(count: Int): Boolean? {
        val context = contextRef.get() ?: return null
        return checkGoalSetCount(context, count)
    }

    private suspend fun loadGoalSets(
        context: Context,
        page: Int?,
        pageSize: Int?,
        searchText: String?,
        year: Int?,
        published: Boolean,
    ): List<GoalSetResponse>? = withContext(Dispatchers.IO) {
        // Only the search constructor takes searchText and year; the own-goal-set constructor
        // takes just page and pageSize.
        val task = if (published) {
            GoalSetsTask(context, searchText, page, pageSize, year)
        } else {
            GoalSetsTask(context, page, pageSize)
        }
        task.execute()
        // Failure gives null instead of an empty list, so callers can tell an error from no
        // results; success can still give null if the response held no goals list.
        if (!task.isSuccess) return@withContext null
        task.goals
    }

    private suspend fun checkGoalSetCount(context: Context, count: Int): Boolean? =
        withContext(Dispatchers.IO) {
            // Asks for page 0 with pageSize set to count, so only the first count entries matter:
            // for example, count 3 with two sets returned gives false, and three gives true. A
            // successful task with a null goals list gives null, just as a failure does.
            val task = GoalSetsTask(context, 0, count)
            task.execute()
            if (!task.isSuccess) return@withContext null
            task.goals?.let { it.size >= count }
        }

    // ──────────────────────────────────────────────────────────────────────────
    // Einzelne Goalsets
    // ──────────────────────────────────────────────────────────────────────────

    suspend fun bookmarkGoalSet(goalSet: GoalSetResponse): Boolean {
        val context = contextRef.get() ?: return false
        return sendBookmark(context, goalSet)
    }

    suspend fun deleteGoalSet(goalSet: GoalSetResponse): Boolean {
        val context = contextRef.get() ?: return false
        // DeleteGoalSetTask sends nothing unless this converted uid is positive.
        return sendDelete(context, goalSet.uid.toInt())
    }

    /** Speichert ein Goalset; ohne Context wird ein fehlgeschlagenes Ergebnis mit Code -1 geliefert. */
    suspend fun saveGoalSet(goalSet: GoalSetResponse, forceInsert: Boolean = false): SaveGoalSetResult {
        val context = contextRef.get() ?: return SaveGoalSetResult(forceInsert, false, -1)
        return sendSave(context, goalSet, forceInsert)
    }

    private suspend fun sendBookmark(context: Context, goalSet: GoalSetResponse): Boolean =
        withContext(Dispatchers.IO) {
            // BookmarkGoalSetTask sends the request only when the uid and both converted
            // timestamps are positive.
            val task: ApiTask = BookmarkGoalSetTask(
                context,
                goalSet.uid.toInt(),
                goalSet.startTimestamp.toInt(),
                goalSet.endTimestamp.toInt(),
            )
            task.execute()
            task.isSuccess
        }

    private suspend fun sendDelete(context: Context, goalSetId: Int): Boolean =
        withContext(Dispatchers.IO) {
            val task: ApiTask = DeleteGoalSetTask(context, goalSetId)
            task.execute()
            task.isSuccess
        }

    private suspend fun sendSave(context: Context, goalSet: GoalSetResponse, forceInsert: Boolean): SaveGoalSetResult =
        withContext(Dispatchers.IO) {
            val task: ApiTask = SaveGoalSetTask(context, goalSet, forceInsert)
            task.execute()
            // forceInsert is passed back in the result next to the task's success flag and
            // statusCode, so the caller sees which path was requested.
            SaveGoalSetResult(forceInsert, task.isSuccess, task.statusCode)
        }

    // ──────────────────────────────────────────────────────────────────────────
    // Sonstiges
    // ──────────────────────────────────────────────────────────────────────────

    /** Anzahl der unbestätigten Goals; `null` bei Fehler. */
    suspend fun getUnconfirmedCount(): Int? {
        val context = contextRef.get() ?: return null
        return loadUnconfirmedCount(context)
    }

    suspend fun getGoalMetaData(goalType: GoalType): GoalMetaData? {
        val context = contextRef.get() ?: return null
        return loadGoalMetaData(context, goalType)
    }

    private suspend fun loadUnconfirmedCount(context: Context): Int? =
        withContext(Dispatchers.IO) {
            val task = UnconfirmedGoalsTask(context)
            task.execute()
            if (!task.isSuccess) return@withContext null
            // Read only on success; the task stores 0 when the response has no count, so 0 here
            // means either no unconfirmed goals or no count in the response.
            task.unconfirmedCount
        }

    private suspend fun loadGoalMetaData(context: Context, goalType: GoalType): GoalMetaData? =
        withContext(Dispatchers.IO) {
            // goalType.lowerCamelName is the string the task sends as the goal type.
            val task = GoalMetaDataTask(context, goalType.lowerCamelName)
            task.execute()
            // isSuccess is not checked here; metaData stays null unless the call returned a
            // result, so null covers failure as well as a missing profile.
            task.metaData
        }
}
