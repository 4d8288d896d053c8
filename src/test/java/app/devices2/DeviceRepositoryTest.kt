/*
 * Checks that DeviceRepository keeps one cockpit across replace calls while other device types
 * stay, and that sorting DeviceInfo keeps every device that shares a name.
 */
package app.devices2

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceRepositoryTest {
    @Test
    fun pairedCockpitReplacesTheStoredOneAndLeavesOtherTypesAlone() = runBlocking {
        val devices = DeviceRepository.getInstance(RuntimeEnvironment.getApplication())
        devices.replacePulseSensor("Belt", "00:00:00:00:00:01")
        devices.replaceImpulseCockpit("Cockpit A", "00:00:00:00:00:02")
        // Replacing again drops Cockpit A, so a single cockpit remains.
        devices.replaceImpulseCockpit("Cockpit B", "00:00:00:00:00:03")

        val cockpit = devices.getImpulseCockpits().single()
        assertEquals("Cockpit B" to "00:00:00:00:00:03", cockpit.deviceName to cockpit.deviceAddress)
        assertEquals(listOf("Belt"), devices.getPulseSensors().map { it.deviceName })
        // Names come out joined by a comma and a space.
        assertEquals("Belt, Cockpit B", DeviceRepository.joinDeviceNames(devices.getAllDevices()))
    }

    @Test
    fun devicesWithTheSameNameAndDifferentAddressesAreAllKeptWhenSorted() {
        // As a reload sorts the stored devices of one kind before handing them on.
        val belts = listOf(DeviceInfo("Belt", "00:00:00:00:00:02"), DeviceInfo("Belt", "00:00:00:00:00:01"), DeviceInfo("Alpha", "00:00:00:00:00:03"))
        // Alpha sorts first, and the two Belts sort by address, so all three stay in the set.
        assertEquals(listOf("00:00:00:00:00:03", "00:00:00:00:00:01", "00:00:00:00:00:02"), belts.toSortedSet().map { it.address })
    }
}
