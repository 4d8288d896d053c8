package app.contest2

/**
 * Result wrapper for categories query.
 */
class CategoriesResult(val categories: List<*>, val message: String?)
