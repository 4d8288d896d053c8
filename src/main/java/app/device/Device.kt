package app.device

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A device as a list row shows it: its address as id, its name, and whether work on it (e.g.
 * connecting) is running.
 */
class Device(
    val id: String,
    val name: String,
    val isLoading: StateFlow<Boolean> = MutableStateFlow(false)
)
