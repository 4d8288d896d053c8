package org.mibevel.lib.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.mibevel.lib.databinding.ActivitySplashScreenBinding

/**
 * The launcher screen, also reopened by push dialogs and notifications: it opens the app's home
 * screen from the activity factory and closes itself.
 */
class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashScreenBinding.inflate(layoutInflater).root)

        startActivity(Intent(this, AbstractActivityFactory.getInstance(this).getHomeActivityClass()))
        finish()
    }
}
