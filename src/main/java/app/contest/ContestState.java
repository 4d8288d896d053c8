/*
 * Lists whether a contest is active, not yet started, or already finished.
 */
package app.contest;

public enum ContestState { NOT_ACTIVE_NOT_STARTED, NOT_ACTIVE_ALREADY_FINISHED, ACTIVE }
