/*
 * Maps continent code strings to enum values and answers two things per continent. It reports
 * whether the continent is a single region, and whether its complete package is unlocked.
 */
package org.mibevel.lib.offlinemaps.model

import app.flags.OfflineMapsUnlockManager

enum class ContinentCode(val codeString: String) {
    AFRICA("AF"),
    ASIA("AS"),
    AUSTRALIA("AU"),
    CANADA("CA"),
    EUROPE("EU"),
    MIDDLE_AMERICA("MAM"),
    NEW_ZEALAND("NZ"),
    SOUTH_AMERICA("SA"),
    USA("US"),
    ;

    companion object {
        fun from(code: String?): ContinentCode {
            // A null or unmatched code falls back to EUROPE, so from("XX") and from(null) both
            // return EUROPE.
            return ContinentCode.entries.find { it.codeString == code } ?: EUROPE
        }
    }

    fun isSingleRegionContinent(): Boolean {
        return when (this) {
            // Only these three return false; every other continent counts as a single region.
            EUROPE, USA, AUSTRALIA -> false
            else -> true
        }
    }

    /**
     * Each continent queries one unlock-manager status; it counts as purchased only when that
     * value equals exactly 100.
     */
    suspend fun isCompletePackagePurchased(unlockManager: OfflineMapsUnlockManager): Boolean {
        return when (this) {
            EUROPE -> unlockManager.getTrialStatus()
            ASIA -> unlockManager.getExtendedStatus()
            USA -> unlockManager.getSearchStatus()
            SOUTH_AMERICA -> unlockManager.getWeatherStatus()
            AUSTRALIA -> unlockManager.getPremiumStatus()
            NEW_ZEALAND -> unlockManager.checkCodeStatus(NEW_ZEALAND.codeString)
            AFRICA -> unlockManager.getBasicStatus()
            CANADA -> unlockManager.checkCodeStatus(CANADA.codeString)
            MIDDLE_AMERICA -> unlockManager.getPackageStatus()
        } == 100
    }
}
