/*
 * Holds one routing server entry as a mutable model that Gson fills by the JSON keys named in the
 * SerializedName annotations, and callers read it back through the getters. Each field can be
 * written two ways: by a void setter, or by a fluent method of the same name that returns this so
 * calls can be chained. Both kinds write the same field and neither checks its argument. Every
 * field starts as null. equals, hashCode and toString each go through all ten fields, so a new
 * field has to be added to all three.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class RoutingServer implements Serializable {
    /**
     * Kept at 1 so serialized instances can still be read after a rebuild; changing it makes Java
     * serialization reject data written under the old value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed types are used throughout, so an absent key leaves null rather than 0 or false; the
     * required flag on the getter is only documentation and nothing here rejects null.
     */
    @SerializedName("uid")
    private Integer uid = null;
    @SerializedName("routingUrl")
    private String routingUrl = null;
    @SerializedName("profileName")
    private String profileName = null;
    @SerializedName("defaultSpeed")
    private Integer defaultSpeed = null;
    /**
     * A Boolean with three states: true, false, or null when unset, which isUseForRoundTrip hands
     * back unchanged.
     */
    @SerializedName("useForRoundTrip")
    private Boolean useForRoundTrip = null;
    @SerializedName("frontendName")
    private String frontendName = null;
    /**
     * Any Integer is stored as given; nothing limits it to the two values the getter describes.
     */
    @SerializedName("visibility")
    private Integer visibility = null;
    @SerializedName("profileType")
    private Integer profileType = null;
    @SerializedName("roundtripMultiRequestUrl")
    private String roundtripMultiRequestUrl = null;
    @SerializedName("roundtripSingleRequestUrl")
    private String roundtripSingleRequestUrl = null;

    /**
     * Turns a field value into text for toString. A null value becomes the word null, and four
     * spaces are added after each newline so a nested multi-line value lines up under its label;
     * for example "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent form of setDefaultSpeed that returns this, so for example new
     * RoutingServer().uid(1).defaultSpeed(15) builds an object in one expression.
     */
    public RoutingServer defaultSpeed(Integer defaultSpeed) {
        this.defaultSpeed = defaultSpeed;
        return this;
    }

    /**
     * Compares the objects of a RoutingServer with each other to see if they are the same and all variables have the same value.
     * @param object The object to compare with
     * @return true if all variables have the same value
     */
    @Override
    public boolean equals(Object object) {
        // Identity check first, so an object always equals itself without comparing fields.
        if (this == object) {
            return true;
        }
        // Uses getClass() rather than instanceof, so a subclass instance never equals a plain
        // RoutingServer, which keeps the relation symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RoutingServer server = (RoutingServer) object;
        // All ten fields must match through NullSafeObjects.equal, and && stops at the first
        // mismatch; this field list has to stay the same as the one in hashCode.
        return NullSafeObjects.equal(uid, server.uid) &&
                NullSafeObjects.equal(routingUrl, server.routingUrl) &&
                NullSafeObjects.equal(profileName, server.profileName) &&
                NullSafeObjects.equal(defaultSpeed, server.defaultSpeed) &&
                NullSafeObjects.equal(useForRoundTrip, server.useForRoundTrip) &&
                NullSafeObjects.equal(frontendName, server.frontendName) &&
                NullSafeObjects.equal(visibility, server.visibility) &&
                NullSafeObjects.equal(profileType, server.profileType) &&
                NullSafeObjects.equal(roundtripMultiRequestUrl, server.roundtripMultiRequestUrl) &&
                NullSafeObjects.equal(roundtripSingleRequestUrl, server.roundtripSingleRequestUrl);
    }

    /**
     * Fluent form of setFrontendName; writes the field and returns this.
     */
    public RoutingServer frontendName(String frontendName) {
        this.frontendName = frontendName;
        return this;
    }

    /**
     * The default speed in km/h for this routing profile
     * @return defaultSpeed
     **/
    @ApiModelProperty(value = "The default speed in km/h for this routing profile")
    public Integer getDefaultSpeed() {
        return defaultSpeed;
    }

    /**
     * Localized name for the frontend
     * @return frontendName
     **/
    @ApiModelProperty(value = "Localized name for the frontend")
    public String getFrontendName() {
        return frontendName;
    }

    /**
     * Internal name to match the routing profile with In-App Purchases
     * @return profileName
     **/
    @ApiModelProperty(required = true, value = "Internal name to match the routing profile with In-App Purchases")
    public String getProfileName() {
        return profileName;
    }

    /**
     * Determines if a profile should be used for special routing request i.e. matching
     * @return profileType
     **/
    @ApiModelProperty(value = "Determines if a profile should be used for special routing request i.e. matching")
    public Integer getProfileType() {
        return profileType;
    }

    /**
     * Url for Roundtrip-API for multi route requests
     * @return roundtripMultiRequestUrl
     **/
    @ApiModelProperty(value = "Url for Roundtrip-API for multi route requests")
    public String getRoundtripMultiRequestUrl() {
        return roundtripMultiRequestUrl;
    }

    /**
     * Url for Roundtrip-API for single route requests
     * @return roundtripSingleRequestUrl
     **/
    @ApiModelProperty(value = "Url for Roundtrip-API for single route requests")
    public String getRoundtripSingleRequestUrl() {
        return roundtripSingleRequestUrl;
    }

    /**
     * Url with OSRM Routing server
     * @return routingUrl
     **/
    @ApiModelProperty(required = true, value = "Url with OSRM Routing server")
    public String getRoutingUrl() {
        return routingUrl;
    }

    /**
     * Unique id in Typo3 database table
     * @return uid
     **/
    @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
    public Integer getUid() {
        return uid;
    }

    /**
     * Determines if profile should be visible for users - 0 invisible - 1 visible
     * @return visibility
     **/
    @ApiModelProperty(value = "Determines if profile should be visible for users - 0 invisible - 1 visible")
    public Integer getVisibility() {
        return visibility;
    }

    /**
     * Hashes exactly the ten fields that equals compares, so equal objects get equal hashes; if
     * the two lists drift apart, lookups in hash-based sets and maps stop finding equal entries.
     */
    @Override
    public int hashCode() {
        return NullSafeObjects.hash(
                uid,
                routingUrl,
                profileName,
                defaultSpeed,
                useForRoundTrip,
                frontendName,
                visibility,
                profileType,
                roundtripMultiRequestUrl,
                roundtripSingleRequestUrl
        );
    }

    /**
     * If true, than the routing server is allowed for round trip calculations
     * @return useForRoundTrip
     **/
    @ApiModelProperty(value = "If true, than the routing server is allowed for round trip calculations")
    public Boolean isUseForRoundTrip() {
        // Returns null when the key was absent or never set; unboxing that into a primitive
        // boolean throws NullPointerException, so callers should check it first.
        return useForRoundTrip;
    }

    /**
     * Fluent form of setProfileName; returns this for chaining.
     */
    public RoutingServer profileName(String profileName) {
        this.profileName = profileName;
        return this;
    }

    /**
     * Fluent form of setProfileType; returns this for chaining.
     */
    public RoutingServer profileType(Integer profileType) {
        this.profileType = profileType;
        return this;
    }

    /**
     * Fluent form of setRoundtripMultiRequestUrl; the string is stored without any URL check.
     */
    public RoutingServer roundtripMultiRequestUrl(String roundtripMultiRequestUrl) {
        this.roundtripMultiRequestUrl = roundtripMultiRequestUrl;
        return this;
    }

    public RoutingServer roundtripSingleRequestUrl(String roundtripSingleRequestUrl) {
        this.roundtripSingleRequestUrl = roundtripSingleRequestUrl;
        return this;
    }

    /**
     * Fluent form of setRoutingUrl; the string is stored without any URL check.
     */
    public RoutingServer routingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
        return this;
    }

    /**
     * Bean-style void setters write the same fields as the fluent methods, so either style can be
     * mixed freely on one object.
     */
    public void setDefaultSpeed(Integer defaultSpeed) {
        this.defaultSpeed = defaultSpeed;
    }

    public void setFrontendName(String frontendName) {
        this.frontendName = frontendName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfileType(Integer profileType) {
        this.profileType = profileType;
    }

    public void setRoundtripMultiRequestUrl(String roundtripMultiRequestUrl) {
        this.roundtripMultiRequestUrl = roundtripMultiRequestUrl;
    }

    public void setRoundtripSingleRequestUrl(String roundtripSingleRequestUrl) {
        this.roundtripSingleRequestUrl = roundtripSingleRequestUrl;
    }

    public void setRoutingUrl(String routingUrl) {
        this.routingUrl = routingUrl;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUseForRoundTrip(Boolean useForRoundTrip) {
        this.useForRoundTrip = useForRoundTrip;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }

    @Override
    public String toString() {
        // Prints a class header and then one labeled line per field. For example, with only uid
        // set to 7, the output starts with "    uid: 7" and continues with "    routingUrl: null"
        // and so on.
        return "class RoutingServer {\n" +
                "    uid: " + toIndentedString(uid) + "\n" +
                "    routingUrl: " + toIndentedString(routingUrl) + "\n" +
                "    profileName: " + toIndentedString(profileName) + "\n" +
                "    defaultSpeed: " + toIndentedString(defaultSpeed) + "\n" +
                "    useForRoundTrip: " + toIndentedString(useForRoundTrip) + "\n" +
                "    frontendName: " + toIndentedString(frontendName) + "\n" +
                "    visibility: " + toIndentedString(visibility) + "\n" +
                "    profileType: " + toIndentedString(profileType) + "\n" +
                "    roundtripMultiRequestUrl: " + toIndentedString(roundtripMultiRequestUrl) + "\n" +
                "    roundtripSingleRequestUrl: " + toIndentedString(roundtripSingleRequestUrl) + "\n" +
                "}";
    }

    /**
     * Fluent form of setUid; returns this, so it is usually the first call in a chain.
     */
    public RoutingServer uid(Integer uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Fluent form of setUseForRoundTrip; passing null brings back the unset state.
     */
    public RoutingServer useForRoundTrip(Boolean useForRoundTrip) {
        this.useForRoundTrip = useForRoundTrip;
        return this;
    }

    /**
     * Fluent form of setVisibility; returns this for chaining.
     */
    public RoutingServer visibility(Integer visibility) {
        this.visibility = visibility;
        return this;
    }
}
