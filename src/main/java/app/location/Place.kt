package app.location

/**
 * A place is an object containing a longitude / latitude coordinates and - optionally an address and a name
 * @param address the address of this place, defaults to ""
 * @param name the name of this place, defaults to ""
 * @param longitude the longitude of this place
 * @param latitude the latitude of this place
 */
class Place (
    address: String = "",
    name: String = "",
    // Other JVM getter names, so that getLongitude()/getLatitude() below implement the Java
    // LocationProvider, which a Kotlin property cannot.
    @get:JvmName("longitudeValue") val longitude: Double,
    @get:JvmName("latitudeValue") val latitude: Double
) : LocationProvider {

    override fun getLongitude(): Double = longitude

    override fun getLatitude(): Double = latitude

    /**
     * The address of this Place
     */
    val address: String
        get() = addressValue

    /**
     * The name of this Place
     */
    val name: String
        get() = nameValue

    /**
     * The address lives in a private var so setAddress can replace it later, while callers only
     * see the read-only address property.
     */
    private var addressValue: String = address

    /**
     * Same arrangement for the name, which setLabel replaces.
     */
    private var nameValue: String = name

    override fun setAddress(address: String) {
        this.addressValue = address
    }

    override fun setLabel(name: String) {
        this.nameValue = name
    }
}
