/*
 * Builds the profile screen from the options layout, with a ToggleViewModel made by its own
 * factory bound as the layout's presenter.
 */
package eu.torvatia.impulse.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import profile.ProfileActivity
import app.databinding.AdvertisingOptionsBinding
import app.tracking.ToggleViewModel
import eu.torvatia.impulse.R

class ImpulseUserProfileActivity : ProfileActivity() {

    override fun setupUserProfile() {
        viewModel = ViewModelProvider(this, ToggleViewModel.createFactory(this)).get(ToggleViewModel::class.java)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.advertising_options)
        dataBinding.lifecycleOwner = this
        // viewModel is typed by the base class, so the cast narrows it back for the binding.
        dataBinding.presenter = viewModel as? ToggleViewModel
    }

    /**
     * rootView throws until setupUserProfile has assigned this.
     */
    private lateinit var dataBinding: AdvertisingOptionsBinding

    override val rootView: View
        get() = dataBinding.root

}
