/*
 * Maps each ContinentCode to its display data: a layout-dependent selection list, a short region
 * code string, a localized name and a map center coordinate. getRegionCode and getCenter switch
 * over the enum with no else branch. Adding a ContinentCode entry therefore stops them from
 * compiling until a case is added. getDisplayName takes a nullable code and falls back to an empty
 * string.
 */
package offlinemaps.areas

import android.content.Context
import app.units.DeviceFlags
import com.mapbox.mapboxsdk.geometry.LatLng
import org.mibevel.lib.StringIds
import org.mibevel.lib.offlinemaps.model.ContinentCode

object ContinentRegions {

    /**
     * Tablet layouts get four continents. CANADA, MIDDLE_AMERICA, SOUTH_AMERICA, AFRICA and ASIA
     * appear only on other layouts. Callers receive the entries in the order written here.
     */
    fun getContinents(context: Context): List<ContinentCode> {
        return if (DeviceFlags.isTabletLayout(context)) {
            listOf(ContinentCode.EUROPE, ContinentCode.USA, ContinentCode.AUSTRALIA, ContinentCode.NEW_ZEALAND)
        } else {
            listOf(ContinentCode.EUROPE, ContinentCode.USA, ContinentCode.CANADA,
                    ContinentCode.AUSTRALIA, ContinentCode.NEW_ZEALAND, ContinentCode.MIDDLE_AMERICA,
                    ContinentCode.SOUTH_AMERICA, ContinentCode.AFRICA, ContinentCode.ASIA)
        }
    }

    /**
     * The codes are fixed literals, not derived from the enum names, so each new continent needs
     * its own string here.
     */
    fun getRegionCode(continentCode: ContinentCode): String {
        return when (continentCode) {
            ContinentCode.EUROPE -> "lu"
            ContinentCode.USA -> "us_de"
            ContinentCode.CANADA -> "ca"
            ContinentCode.MIDDLE_AMERICA -> "mam"
            ContinentCode.SOUTH_AMERICA -> "sa"
            ContinentCode.AFRICA -> "af"
            ContinentCode.ASIA -> "as"
            ContinentCode.AUSTRALIA -> "au_vic"
            ContinentCode.NEW_ZEALAND -> "nz"
        }
    }

    /**
     * The else branch exists because code is nullable. A null code yields an empty string rather
     * than an exception.
     */
    fun getDisplayName(context: Context, code: ContinentCode?): String {
        return when (code) {
            ContinentCode.EUROPE -> context.getString(StringIds.continentEurope)
            ContinentCode.USA -> context.getString(StringIds.continentUsa)
            ContinentCode.CANADA -> context.getString(StringIds.continentCanada)
            ContinentCode.MIDDLE_AMERICA -> context.getString(StringIds.continentMiddleAmerica)
            ContinentCode.SOUTH_AMERICA -> context.getString(StringIds.continentSouthAmerica)
            ContinentCode.AFRICA -> context.getString(StringIds.continentAfrica)
            ContinentCode.ASIA -> context.getString(StringIds.continentAsia)
            ContinentCode.AUSTRALIA -> context.getString(StringIds.continentAustralia)
            ContinentCode.NEW_ZEALAND -> context.getString(StringIds.continentNewZealand)
            else -> ""
        }
    }

    /**
     * LatLng takes latitude first and longitude second. A negative first value lies south of the
     * equator, and a negative second value lies west of the prime meridian.
     */
    fun getCenter(continentCode: ContinentCode): LatLng {
        return when (continentCode) {
            ContinentCode.EUROPE -> LatLng(48.690833, 9.140555)
            ContinentCode.USA -> LatLng(37.09024, -95.712891)
            ContinentCode.CANADA -> LatLng(60.475250, -103.455627)
            ContinentCode.MIDDLE_AMERICA -> LatLng(21.289442, -91.055649)
            ContinentCode.SOUTH_AMERICA -> LatLng(-19.172528, -61.014881)
            ContinentCode.AFRICA -> LatLng(2.070350, 17.052910)
            ContinentCode.ASIA -> LatLng(51.725000, 94.443611)
            ContinentCode.AUSTRALIA -> LatLng(-24.994167, 134.866944)
            ContinentCode.NEW_ZEALAND -> LatLng(-41.0, 174.0)
        }
    }
}
