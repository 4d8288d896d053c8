package offlinemaps.areas

import android.os.Looper
import app.flags.OfflineMapsUnlockManager
import app.flags.PurchaseStore
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.offlinemaps.model.ContinentCode
import org.mibevel.lib.offlinemaps.model.GridTileEntity
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.extras.PaidExtras
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs in a sandbox of its own (a config no other test has), so that the area unlocker starts
 * unlocked: the app's start-up unlock of an earlier test, cut off by the end of that test, would
 * hold its lock for good.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["offlinemaps.areas"])
class OfflineAreasTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Zoom-9 tile of Berlin. */
    private val berlin = GridTileEntity(275, 167, 9)

    @Test
    fun gridDatabaseIsFilledFromTheCountryGridFiles() = runBlocking {
        val database = DatabaseProvider.getDatabase(context)
        val europe = database.getContinentDao().getContinentWithAreas(ContinentCode.EUROPE.codeString)!!
        assertTrue(europe.getAllIsoCodes().containsAll(listOf("DE", "FR", "IT", "LU")))
        assertEquals("Germany", database.getGridAreaDao().getGridArea("DE")!!.area.name)
        assertEquals("EU", database.getGridAreaDao().getGridArea("DE")!!.continent.code)
        assertEquals(listOf("DE"), database.getGridTileDao().getTileWithAreas(berlin.hash)!!.areas.map { it.isoCode })
    }

    /** The store (billing stand-in, by its test hook) reports productId bought; the app syncs its purchases. */
    private fun storeReportsBought(productId: String?) {
        PaidExtras.storeForgetsThePurchases()
        productId?.let { PaidExtras.storeSellsAsPaid(it, subscription = false, justMade = false) }
        PaidExtras.appSyncsThePurchases(context)
    }

    /** The unlock the app runs after a purchase; off the main thread, which its start-up unlock needs. */
    private fun unlockAreas() {
        shadowOf(Looper.getMainLooper()).idle() // the app's start-up unlock takes the lock first
        val unlocked = CoroutineScope(Dispatchers.IO).async { AreaUnlocker.unlockAreas(context) }
        while (!unlocked.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        runBlocking { unlocked.await() }
    }

    @Test
    fun aTileUnlocksOnlyWhenTheStoreReportsItsCountryOrContinentBought() {
        val products = AbstractActivityFactory.getInstance(context).getPurchaseManager()
        val unlock = OfflineMapsUnlockManager.getInstance(context)
        val tileUnlocked = { continent: ContinentCode -> runBlocking { AreaUnlocker.isTileUnlocked(context, berlin, continent) } }
        val packageBought = { continent: ContinentCode -> runBlocking { continent.isCompletePackagePurchased(unlock) } }
        try {
            unlockAreas()
            assertFalse(tileUnlocked(ContinentCode.EUROPE))

            storeReportsBought(products.getCountryProductId("DE"))
            assertTrue(tileUnlocked(ContinentCode.EUROPE))
            assertFalse(tileUnlocked(ContinentCode.USA))
            assertFalse(AreaUnlocker.isAreaUnlocked("AT"))
            assertFalse(packageBought(ContinentCode.EUROPE))

            storeReportsBought(products.getEuropeProductId())
            assertTrue(packageBought(ContinentCode.EUROPE))
            assertTrue(AreaUnlocker.isAreaUnlocked("AT") && AreaUnlocker.isAreaUnlocked("DE"))
            assertFalse(packageBought(ContinentCode.USA))
        } finally {
            storeReportsBought(null)
        }
        assertFalse(AreaUnlocker.isAreaUnlocked("DE"))
    }
}
