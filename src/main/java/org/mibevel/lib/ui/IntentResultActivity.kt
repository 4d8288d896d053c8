package org.mibevel.lib.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for the permissions that its caller's extras (actRecMissing, locMissing, bgLocMissing) name as missing and
 * finishes with RESULT_OK when all of them are granted.
 */
class IntentResultActivity : BaseActivity() {

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            // Android 11 and newer ignore background location asked for with fine location, so it
            // is asked for alone once the others are granted.
            if (askBackgroundLater() && granted[Manifest.permission.ACCESS_FINE_LOCATION] == true && granted.values.all { it }) {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                return@registerForActivityResult
            }
            setResult(if (granted.values.all { it }) RESULT_OK else RESULT_CANCELED)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val missing = mutableListOf<String>()
        if (intent.getBooleanExtra("actRecMissing", false)) {
            missing += if (Build.VERSION.SDK_INT >= 29) Manifest.permission.ACTIVITY_RECOGNITION
            else "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
        }
        if (intent.getBooleanExtra("locMissing", false)) missing += Manifest.permission.ACCESS_FINE_LOCATION
        if (intent.getBooleanExtra("bgLocMissing", false) && Build.VERSION.SDK_INT >= 29 && !askBackgroundLater()) {
            missing += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
        if (missing.isEmpty()) {
            setResult(RESULT_OK)
            finish()
        } else {
            permissionLauncher.launch(missing.toTypedArray())
        }
    }

    private fun askBackgroundLater() = Build.VERSION.SDK_INT >= 30 &&
        intent.getBooleanExtra("bgLocMissing", false) && intent.getBooleanExtra("locMissing", false)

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
