package org.mibevel.lib.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class IntentResultActivity : BaseActivity() {

    /** Passes the given intent through unchanged and reports whether the result was OK. */
    class PassThroughContract : ActivityResultContract<Intent, Boolean>() {
        /**
         * The caller's intent is launched as it is.
         */
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        /**
         * Any result code other than RESULT_OK maps to false, and the returned intent is ignored.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == RESULT_OK
        }
    }
}
