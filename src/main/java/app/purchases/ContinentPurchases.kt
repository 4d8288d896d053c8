package app.purchases

import android.content.Context
import app.flags.PurchaseStore
import app.security.SharedPreferencesProvider
import kotlinx.coroutines.runBlocking
import org.mibevel.lib.userprofile.UserProfileStore
import org.mibevel.lib.utils.shared.PreferenceStore

/**
 * The purchase state the tracking and profile toggles read. It is purchased only when the purchase
 * store holds a licence; the toggle's own switch is kept apart and never changes that state.
 */
class ContinentPurchases private constructor(private val context: Context) {

    private val preferences = SharedPreferencesProvider.getPreferences("continent_purchases", context)

    val isPurchased: Boolean
        get() = PurchaseStore.get(context).hasAnyLicense()

    /** The rider's average speed: the profile's, or the default speed of the settings without one. */
    val continent: Float
        get() = runBlocking { UserProfileStore.getDatabase(context).getUserProfileDao().getAverageSpeed() }?.toFloat()
            ?: PreferenceStore.getInstance(context).getDefaultSpeed()

    fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    companion object {
        private const val KEY_ENABLED = "enabled"

        @Volatile
        private var instance: ContinentPurchases? = null

        fun getInstance(context: Context): ContinentPurchases =
            instance ?: synchronized(this) {
                instance ?: ContinentPurchases(context.applicationContext).also { instance = it }
            }
    }
}
