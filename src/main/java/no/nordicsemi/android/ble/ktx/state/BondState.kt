package no.nordicsemi.android.ble.ktx.state

/**
 * Represents the current bond state of the device.
 */
sealed class BondState {

    /*** The device is not bonded. */
    object NotBonded : BondState()

    /** The device is in process of bonding. */
    object Bonding : BondState()

    /** The device is bonded. */
    object Bonded : BondState()

    /** Returns whether the device is bonded. */
    fun isBonded() = this is Bonded
}
