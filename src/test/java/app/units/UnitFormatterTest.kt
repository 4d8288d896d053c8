/*
 * Checks how UnitFormatter picks its unit set and how it converts and formats values. The unit set
 * comes from a stored profile first, otherwise from the default locale's country, and an explicit
 * flag to reset overrides both. Each test resets the static profile database and sets the US
 * locale, then restores the saved locale.
 */
package app.units

import android.content.Intent
import android.os.Looper
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.StringIds
import org.mibevel.lib.userprofile.UserProfile
import org.mibevel.lib.userprofile.UserProfileStore
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UnitFormatterTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Saved so that restoreLocale can put it back after each test.
     */
    private val locale = Locale.getDefault()

    @Before
    fun forgetAnEarlierRunsProfileDatabase() {
        // UserProfileStore keeps the database of the run that first opened it.
        UserProfileStore::class.java.getDeclaredField("database").apply { isAccessible = true }.set(null, null)
        // A fixed country makes the unit choice and the number formats predictable.
        Locale.setDefault(Locale.US)
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Inserts or replaces profile 1; only the length and energy units vary.
     */
    private fun storeProfile(lengthUnit: Int, energyUnit: Int) = runBlocking {
        UserProfileStore.getDatabase(app).getUserProfileDao().insertOrReplaceProfile(UserProfile(
            1, "rider", null, null, null, null, 70, 180, 18, false, lengthUnit, energyUnit,
            null, null, null, null, null, null, null, null, null))
    }

    @Test
    fun unitSetComesFromTheProfilesLengthUnitElseFromTheCountry() {
        // Code 10 (every country but US, MM, LR) is the set the code names "imperial": factor 1.
        assertEquals(false, UnitFormatter.reset(app).isImperial)
        // 10 × 0.621371 = 6.21371.
        assertEquals(6.21371, UnitFormatter.getInstance(app).toDistance(10.0), 1e-9)
        Locale.setDefault(Locale.UK)
        // On UK the factor is 1, so 10 stays 10.
        assertEquals(10.0, UnitFormatter.reset(app).toDistance(10.0), 1e-9)
        assertEquals(app.getString(StringIds.X1), UnitFormatter.getInstance(app).distanceUnit)
        // a stored profile wins over the country; energy follows its own stored unit
        storeProfile(lengthUnit = 20, energyUnit = 20)
        // reset reads the stored profile with length code 20.
        val fromProfile = UnitFormatter.reset(app)
        assertEquals(false to app.getString(StringIds.a2), fromProfile.isImperial to fromProfile.distanceUnit)
        // One energy unit converts by 4.1868.
        assertEquals(4.1868, fromProfile.toEnergy(1.0), 1e-9)
        // an explicit choice wins over both
        assertEquals(true, UnitFormatter.reset(app, true).isImperial)
    }

    @Test
    fun distancesSpeedsAndPaceConvertBothWaysWithTheirUnits() {
        val units = UnitFormatter.reset(app, false)
        // to and from are inverses, so 10 returns unchanged.
        assertEquals(10.0, units.fromDistance(units.toDistance(10.0)), 1e-9)
        // 100 × 3.28084 = 328.084.
        assertEquals(328.084, units.toShortDistance(100.0), 1e-9)
        assertEquals(20.0, units.fromSpeed(units.toSpeed(20.0)), 1e-9)
        // 10 × 0.621371 to one decimal gives 6.2, and true appends the unit.
        assertEquals("6.2 " + app.getString(StringIds.a2), units.formatDistance(10.0, 1, true))
        // 20 × 0.621371 = 12.43, which gives "12" with no decimals and no unit.
        assertEquals("12", units.formatSpeed(20.0, 0, false))
        // 300 s per km are 482.8 s per mile
        assertEquals("8:03 " + app.getString(StringIds.d2), units.formatPace(300, true))
        val metric = UnitFormatter.reset(app, true)
        // The US grouping separator and one decimal turn 1234.56 into "1,234.6".
        assertEquals("1,234.6 " + app.getString(StringIds.Y1), metric.formatSpeed(1234.56, 1, true))
        // 300 s shown as minutes and seconds, with no unit.
        assertEquals("5:00", metric.formatPace(300, false))
        // elevations: "large" ones go through the short distance factor, floored
        assertEquals("1,640", UnitFormatter.reset(app, false).formatEnergy(500.0, 0, false, true))
    }

    @Test
    fun distanceStepsFloorIntoBandsAndSwitchToTheLongUnit() {
        val units = UnitFormatter.reset(app, true)
        val long = app.getString(StringIds.X1)
        val short = app.getString(StringIds.Z1)
        assertEquals(
            listOf("12 $long", "1.2 $long", "230 $short", "5 $short", "4 $short"),
            listOf(12999.0, 1299.0, 237.4, 7.9, 4.6).map { units.formatDistanceStep(it) })
        // 237 drops to its tens, 7 to 5, and 4 stays.
        assertEquals(listOf(230, 5, 4), listOf(237, 7, 4).map { UnitFormatter.roundDown(it) })
        // below 100 one floored decimal, from 100 whole units; 2.3f stays 2.3
        assertEquals("2.3 $long" to "123 $long", units.formatDistanceFloat(2.3f) to units.formatDistanceFloat(123.9f))
    }

    @Test
    fun durationsLapsAndDatesReadAsClockCountAndLocaleDate() {
        val units = UnitFormatter.reset(app, true)
        // hours from minutes, then a padded clock after the shared format was widened
        assertEquals(listOf("2k", "2083"), listOf(true, false).map { units.formatMinutes(125000, it) })
        assertEquals("2:05", units.formatDuration(125))
        // 3724.6 rounds to 3725, which reads as 62:05 (62 × 60 + 5).
        assertEquals("62:05 " + app.getString(StringIds.T1), units.formatDurationWithUnit(3724.6f))
        assertEquals(app.getString(StringIds.Y) + " 3", units.formatLaps(app, 3))
        val noLaps = app.getString(StringIds.W)
        // null and 0 both give the same no-laps text.
        assertEquals(listOf(noLaps, noLaps), listOf(null, 0).map { units.formatLaps(app, it) })
        // Months count from 0, so 2 is March.
        val date = GregorianCalendar(2024, 2, 5).time
        // 12.34 to one decimal, then the US short date.
        assertEquals("12.3 " + app.getString(StringIds.X1) + ", 3/5/24", units.formatDistanceWithDate(12.34, date))
        assertEquals("March 5, 2024", units.formatDateStyle(date, true))
    }

    @Test
    fun aLocaleChangeRebuildsTheSharedFormatter() {
        val before = UnitFormatter.reset(app)
        Locale.setDefault(Locale.UK)
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // Delivers the broadcast to the formatter's receiver.
        shadowOf(Looper.getMainLooper()).idle()
        val after = UnitFormatter.getInstance(app)
        assertNotSame(before, after)
        // Built on US before and on UK after, so isImperial changes from false to true.
        assertEquals(false to true, before.isImperial to after.isImperial)
    }
}
