/*
 * Requests an energy value for amount, using the user-bound call when a profile exists and the
 * anonymous call otherwise. If the response carries an energy unit that differs from the saved
 * one, a coroutine stores it and resets UnitFormatter. doRequest does not wait for that coroutine.
 */
package account

import android.content.Context
import app.units.UnitFormatter
import io.swagger.client.api.User2Api
import io.swagger.client.model.UserEnergy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.userprofile.UserProfileStore

class EnergyRequest(context: Context, private val coroutineScope: CoroutineScope, private val amount: Double) : ApiTask(context) {

    var energy: UserEnergy? = null
        private set

    @Throws(Exception::class)
    public override fun doRequest() {
        val api = User2Api()
        energy = if (UserProfileStore.hasUserProfile(context)) {
            api.findEnergyWithUser(amount)
        } else {
            api.findEnergyAnonymous(amount)
        }
        energy?.let {
            value ->
            value.energyUnit?.let {
                unit ->
                val unitValue = unit.toInt()
                // Launched on Dispatchers.Default and not joined, so the unit may still be unsaved
                // when doRequest returns.
                coroutineScope.launch(Dispatchers.Default) {
                    val savedUnit = UserProfileStore.fetchEnergyUnit(context)
                    if (unitValue != savedUnit.toInt()) {
                        UserProfileStore.storeEnergyUnit(context, unitValue)
                        UnitFormatter.reset(context)
                    }
                }
            }
        }
        // Set even when energy is null; exceptions from the API calls propagate before this line.
        succeeded = true
    }
}
