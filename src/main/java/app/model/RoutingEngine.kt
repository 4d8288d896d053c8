/*
 * Describes one routing backend for a profile, with HTTPS endpoint URLs, a timeout per profile,
 * and lookups for request limits and purchase product ids. Construction derives isRoundtrip and
 * the timeout first, then passes the three URLs through normalizeUrl. Engines sort by timeout
 * through compareTo, while equality and hashing use only the profile key, so two engines that
 * share a profile but differ in URLs are equal.
 */
package app.model

import android.content.Context
import app.flags.OfflineMapsUnlockManager
import app.mapstore.PurchaseManager
import app.units.ApiConfig
import app.units.DeviceFlags
import java.io.Serializable

class RoutingEngine(
    private val order: Int,
    val profile: RoutingProfile,
    private val frontendName: String,
    routingUrl: String,
    val limit: Int,
    private val enabled: Boolean,
    roundtripFlag: Int,
    val mode: Int,
    roundtripMultiRequestUrl: String,
    roundtripSingleRequestUrl: String
) : Serializable, Comparable<RoutingEngine> {

    /**
     * Only a flag of exactly 1 marks a roundtrip engine; 0, 2 or negative values give false.
     */
    val isRoundtrip: Boolean = roundtripFlag == 1
    /**
     * profile is a constructor property, so it is already set when this initializer runs.
     */
    private val timeoutMillis: Int = computeTimeout()

    val routingUrl: String = normalizeUrl(routingUrl)
    val roundtripMultiRequestUrl: String = normalizeUrl(roundtripMultiRequestUrl)
    val roundtripSingleRequestUrl: String = normalizeUrl(roundtripSingleRequestUrl)

    enum class RoutingProfile(val key: String) {
        MTB("mtb"),
        RACER("racer"),
        DAILY("daily"),
        TOURISM("touring"),
        SHORTEST("shortest"),
        S_PEDELEC("spedelec"),
        SPECIAL("special"),
        MATCHING("matching"),
        FAILING("failing"),
        OSRM5("osrm5");

        companion object {
            @JvmStatic
            fun fromKey(key: String?): RoutingProfile? = entries.firstOrNull { it.key == key }
        }
    }

    /**
     * Timeout in milliseconds, read only for ordering. SPECIAL has the smallest (500), and
     * MATCHING, FAILING and OSRM5 the largest (10000).
     */
    private fun computeTimeout(): Int {
        return when (profile) {
            RoutingProfile.S_PEDELEC -> 4500
            RoutingProfile.MTB -> 3000
            RoutingProfile.RACER -> 4000
            RoutingProfile.TOURISM -> 2000
            RoutingProfile.DAILY -> 1000
            RoutingProfile.SPECIAL -> 500
            RoutingProfile.MATCHING -> 10000
            RoutingProfile.FAILING -> 10000
            RoutingProfile.OSRM5 -> 10000
            RoutingProfile.SHORTEST -> 5000
        }
    }

    private fun normalizeUrl(s: String): String = when {
        // URLs on the server named by ApiConfig.SERVER_URL_PROPERTY keep their scheme.
        ApiConfig.serverUrl != null && s.startsWith(ApiConfig.serverUrl) -> s
        s.startsWith("http://") -> s.replace("http://", "https://")
        s.startsWith("https://") -> s
        else -> "https://$s"
    }

    fun compareTimeout(other: RoutingEngine?): Int {
        // A null other ranks this engine after it. For example, DAILY (1000) against MTB (3000)
        // returns -1, so a sort puts shorter timeouts first.
        if (other == null) return 1
        return when {
            timeoutMillis < other.timeoutMillis -> -1
            timeoutMillis > other.timeoutMillis -> 1
            else -> 0
        }
    }

    override fun compareTo(other: RoutingEngine): Int = compareTimeout(other)

    override fun equals(other: Any?): Boolean =
        other is RoutingEngine && other.profile.key == profile.key

    override fun hashCode(): Int = profile.key.hashCode()

    /**
     * The four profiles with purchase product ids take their limit from OfflineMapsUnlockManager.
     * DAILY is fixed at 100, and every other profile, including SPECIAL through else, gives 300 on
     * a tablet layout and 100 otherwise.
     */
    fun getRequestLimit(context: Context): Int = when (profile) {
        RoutingProfile.MTB -> OfflineMapsUnlockManager.getInstance(context).getRouteStatus()
        RoutingProfile.S_PEDELEC -> OfflineMapsUnlockManager.getInstance(context).getTourStatus()
        RoutingProfile.RACER -> OfflineMapsUnlockManager.getInstance(context).getMapStatus()
        RoutingProfile.TOURISM -> OfflineMapsUnlockManager.getInstance(context).getElevationStatus()
        RoutingProfile.SHORTEST -> if (DeviceFlags.isTabletLayout(context)) 300 else 100
        RoutingProfile.DAILY -> 100
        RoutingProfile.MATCHING -> if (DeviceFlags.isTabletLayout(context)) 300 else 100
        RoutingProfile.FAILING -> if (DeviceFlags.isTabletLayout(context)) 300 else 100
        RoutingProfile.OSRM5 -> if (DeviceFlags.isTabletLayout(context)) 300 else 100
        else -> if (DeviceFlags.isTabletLayout(context)) 300 else 100
    }

    /**
     * Only the same four profiles map to a product id; every other profile yields null.
     */
    fun getPurchaseName(purchaseManager: PurchaseManager): String? = when (profile) {
        RoutingProfile.MTB -> purchaseManager.mtbProductId
        RoutingProfile.S_PEDELEC -> purchaseManager.spedelecProductId
        RoutingProfile.RACER -> purchaseManager.racerProductId
        RoutingProfile.TOURISM -> purchaseManager.tourismProductId
        else -> null
    }

    companion object {
        /**
         * True only when the key equals a RoutingProfile key, so "touring" passes and "TOURISM"
         * does not.
         */
        fun isValidProfile(key: String?): Boolean {
            return RoutingProfile.fromKey(key) != null
        }
    }
}
