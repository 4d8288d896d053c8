package org.mibevel.lib.style

/** An item shown under a display name. */
interface NamedItem {
    val name: String
}
