/*
 * Checks the user profile database through its DAO and through its schema upgrade. The first test
 * expects a second insert under the same uid to replace the first, and expects getUid to read null
 * after deleteAll. The second test writes a version 3 table that has published_ways but no
 * way_privacy, then opens UserProfileDatabase over it. It expects way_privacy to hold each row's
 * published_ways inverted, with NULL kept as NULL.
 */
package org.mibevel.lib.userprofile

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProfileDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun profile(uid: Int, name: String, wayPrivacy: Int?) = UserProfile(
        uid, name, "$name@example.org", null, null, null, 70, 180, 18, true, 1, 0,
        0.2, 0.3, "EUR", 2, true, null, wayPrivacy, false, null
    )

    @Test
    fun savedProfileIsReadBackReplacedUnderItsIdAndDeletedAtLogout() = runBlocking {
        val dao = UserProfileDatabase.getInstance(context).getUserProfileDao()
        // The profile sync saves through insertOrReplaceProfile; logout calls deleteAll.
        dao.insertOrReplaceProfile(profile(42, "rider", 1))
        // Uses the same uid 42 as the line before, so the row must be replaced rather than added;
        // getUserProfile then returns the "rider2" profile with wayPrivacy 2.
        dao.insertOrReplaceProfile(profile(42, "rider2", 2))
        assertEquals(profile(42, "rider2", 2), dao.getUserProfile())
        assertEquals(42, dao.getUid())
        dao.deleteAll()
        // With the table emptied there is no uid left to read, and the DAO answers null.
        assertEquals(null, dao.getUid())
    }

    @Test
    fun upgradeFromVersion3InvertsPublishedWaysIntoWayPrivacy() {
        // The app opens its profile database as it starts; that file is replaced by a version 3 file:
        // the table as it was before way_privacy came in.
        UserProfileStore.getDatabase(context).openHelper.readableDatabase
        context.deleteDatabase("mibevel-user_profile")
        // openOrCreateDatabase does not create the databases directory itself, so the directory is
        // made first.
        val file = context.getDatabasePath("mibevel-user_profile").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE user_profile (uid INTEGER NOT NULL, user_name TEXT, mail_address TEXT, profile_image TEXT, date_of_birth INTEGER, gender INTEGER, body_weight INTEGER, body_size INTEGER, average_speed INTEGER, subscribed_to_newsletter INTEGER, length_unit INTEGER, energy_unit INTEGER, co2_emissions_per_km REAL, car_costs_in_main_currency_per_km REAL, currency_code TEXT, bike_type INTEGER, published_profile INTEGER, published_ways INTEGER, show_location_based_user_input INTEGER, contests TEXT, PRIMARY KEY(uid))")
            // Rows 1, 2 and 3 carry published_ways 1, 0 and NULL; all other columns stay NULL.
            old.execSQL("INSERT INTO user_profile (uid, published_ways) VALUES (1, 1), (2, 0), (3, NULL)")
            // Stamps the file as version 3, so the open below upgrades it from that version.
            old.version = 3
        }
        val db = UserProfileDatabase.getInstance(context).openHelper.readableDatabase
        // List(c.count) moves the cursor once per element. The isNull check keeps NULL apart from
        // 0, because getInt on a NULL column reads 0.
        val privacy = db.query("SELECT way_privacy FROM user_profile ORDER BY uid").use { c ->
            List(c.count) { c.moveToNext(); if (c.isNull(0)) null else c.getInt(0) }
        }
        // In uid order: 1 becomes 0, 0 becomes 1, and NULL stays NULL.
        assertEquals(listOf(0, 1, null), privacy)
    }
}
