package app.ble.connection

/**
 * The display the user chose, as DisplayPreferences stores it (JSON through gson).
 */
data class DrataniaDevice(
    val name: String?,
    val address: String
)
