/*
 * Holds one saved favorite location: a user-given name, a location name and address, coordinates,
 * a sort position and a sync flag. It can be filled from a Waypoint and turned back into a
 * Waypoint of type FAVORITE. Equality and hashing use every field.
 */
package app.favorite

import android.content.Context
import app.location.LocationProvider
import app.model.Waypoint
import java.util.UUID
import org.mibevel.lib.StringIds

class FavoriteLocationEntity(
    private val favoriteId: Int = 0,
    private val uuid: String = UUID.randomUUID().toString(),
    //User-given name
    private var favoriteName: String = "",
    //Location name
    private var name: String = "",
    //Address
    private var address: String = "",
    //Longitude of Location
    private var longitude: Double = Double.NaN,
    //Latitude of Location
    private var latitude: Double = Double.NaN,
    //Sort position
    private var sorting: Int = 0,
    //Is synced
    private var synced: Boolean = false,
) : LocationProvider {

    /**
     * The waypoint's name goes into name through setLabel, not into favoriteName, which stays
     * unchanged.
     */
    fun copyFromWaypoint(waypoint: Waypoint) {
        setLabel(waypoint.nameString)
        setAddress(waypoint.addressString)
        setLatitude(waypoint.latitude)
        setLongitude(waypoint.longitude)
    }

    fun getId() = favoriteId

    override fun getLongitude() = longitude
    override fun getLatitude() = latitude

    fun getFavoriteName() = favoriteName

    fun getAddress() = address

    /**
     * Avoids showing the same text twice. Name "Station" with address "Main St 1" gives "Station -
     * Main St 1". Equal strings or a blank name give just the address, and a blank address gives
     * just the name.
     */
    fun getDisplayName(): String = if (getName() == getAddress()) {
        getAddress()
    } else if (getName().isBlank()) {
        getAddress()
    } else if (getAddress().isBlank()) {
        getName()
    } else {
        "${getName()} - ${getAddress()}"
    }

    fun getName(): String = name

    override fun setAddress(address: String) {
        this.address = address
    }

    override fun setLabel(label: String) {
        this.name = label
    }

    fun setFavoriteName(favoriteName: String) {
        this.favoriteName = favoriteName
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun getSorting() = sorting
    fun setSorting(order: Int) {
        this.sorting = order
    }

    fun getUuid() = uuid

    fun isSynced() = synced
    fun setSynced(synced: Boolean) {
        this.synced = synced
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteLocationEntity) return false
        if (favoriteId != other.favoriteId) return false
        if (uuid != other.uuid) return false
        if (favoriteName != other.favoriteName) return false
        if (name != other.name) return false
        if (address != other.address) return false
        // Using compareTo instead of == makes a NaN coordinate equal to NaN, so two entities whose
        // coordinates are both unset still compare equal.
        if (longitude.compareTo(other.longitude) != 0) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (sorting != other.sorting) return false
        if (synced != other.synced) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, so entities that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = favoriteId
        result = 31 * result + uuid.hashCode()
        result = 31 * result + favoriteName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + sorting
        result = 31 * result + synced.hashCode()
        return result
    }

    /**
     * When the address matches either of two localized resource strings, the name is copied into
     * the address instead.
     */
    fun replaceDefaultAddress(context: Context) {
        if (getAddress() == context.getString(StringIds.S_api_routes) || getAddress() == context.getString(StringIds.S_locate_name)) setAddress(
            getName()
        )
    }

    /**
     * The waypoint's label is the user-given favoriteName, and its address is the display name,
     * which combines this entity's name and address.
     */
    fun toWaypoint(context: Context) = Waypoint().also {
        val isHome = context.getString(StringIds.S_favorite_hint)
        it.hint = isHome
        it.setLabel(favoriteName)
        it.setAddress(getDisplayName())
        it.latitude = getLatitude()
        it.longitude = getLongitude()
        it.type = Waypoint.WaypointType.FAVORITE
    }

    override fun toString(): String {
        return "FavoriteLocationEntity(id=$favoriteId, uuid=$uuid, favoriteName=$favoriteName, name=$name, address=$address, longitude=$longitude, latitude=$latitude, sorting=$sorting, isSynced=$synced)"
    }
}
