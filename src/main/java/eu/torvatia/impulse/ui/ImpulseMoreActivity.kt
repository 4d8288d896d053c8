/*
 * Fills the More screen by putting the inherited MoreItemContent composable inside a
 * ContentScaffold in a ComposeView.
 */
package eu.torvatia.impulse.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.AdvertisingComposeBinding
import app.ui.theme.ContentScaffold
import eu.torvatia.impulse.R
import org.mibevel.lib.ui.MoreActivity

class ImpulseMoreActivity : MoreActivity() {

    private lateinit var dataBinding: AdvertisingComposeBinding

    /**
     * Reads the lateinit binding, so setupMoreContent must have run first.
     */
    override fun getRootView(): View = dataBinding.root

    override fun setupMoreContent(){
        dataBinding = DataBindingUtil.setContentView<AdvertisingComposeBinding>(this, R.layout.advertising_compose)
        dataBinding.composeView.setContent {
            ContentScaffold { MoreItemContent() }
        }
    }
}
