package app.contest2

/**
 * Result wrapper for generic operations.
 */
class OperationResult(val success: Boolean, val errorMessage: String)
