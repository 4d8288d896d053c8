package app.contest2

import app.contest.CategoryInfo

/**
 * Result wrapper for categories query.
 */
class CategoriesResult(val categories: List<CategoryInfo>, val message: String?)
