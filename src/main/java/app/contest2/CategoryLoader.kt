/*
 * Turns category and membership tasks into suspend calls that run on the IO dispatcher. Each
 * public method first reads the weakly held context; if it has been collected, it returns a
 * neutral value (EMPTY status, an empty result or null) and runs no task. Otherwise a private
 * helper builds the task, calls execute() inside withContext(Dispatchers.IO) and reads the task's
 * fields after it returns. Both listing methods share one fetch helper with a page size of 40.
 */
package app.contest2

import android.content.Context
import app.contest.CategoryInfo
import app.contest.CategoryType
import app.units.ApiResponseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Handles the category loading operations.
 */
class CategoryLoader(context: Context, val categoryType: CategoryType) {
    /**
     * Held weakly so a pending call does not keep the context alive.
     */
    private val contextRef = WeakReference(context)

    companion object {}

    /**
     * Runs [JoinContestTask] with the contest, top level and category ids.
     */
    suspend fun joinContest(contestId: Int, topLevelId: Int, categoryId: Int): ApiResponseStatus {
        val ctx = contextRef.get() ?: return ApiResponseStatus.EMPTY
        return joinContestInternal(ctx, contestId, topLevelId, categoryId)
    }

    /**
     * Load categories with offset.
     */
    suspend fun loadCategoriesOrEmpty(contestId: Int, offset: Int): CategoriesResult {
        val ctx = contextRef.get() ?: return CategoriesResult(emptyList(), null)
        // Offset paging with no query; for example, offset 40 requests the second page of 40.
        return fetchCategoriesWithQuery(ctx, contestId, offset, 40, null)
    }

    /**
     * Finds a single category; null if the request failed or the context is gone.
     */
    suspend fun findCategory(categoryId: Int): CategoryInfo? {
        val ctx = contextRef.get() ?: return null
        return findCategoryInternal(ctx, categoryId)
    }

    /**
     * Load categories with search query.
     */
    suspend fun loadCategoriesByQuery(contestId: Int, query: String?): CategoriesResult {
        // The query is still echoed when the context is gone, so the caller can match the empty
        // result to its request.
        val ctx = contextRef.get() ?: return CategoriesResult(emptyList(), query)
        // A search always starts from offset 0.
        return fetchCategoriesWithQuery(ctx, contestId, 0, 40, query)
    }

    /**
     * Runs [UpdateMemberCategoryTask] and returns its result.
     */
    suspend fun updateMemberCategory(contestId: Int, categoryId: Int): ApiResponseStatus {
        val ctx = contextRef.get() ?: return ApiResponseStatus.EMPTY
        return updateMemberCategoryInternal(ctx, contestId, categoryId)
    }

    private suspend fun joinContestInternal(ctx: Context, contestId: Int, topLevelId: Int, categoryId: Int): ApiResponseStatus = withContext(Dispatchers.IO) {
        val task = JoinContestTask(ctx, contestId, topLevelId, categoryId)
        task.execute()
        task.result
    }

    private suspend fun fetchCategoriesWithQuery(ctx: Context, contestId: Int, offset: Int, limit: Int, query: String?): CategoriesResult = withContext(Dispatchers.IO) {
        // The loader's categoryType code is sent along with the paging values and the query.
        val task = FindCategoriesTask(ctx, contestId, categoryType.code, offset, limit, query)
        task.execute()
        // When the task fails, the result holds an empty list, the same as a query with no
        // matches.
        val categories = if (task.isSuccess) task.categories else emptyList()
        CategoriesResult(categories, query)
    }

    private suspend fun findCategoryInternal(ctx: Context, categoryId: Int): CategoryInfo? = withContext(Dispatchers.IO) {
        val task = FindCategoryTask(ctx, categoryId)
        task.execute()
        if (task.isSuccess) task.category else null
    }

    private suspend fun updateMemberCategoryInternal(ctx: Context, contestId: Int, categoryId: Int): ApiResponseStatus = withContext(Dispatchers.IO) {
        val task = UpdateMemberCategoryTask(ctx, contestId, categoryId)
        task.execute()
        task.result
    }
}
