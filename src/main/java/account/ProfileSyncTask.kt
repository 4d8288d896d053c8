package account

import android.content.Context
import app.location.LocationHelper
import app.units.DeviceFlags
import app.units.UnitFormatter
import io.swagger.client.api.User2Api
import io.swagger.client.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.mibevel.lib.userprofile.ObservableUserProfile
import org.mibevel.lib.userprofile.UserProfileDao
import org.mibevel.lib.userprofile.UserProfileStore

class ProfileSyncTask(context: Context) : ApiTask(context) {

    private var profile: UserProfile? = null
    private val packageName = context.packageName

    public override fun doRequest() {
        this.profile = User2Api().findUser(packageName)
        this.succeeded = true
    }

    // Runs the profile sync on the calling thread until it has finished
    fun startProfileSync() {
        runBlocking {
            syncProfileSettings()
        }
    }

    suspend fun syncProfileSettings(): UnitFormatter? = withContext(Dispatchers.IO) {
        // Returns null until doRequest has stored a profile.
        val source = profile ?: return@withContext null

        // On tablet layouts the server's average speed also becomes the local default speed.
        if (DeviceFlags.isTabletLayout(context)) {
            prefs.setDefaultSpeed(source.averageSpeed.toFloat())
        }

        val target = ObservableUserProfile(source)
        val db = UserProfileStore.getDatabase(context)
        val dao: UserProfileDao = db.getUserProfileDao()

        // A length unit of 0 is replaced by the DAO value, or by UnitFormatter.localeCode() when
        // that is null. It is written both to the location settings and to the saved profile.
        if (source.lengthUnit == 0) {
            val profileCount = dao.getLengthUnit()

            val unit = profileCount ?: UnitFormatter.localeCode()
            LocationHelper.storeDistanceUnit(context, unit)
            target.lengthUnit = unit
        }

        dao.insertOrReplaceProfile(target.stored)

        // refresh id and create new UnitFormatter from updated settings
        UserProfileStore.refreshUserProfile(context)
        UnitFormatter.getOrCreate(context)
    }

}
