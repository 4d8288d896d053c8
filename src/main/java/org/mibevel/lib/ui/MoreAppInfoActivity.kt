/*
 * Base screen for the app info submenu. A subclass installs its content in onCreate, and
 * AppInfoOptions supplies a fixed column of rows for sharing, open source licenses and rating.
 * Each row delegates to a BaseWebActivity helper, with this activity as the context.
 */
package org.mibevel.lib.ui

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.compose.ListSetting
import org.mibevel.lib.R

abstract class MoreAppInfoActivity: BaseAdActivity() {

    /**
     * Setup 'appInfoContent'.
     */
    protected abstract fun setupAppInfoContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity is initialised before the subclass
        // installs its content.
        setupAppInfoContent()
    }

    @Composable
    @Suppress("unused")
    protected fun AppInfoOptions() {
        // Unlike the list in MoreActivity, this column has no scroll modifier, and its rows keep a
        // fixed order of share, licenses, rate.
        Column {
            ListSetting(
                modifier = Modifier.clickable(
                    onClick = {
                        forwardShareApp()
                    }),
                titleText = stringResource(id = R.string.share_setting)
            )
            ListSetting(
                modifier = Modifier.clickable(
                    onClick = {
                        forwardOpenSourceLicenses()
                    }),
                titleText = stringResource(id = R.string.open_source_licenses)
            )
            ListSetting(
                modifier = Modifier.clickable(
                    onClick = { forwardRateApp() }),
                titleText = stringResource(id = R.string.rate_app_setting))
        }
    }

    private fun forwardShareApp() {
        BaseWebActivity.shareApp(this)
    }

    private fun forwardRateApp() {
        BaseWebActivity.rateApp(this)
    }

    private fun forwardOpenSourceLicenses() {
        BaseWebActivity.openCredits(this)
    }

}
