package app.goal

/**
 * Receives what happens in the dialogs of the goal set details.
 */
interface DialogListener {

    /**
     * The dialog went away without a choice.
     */
    fun onDismiss()

    /**
     * The options of the dialog were closed after a choice.
     */
    fun onOptionsMenuDismissed()

    /**
     * A save of the goal set came back: success tells whether the server took it, finished whether
     * it was the publication of a copy, and errorCode carries the status of the request.
     */
    fun onGoalSetShared(success: Boolean?, finished: Boolean, errorCode: Int?)
}
