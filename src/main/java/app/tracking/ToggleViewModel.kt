/*
 * Holds the purchase-enabled flag for a toggle. The LiveData starts from isPurchased, each click
 * flips it, and a forever observer writes every non-null value back through setEnabled. The
 * factory takes the Application from the creation extras so that a listener can also be passed in.
 */
package app.tracking

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.imaging.NotificationHelper
import app.profile.ProfileViewModel
import app.purchases.ContinentPurchases

class ToggleViewModel(
    application: Application, listener: ProfileViewModel.Listener
) : ProfileViewModel(application, listener) {

    companion object Factory {

        fun createFactory(listener: ProfileViewModel.Listener): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The Application key must be present in the extras, or checkNotNull throws.
                val application = checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
                ToggleViewModel(application, listener)
            }
        }

    }

    private val profileManager = ContinentPurchases.getInstance(application)

    val enabledLiveData = MutableLiveData(profileManager.isPurchased)

    init {
        // Because the LiveData already holds a value, this observer fires at once on registration
        // and writes isPurchased straight back to setEnabled.
        enabledLiveData.observeForever {
            profileManager.setEnabled(it ?: return@observeForever)
        }
    }

    fun onToggleClicked(view: View) {
        NotificationHelper.disableViewBriefly(view)
        // A null value leaves the toggle unchanged.
        val wasEnabled = enabledLiveData.value ?: return
        enabledLiveData.value = !wasEnabled
    }
}
