/*
 * Turns contest ranking requests into suspend calls that run on the IO dispatcher. Each public
 * getter first resolves the weakly held Context and returns an empty list or null if it is gone.
 * Otherwise a private helper builds a fresh task, calls execute, and reads its result only when
 * isSuccess is true. A failure collapses into the same empty list or null, so callers see no
 * error. Apart from the context reference, nothing is kept between calls.
 */
package app.contest2

import android.content.Context
import io.swagger.client.model.ContestRankingDetails
import io.swagger.client.model.ContestRankingType
import io.swagger.client.model.ContestRankingTypeData
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.mibevel.lib.contest.ContestEntry

class RankingRepository(
    context: Context,
) {
    /**
     * Held weakly so the repository does not keep the Context alive; once it is collected, every
     * getter returns its empty value without starting a task.
     */
    private val contextRef = WeakReference(context)

    companion object {}

    suspend fun getRankings(
        contestId: Int,
        offset: Int,
        limit: Int = 20,
        rankingType: ContestRankingType,
        topLevelId: Int? = null,
        teamId: Int? = null,
        memberCategoryId: Int? = null,
        includeSubLevels: Boolean? = null,
    ): List<ContestEntry> {
        // The strong reference taken here is passed down, keeping the Context reachable for the
        // whole task run.
        val context = contextRef.get() ?: return emptyList()
        return fetchRankings(
            context,
            contestId,
            offset,
            limit,
            rankingType,
            topLevelId,
            teamId,
            memberCategoryId,
            includeSubLevels,
        )
    }

    /**
     * Returns ContestRankingType values from FindRankingTypesTask, while getRankingTypes below
     * returns ContestRankingTypeData from RankingTypesLoader instead.
     */
    suspend fun getRankingData(contestId: Int): List<ContestRankingType> {
        val context = contextRef.get() ?: return emptyList()
        return loadRankingData(context, contestId)
    }

    suspend fun getRankingTypes(contestId: Int): List<ContestRankingTypeData> {
        val context = contextRef.get() ?: return emptyList()
        return loadRankingTypes(context, contestId)
    }

    suspend fun getRankingsForType(
        type: ContestRankingType,
        rangeStart: Int,
        categoryId: Int?,
    ): ContestRankingDetails? {
        val context = contextRef.get() ?: return null
        return fetchRankingsForType(context, type, rangeStart, categoryId)
    }

    private suspend fun fetchRankings(
        context: Context,
        contestId: Int,
        offset: Int,
        limit: Int,
        rankingType: ContestRankingType,
        topLevelId: Int?,
        teamId: Int?,
        memberCategoryId: Int?,
        includeSubLevels: Boolean?,
    ): List<ContestEntry> = withContext(Dispatchers.IO) {
        val task = LeaderboardTask(
            context,
            contestId,
            offset,
            limit,
            rankingType,
            topLevelId,
            teamId,
            memberCategoryId,
            includeSubLevels,
        )
        // execute is called on the IO thread and the results are read only afterwards; a failed
        // task yields an empty list, the same as a contest with no entries.
        task.execute()
        if (task.isSuccess()) {
            task.getResults()
        } else {
            emptyList()
        }
    }

    private suspend fun loadRankingData(
        context: Context,
        contestId: Int,
    ): List<ContestRankingType> = withContext(Dispatchers.IO) {
        val task = FindRankingTypesTask(context, contestId)
        task.execute()
        if (task.isSuccess()) {
            task.getRankingTypes()
        } else {
            emptyList()
        }
    }

    private suspend fun loadRankingTypes(
        context: Context,
        contestId: Int,
    ): List<ContestRankingTypeData> = withContext(Dispatchers.IO) {
        val task = RankingTypesLoader(context, contestId)
        task.execute()
        if (task.isSuccess()) {
            task.getRankingData()
        } else {
            emptyList()
        }
    }

    private suspend fun fetchRankingsForType(
        context: Context,
        type: ContestRankingType,
        rangeStart: Int,
        categoryId: Int?,
    ): ContestRankingDetails? {
        // Unlike the list getters, a failed details request maps to null rather than to an empty
        // value.
        return withContext(Dispatchers.IO) {
            val task = RankingDetailsTask(context, type, rangeStart, categoryId)
            task.execute()
            if (task.isSuccess()) {
                task.getDetails()
            } else {
                null
            }
        }
    }
}
