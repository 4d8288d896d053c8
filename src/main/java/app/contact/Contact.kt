/*
 * Pairs a name with an address, orders contacts by name with null ranking lowest, and turns a
 * contact into a CONTACT waypoint.
 */
package app.contact

import app.model.Waypoint

data class Contact(
    val name: String,
    val address: String,
) : Comparable<Contact?> {
    override fun compareTo(other: Contact?): Int = compareByName(other)
    fun compareByName(other: Contact?): Int = if (other != null) name.compareTo(other.name) else 1

    fun toMapItem(): Waypoint = Waypoint(
        type = Waypoint.WaypointType.CONTACT,
        addressString = address,
        nameString = name,
    )
}
