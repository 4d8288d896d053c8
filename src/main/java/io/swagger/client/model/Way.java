/*
 * Holds one way as a plain data object that Gson reads from and writes to JSON, with each field
 * bound to a fixed JSON key by @SerializedName. Values come in through Gson, through void setX
 * setters, or through chainable fluent methods named after the fields, and go out through getters,
 * equals, hashCode and toString. Every instance field except geom starts null, so callers must
 * expect null from any getter. geom starts as an empty list, while pictures is created only on the
 * first addPicturesItem call. equals, hashCode and toString each walk every instance field, so a
 * new field must be added to all three to keep them in step.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a boxed type or a reference, so each can be absent as null. The class has only
 * the implicit no-argument constructor, which is what runs the field initializers below.
 */
public class Way implements Serializable {

  /**
   * Java serialization checks this value when reading an instance back. While it stays 1, streams
   * written before a field was added or removed can still be read. Fields missing from such a
   * stream come back as null, because deserialization does not run a Serializable class's field
   * initializers, so even geom would then be null.
   */
  private static final long  serialVersionUID = 1L;



  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("uuid")
  private String uuid = null;

  @SerializedName("title")
  private String title = null;

  /**
   * Stored separately from uid, and nothing in this class keeps the two in step; any link between
   * them is up to the caller.
   */
  @SerializedName("serverId")
  private Integer serverId = null;

  @SerializedName("pid")
  private Integer pid = null;

  /**
   * Seconds are held in a 32-bit Integer, so a millisecond count such as
   * System.currentTimeMillis() must be divided by 1000 before it is stored, or it will not fit.
   */
  @SerializedName("tstamp")
  private Integer tstamp = null;

  @SerializedName("crdate")
  private Integer crdate = null;

  /**
   * Typed as String, so Gson accepts this key only as a JSON string, or a plain number or boolean
   * turned into text. A nested JSON object or array under this key makes deserialization fail. The
   * same holds for viaPoints, viaIndices and the other String fields.
   */
  @SerializedName("routeInstructions")
  private String routeInstructions = null;

  @SerializedName("viaPoints")
  private String viaPoints = null;

  @SerializedName("viaIndices")
  private String viaIndices = null;

  @SerializedName("routingProfile")
  private String routingProfile = null;

  @SerializedName("roundtripValue")
  private Integer roundtripValue = null;

  /**
   * These recorded series are opaque strings as well; this class never splits, parses or validates
   * them, so their format is whatever the producer wrote.
   */
  @SerializedName("heightProfile")
  private String heightProfile = null;

  @SerializedName("cadenceAndTime")
  private String cadenceAndTime = null;

  @SerializedName("pulseAndTime")
  private String pulseAndTime = null;

  @SerializedName("speedAndTime")
  private String speedAndTime = null;

  @SerializedName("timeOfGeom")
  private String timeOfGeom = null;

  /**
   * Starts as an empty list rather than null, which is why addGeomItem appends without a null
   * check. When Gson builds a Way through the no-argument constructor and the JSON has no geom
   * key, this empty list stays. A JSON null, geom(null) or setGeom(null) replaces it with null.
   */
  @SerializedName("geom")
  private List<String> geom = new ArrayList<String>();

  /**
   * Float keeps only about seven significant decimal digits, so finer decimals of a long distance
   * are lost when a value is stored here.
   */
  @SerializedName("km")
  private Float km = null;

  @SerializedName("accuracy")
  private Float accuracy = null;

  @SerializedName("pointCount")
  private Integer pointCount = null;

  @SerializedName("wayContentid")
  private Integer wayContentid = null;

  @SerializedName("waySource")
  private Integer waySource = null;

  /**
   * waySource, wayType and privateWay are stored as plain Integers. No setter or fluent method
   * checks them against the codes listed in the getter comments, so any Integer, including null,
   * is accepted.
   */
  @SerializedName("wayType")
  private Integer wayType = null;

  @SerializedName("privateWay")
  private Integer privateWay = null;

  @SerializedName("feUserid")
  private Integer feUserid = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("exportCount")
  private Integer exportCount = null;

  @SerializedName("reportCount")
  private Integer reportCount = null;

  @SerializedName("ratingCount")
  private Integer ratingCount = null;

  @SerializedName("ratingAvg")
  private Integer ratingAvg = null;

  /**
   * Unlike geom, this starts as null. getPictures returns null until addPicturesItem, pictures or
   * setPictures supplies a list, and a Way built by Gson from JSON without this key also keeps
   * null.
   */
  @SerializedName("pictures")
  private List<Picture> pictures = null;

  @SerializedName("typeOfBicycleUsed")
  private Integer typeOfBicycleUsed = null;

  @SerializedName("purposeOfTrip")
  private Integer purposeOfTrip = null;

  @SerializedName("device")
  private String device = null;

  @SerializedName("deviceOrigin")
  private String deviceOrigin = null;

  @SerializedName("preview")
  private String preview = null;

  /**
   * The only Long field, so relation ids above Integer.MAX_VALUE (2147483647) fit here.
   */
  @SerializedName("osmRelationsId")
  private Long osmRelationsId = null;

  @SerializedName("premiumWay")
  private Boolean premiumWay = null;

  /**
   * The unique local id. If the way is synchronised with the server this is same as serverId
   * @return uid
   **/

  @ApiModelProperty(required = true, value = "The unique local id. If the way is synchronised with the server this is same as serverId")
  public Integer getUid() {
    // Returns the boxed value. Unboxing it into an int throws NullPointerException while the field
    // is still null, which is its state on a new Way; the same applies to every Integer and Float
    // getter.
    return uid;
  }

  /**
   * unique identifier to avoid duplicates, mostly created by clients (apps)
   * @return uuid
   **/
  @ApiModelProperty(value = "unique identifier to avoid duplicates, mostly created by clients (apps)")
  public String getUuid() {
    return uuid;
  }

  /**
   * A title for the way
   * @return title
   **/
  @ApiModelProperty(required = true, value = "A title for the way")
  public String getTitle() {
    return title;
  }

  /**
   * The id of the way on server or -1 if the way isn't synchronised with server
   * @return serverId
   **/
  @ApiModelProperty(value = "The id of the way on server or -1 if the way isn't synchronised with server")
  public Integer getServerId() {
    return serverId;
  }

  /**
   * TYPO3 parent folder id
   * @return pid
   **/
  @ApiModelProperty(value = "TYPO3 parent folder id")
  public Integer getPid() {
    return pid;
  }

  /**
   * The time of last update of the way in seconds since 1.1.1970
   * @return tstamp
   **/
  @ApiModelProperty(value = "The time of last update of the way in seconds since 1.1.1970")
  public Integer getTstamp() {
    return tstamp;
  }

  /**
   * The time of way creation on the server in seconds since 1.1.1970
   * @return crdate
   **/
  @ApiModelProperty(value = "The time of way creation on the server in seconds since 1.1.1970")
  public Integer getCrdate() {
    return crdate;
  }

  /**
   * Turn-by-turn routing instructions for the way geom in JSON-Format
   * @return routeInstructions
   **/
  @ApiModelProperty(value = "Turn-by-turn routing instructions for the way geom in JSON-Format")
  public String getRouteInstructions() {
    return routeInstructions;
  }

  /**
   * The start-, destination-, and via-points used for this way
   * @return viaPoints
   **/
  @ApiModelProperty(value = "The start-, destination-, and via-points used for this way")
  public String getViaPoints() {
    return viaPoints;
  }

  /**
   * The routing instructions for the points used as viaPoints
   * @return viaIndices
   **/
  @ApiModelProperty(value = "The routing instructions for the points used as viaPoints")
  public String getViaIndices() {
    return viaIndices;
  }

  /**
   * The nam of the routing profile used for calculation of the route
   * @return routingProfile
   **/
  @ApiModelProperty(value = "The nam of the routing profile used for calculation of the route")
  public String getRoutingProfile() {
    return routingProfile;
  }

  /**
   * If this way is a roundtrip, this is the distance used for roundtrip calculation
   * @return roundtripValue
   **/
  @ApiModelProperty(value = "If this way is a roundtrip, this is the distance used for roundtrip calculation")
  public Integer getRoundtripValue() {
    return roundtripValue;
  }

  /**
   * The heightprofile recorded for current route or received by ele-service
   * @return heightProfile
   **/
  @ApiModelProperty(value = "The heightprofile recorded for current route or received by ele-service")
  public String getHeightProfile() {
    return heightProfile;
  }

  /**
   * If recorded, the cadence values with timestamps
   * @return cadenceAndTime
   **/
  @ApiModelProperty(value = "If recorded, the cadence values with timestamps")
  public String getCadenceAndTime() {
    return cadenceAndTime;
  }

  /**
   * If recorded, the pulse values with timestamps
   * @return pulseAndTime
   **/
  @ApiModelProperty(value = "If recorded, the pulse values with timestamps")
  public String getPulseAndTime() {
    return pulseAndTime;
  }

  /**
   * If recorded, the speed values with timestamps
   * @return speedAndTime
   **/
  @ApiModelProperty(value = "If recorded, the speed values with timestamps")
  public String getSpeedAndTime() {
    return speedAndTime;
  }

  /**
   * If recorded, the timestamps to recorded locations
   * @return timeOfGeom
   **/
  @ApiModelProperty(value = "If recorded, the timestamps to recorded locations")
  public String getTimeOfGeom() {
    return timeOfGeom;
  }

  /**
   * Linestrings of recorded or calculated way parts
   * @return geom
   **/
  @ApiModelProperty(required = true, value = "Linestrings of recorded or calculated way parts")
  public List<String> getGeom() {
    // Returns the live list, not a copy. Adding to or clearing the returned list changes this Way,
    // and with it the results of equals and hashCode.
    return geom;
  }

  /**
   * The length in kilometers of this route
   * @return km
   **/
  @ApiModelProperty(value = "The length in kilometers of this route")
  public Float getKm() {
    return km;
  }

  /**
   * The average accuracy of all recorded points
   * @return accuracy
   **/
  @ApiModelProperty(value = "The average accuracy of all recorded points")
  public Float getAccuracy() {
    return accuracy;
  }

  /**
   * The sum of all recorded points
   * @return pointCount
   **/
  @ApiModelProperty(value = "The sum of all recorded points")
  public Integer getPointCount() {
    return pointCount;
  }

  /**
   * If way is bookmarked, this is the id of the original way
   * @return wayContentid
   **/
  @ApiModelProperty(value = "If way is bookmarked, this is the id of the original way")
  public Integer getWayContentid() {
    return wayContentid;
  }

  /**
   * The source of the way. 1 = realpath, 10 = linkedPath
   * @return waySource
   **/
  @ApiModelProperty(value = "The source of the way. 1 = realpath, 10 = linkedPath")
  public Integer getWaySource() {
    return waySource;
  }

  /**
   * The type of the way. 0 = RecordedPath, 1 = RoutingRequest, 2 = UploadedPath, 3 = PaintedPath, 4 = Roundtrip, 5 = MatchedPath, 6 = DummyPath
   * @return wayType
   **/
  @ApiModelProperty(value = "The type of the way. 0 = RecordedPath, 1 = RoutingRequest, 2 = UploadedPath, 3 = PaintedPath, 4 = Roundtrip, 5 = MatchedPath, 6 = DummyPath")
  public Integer getWayType() {
    return wayType;
  }

  /**
   * The visibility of the path. 0 = visible to all users, 1 = visible only to path owner, 2 = visible for all with shared link
   * @return privateWay
   **/
  @ApiModelProperty(value = "The visibility of the path. 0 = visible to all users, 1 = visible only to path owner, 2 = visible for all with shared link")
  public Integer getPrivateWay() {
    return privateWay;
  }

  /**
   * The id of the user which owns this path or -1 if not synchronised with server
   * @return feUserid
   **/
  @ApiModelProperty(value = "The id of the user which owns this path or -1 if not synchronised with server")
  public Integer getFeUserid() {
    return feUserid;
  }

  /**
   * A description text for this way
   * @return description
   **/
  @ApiModelProperty(value = "A description text for this way")
  public String getDescription() {
    return description;
  }

  /**
   * A counter how often the way was exported
   * @return exportCount
   **/
  @ApiModelProperty(value = "A counter how often the way was exported")
  public Integer getExportCount() {
    return exportCount;
  }

  /**
   * A counter how often the way was reported
   * @return reportCount
   **/
  @ApiModelProperty(value = "A counter how often the way was reported")
  public Integer getReportCount() {
    return reportCount;
  }

  /**
   * A counter how often the way was rated
   * @return ratingCount
   **/
  @ApiModelProperty(value = "A counter how often the way was rated")
  public Integer getRatingCount() {
    return ratingCount;
  }

  /**
   * the average rating by users of this way
   * @return ratingAvg
   **/
  @ApiModelProperty(value = "the average rating by users of this way")
  public Integer getRatingAvg() {
    return ratingAvg;
  }

  /**
   * Pictures which are shown on this way
   * @return pictures
   **/
  @ApiModelProperty(value = "Pictures which are shown on this way")
  public List<Picture> getPictures() {
    // May return null (see the field), so callers that iterate the result need a null check first.
    return pictures;
  }

  /**
   * Type of bicycle used for this trip. 0 = owned bike, 1 = owned e-bike, 2 = shared bike, 3 = shared e-bike, 4 = n/a
   * @return typeOfBicycleUsed
   **/
  @ApiModelProperty(value = "Type of bicycle used for this trip. 0 = owned bike, 1 = owned e-bike, 2 = shared bike, 3 = shared e-bike, 4 = n/a")
  public Integer getTypeOfBicycleUsed() {
    return typeOfBicycleUsed;
  }

  /**
   * Purpose of this trip. 0 = home-to-work, 1 = home-to-school, 2 = leisure, 3 = other, 4 = n/a
   * @return purposeOfTrip
   **/
  @ApiModelProperty(value = "Purpose of this trip. 0 = home-to-work, 1 = home-to-school, 2 = leisure, 3 = other, 4 = n/a")
  public Integer getPurposeOfTrip() {
    return purposeOfTrip;
  }

  /**
   * Name of the device (web,ios,and,win)
   * @return device
   **/
  @ApiModelProperty(value = "Name of the device (web,ios,and,win)")
  public String getDevice() {
    return device;
  }

  /**
   * Origin of app derivatives
   * @return deviceOrigin
   **/
  @ApiModelProperty(value = "Origin of 'Trailbook' derivatives (org.trailbook)")
  public String getDeviceOrigin() {
    return deviceOrigin;
  }

  /**
   * path to preview image (optional)
   * @return preview
   **/
  @ApiModelProperty(value = "path to preview image (optional)")
  public String getPreview() {
    return preview;
  }

  /**
   * relation id of the original osm relation (optional)
   * @return osmRelationsId
   **/
  @ApiModelProperty(value = "relation id of the original osm relation (optional)")
  public Long getOsmRelationsId() {
    return osmRelationsId;
  }

  /**
   * whether a way is marked as premium route
   * @return premiumWay
   **/
  @ApiModelProperty(value = "whether a way is marked as premium route")
  public Boolean isPremiumWay() {
    // Returns a boxed Boolean that may be null as well as true or false. Using it directly in an
    // if statement unboxes it and throws NullPointerException when it is null.
    return premiumWay;
  }


  /**
   * Turns a field value into text for toString. null becomes the word null, and each line break in
   * the value's own toString is followed by four extra spaces. A nested value printed over several
   * lines therefore stays indented under its field: a, line break, b becomes a, line break, four
   * spaces, b.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

    /**
     * Each fluent method assigns its field and returns this same instance, so calls chain, as in
     * new Way().title(t).km(k). They change the object they are called on; they do not build a
     * copy.
     */
    public Way accuracy(Float accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    /**
     * Appends in place to whatever list geom currently holds. After geom(null), setGeom(null) or a
     * JSON null for geom, this call throws NullPointerException. Nothing here rejects duplicate or
     * null items.
     */
    public Way addGeomItem(String geomItem) {
        geom.add(geomItem);
        return this;
    }

    /**
     * Creates the list on first use: on a new Way, getPictures() goes from null to a one-element
     * list after a single call. If a list was supplied through pictures or setPictures, the item
     * is appended to that caller's list itself, and an unmodifiable list throws
     * UnsupportedOperationException.
     */
    public Way addPicturesItem(Picture picturesItem) {
        if (pictures == null) {
            pictures = new ArrayList<Picture>();
        }
        pictures.add(picturesItem);
        return this;
    }

    public Way cadenceAndTime(String cadenceAndTime) {
        this.cadenceAndTime = cadenceAndTime;
        return this;
    }

    public Way crdate(Integer crdate) {
        this.crdate = crdate;
        return this;
    }

    public Way description(String description) {
        this.description = description;
        return this;
    }

    public Way device(String device) {
        this.device = device;
        return this;
    }

    public Way deviceOrigin(String deviceOrigin) {
        this.deviceOrigin = deviceOrigin;
        return this;
    }

    public Way exportCount(Integer exportCount) {
        this.exportCount = exportCount;
        return this;
    }

    public Way feUserid(Integer feUserid) {
        this.feUserid = feUserid;
        return this;
    }

    /**
     * Stores the given reference as it is, so the caller and this Way share one list and changes
     * made through either side are seen by both.
     */
    public Way geom(List<String> geom) {
        this.geom = geom;
        return this;
    }

    public Way heightProfile(String heightProfile) {
        this.heightProfile = heightProfile;
        return this;
    }

    public Way km(Float km) {
        this.km = km;
        return this;
    }

    public Way osmRelationsId(Long osmRelationsId) {
        this.osmRelationsId = osmRelationsId;
        return this;
    }

    /**
     * Shares the caller's list the same way geom(List) does. Passing null returns pictures to its
     * initial state, in which addPicturesItem creates a fresh list.
     */
    public Way pictures(List<Picture> pictures) {
        this.pictures = pictures;
        return this;
    }

    public Way pid(Integer pid) {
        this.pid = pid;
        return this;
    }

    public Way pointCount(Integer pointCount) {
        this.pointCount = pointCount;
        return this;
    }

    public Way premiumWay(Boolean premiumWay) {
        this.premiumWay = premiumWay;
        return this;
    }

    public Way preview(String preview) {
        this.preview = preview;
        return this;
    }

    public Way privateWay(Integer privateWay) {
        this.privateWay = privateWay;
        return this;
    }

    public Way pulseAndTime(String pulseAndTime) {
        this.pulseAndTime = pulseAndTime;
        return this;
    }

    public Way purposeOfTrip(Integer purposeOfTrip) {
        this.purposeOfTrip = purposeOfTrip;
        return this;
    }

    public Way ratingAvg(Integer ratingAvg) {
        this.ratingAvg = ratingAvg;
        return this;
    }

    public Way ratingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
        return this;
    }

    public Way reportCount(Integer reportCount) {
        this.reportCount = reportCount;
        return this;
    }

    public Way roundtripValue(Integer roundtripValue) {
        this.roundtripValue = roundtripValue;
        return this;
    }

    public Way routeInstructions(String routeInstructions) {
        this.routeInstructions = routeInstructions;
        return this;
    }

    public Way routingProfile(String routingProfile) {
        this.routingProfile = routingProfile;
        return this;
    }

    public Way serverId(Integer serverId) {
        this.serverId = serverId;
        return this;
    }

    /**
     * The void setters write the same fields as the fluent methods around them. They differ only
     * in returning nothing, so they cannot be chained.
     */
    public void setAccuracy(Float accuracy) {
        this.accuracy = accuracy;
    }

    public void setCadenceAndTime(String cadenceAndTime) {
        this.cadenceAndTime = cadenceAndTime;
    }

    public void setCrdate(Integer crdate) {
        this.crdate = crdate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceOrigin(String deviceOrigin) {
        this.deviceOrigin = deviceOrigin;
    }

    public void setExportCount(Integer exportCount) {
        this.exportCount = exportCount;
    }

    public void setFeUserid(Integer feUserid) {
        this.feUserid = feUserid;
    }

    /**
     * Shares the given list like geom(List). Passing null also makes addGeomItem throw until a
     * list is set again.
     */
    public void setGeom(List<String> geom) {
        this.geom = geom;
    }

    public void setHeightProfile(String heightProfile) {
        this.heightProfile = heightProfile;
    }

    public void setKm(Float km) {
        this.km = km;
    }

    public void setOsmRelationsId(Long osmRelationsId) {
        this.osmRelationsId = osmRelationsId;
    }

    /**
     * Passing null puts pictures back to its initial state, in which addPicturesItem creates a
     * fresh list on the next call.
     */
    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public void setPointCount(Integer pointCount) {
        this.pointCount = pointCount;
    }

    public void setPremiumWay(Boolean premiumWay) {
        this.premiumWay = premiumWay;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setPrivateWay(Integer privateWay) {
        this.privateWay = privateWay;
    }

    public void setPulseAndTime(String pulseAndTime) {
        this.pulseAndTime = pulseAndTime;
    }

    public void setPurposeOfTrip(Integer purposeOfTrip) {
        this.purposeOfTrip = purposeOfTrip;
    }

    public void setRatingAvg(Integer ratingAvg) {
        this.ratingAvg = ratingAvg;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setReportCount(Integer reportCount) {
        this.reportCount = reportCount;
    }

    public void setRoundtripValue(Integer roundtripValue) {
        this.roundtripValue = roundtripValue;
    }

    public void setRouteInstructions(String routeInstructions) {
        this.routeInstructions = routeInstructions;
    }

    public void setRoutingProfile(String routingProfile) {
        this.routingProfile = routingProfile;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void setSpeedAndTime(String speedAndTime) {
        this.speedAndTime = speedAndTime;
    }

    public void setTimeOfGeom(String timeOfGeom) {
        this.timeOfGeom = timeOfGeom;
    }

    /**
     * The required flag in getTitle's Swagger annotation only documents the model. This setter and
     * title(String) accept null, and nothing in this class checks uid, title or geom for presence
     * either.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTstamp(Integer tstamp) {
        this.tstamp = tstamp;
    }

    public void setTypeOfBicycleUsed(Integer typeOfBicycleUsed) {
        this.typeOfBicycleUsed = typeOfBicycleUsed;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setViaIndices(String viaIndices) {
        this.viaIndices = viaIndices;
    }

    public void setViaPoints(String viaPoints) {
        this.viaPoints = viaPoints;
    }

    public void setWayContentid(Integer wayContentid) {
        this.wayContentid = wayContentid;
    }

    public void setWaySource(Integer waySource) {
        this.waySource = waySource;
    }

    public void setWayType(Integer wayType) {
        this.wayType = wayType;
    }

    public Way speedAndTime(String speedAndTime) {
        this.speedAndTime = speedAndTime;
        return this;
    }

    public Way timeOfGeom(String timeOfGeom) {
        this.timeOfGeom = timeOfGeom;
        return this;
    }

    public Way title(String title) {
        this.title = title;
        return this;
    }

    public Way tstamp(Integer tstamp) {
        this.tstamp = tstamp;
        return this;
    }

    public Way typeOfBicycleUsed(Integer typeOfBicycleUsed) {
        this.typeOfBicycleUsed = typeOfBicycleUsed;
        return this;
    }

    public Way uid(Integer uid) {
        this.uid = uid;
        return this;
    }

    public Way uuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public Way viaIndices(String viaIndices) {
        this.viaIndices = viaIndices;
        return this;
    }

    public Way viaPoints(String viaPoints) {
        this.viaPoints = viaPoints;
        return this;
    }

    public Way wayContentid(Integer wayContentid) {
        this.wayContentid = wayContentid;
        return this;
    }

    public Way waySource(Integer waySource) {
        this.waySource = waySource;
        return this;
    }

    public Way wayType(Integer wayType) {
        this.wayType = wayType;
        return this;
    }

    /**
     * Two Ways are equal only when they are of the same class and every instance field matches
     * pairwise through NullSafeObjects.areEqual. The && chain stops at the first differing field,
     * so two ways that differ only in tstamp are unequal.
     */
    @Override
    public boolean equals(Object o ) {
        if( this == o ) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Way, even with identical field values. This keeps equals symmetric.
        if( ( o == null ) || ( getClass() != o.getClass() ) ) return false;

        Way  op = (Way ) o;

        // Counters such as exportCount and ratingCount, and the recorded series, all take part
        // here. A copy whose counters have moved on is no longer equal. Keep this chain, hashCode
        // and toString covering the same fields.
        return NullSafeObjects.areEqual( this.uid, op.uid ) &&
            NullSafeObjects.areEqual( this.uuid, op.uuid ) &&
            NullSafeObjects.areEqual( this.title, op.title ) &&
            NullSafeObjects.areEqual( this.serverId, op.serverId ) &&
            NullSafeObjects.areEqual( this.pid, op.pid ) &&
            NullSafeObjects.areEqual( this.tstamp, op.tstamp ) &&
            NullSafeObjects.areEqual( this.crdate, op.crdate ) &&
            NullSafeObjects.areEqual( this.routeInstructions, op.routeInstructions ) &&
            NullSafeObjects.areEqual( this.viaPoints, op.viaPoints ) &&
            NullSafeObjects.areEqual( this.viaIndices, op.viaIndices ) &&
            NullSafeObjects.areEqual( this.routingProfile, op.routingProfile ) &&
            NullSafeObjects.areEqual( this.roundtripValue, op.roundtripValue ) &&
            NullSafeObjects.areEqual( this.heightProfile, op.heightProfile ) &&
            NullSafeObjects.areEqual( this.cadenceAndTime, op.cadenceAndTime ) &&
            NullSafeObjects.areEqual( this.pulseAndTime, op.pulseAndTime ) &&
            NullSafeObjects.areEqual( this.speedAndTime, op.speedAndTime ) &&
            NullSafeObjects.areEqual( this.timeOfGeom, op.timeOfGeom ) &&
            NullSafeObjects.areEqual( this.geom, op.geom ) &&
            NullSafeObjects.areEqual( this.km, op.km ) &&
            NullSafeObjects.areEqual( this.accuracy, op.accuracy ) &&
            NullSafeObjects.areEqual( this.pointCount, op.pointCount ) &&
            NullSafeObjects.areEqual( this.wayContentid, op.wayContentid ) &&
            NullSafeObjects.areEqual( this.waySource, op.waySource ) &&
            NullSafeObjects.areEqual( this.wayType, op.wayType ) &&
            NullSafeObjects.areEqual( this.privateWay, op.privateWay ) &&
            NullSafeObjects.areEqual( this.feUserid, op.feUserid ) &&
            NullSafeObjects.areEqual( this.description, op.description ) &&
            NullSafeObjects.areEqual( this.exportCount, op.exportCount ) &&
            NullSafeObjects.areEqual( this.reportCount, op.reportCount ) &&
            NullSafeObjects.areEqual( this.ratingCount, op.ratingCount ) &&
            NullSafeObjects.areEqual( this.ratingAvg, op.ratingAvg ) &&
            NullSafeObjects.areEqual( this.pictures, op.pictures ) &&
            NullSafeObjects.areEqual( this.typeOfBicycleUsed, op.typeOfBicycleUsed ) &&
            NullSafeObjects.areEqual( this.purposeOfTrip, op.purposeOfTrip ) &&
            NullSafeObjects.areEqual( this.device, op.device ) &&
            NullSafeObjects.areEqual( this.deviceOrigin, op.deviceOrigin ) &&
            NullSafeObjects.areEqual( this.preview, op.preview ) &&
            NullSafeObjects.areEqual( this.osmRelationsId, op.osmRelationsId ) &&
            NullSafeObjects.areEqual( this.premiumWay, op.premiumWay )
        ;
    }

    /**
     * Built from the same fields as equals, so equal Ways give equal hashes. Because every field
     * is mutable, changing one after the Way has been put in a HashSet, or used as a HashMap key,
     * leaves it filed under the old hash, where lookups no longer find it.
     */
    @Override
    public int hashCode() {
        return NullSafeObjects.hash(
            uid,
            uuid,
            title,
            serverId,
            pid,
            tstamp,
            crdate,
            routeInstructions,
            viaPoints,
            viaIndices,
            routingProfile,
            roundtripValue,
            heightProfile,
            cadenceAndTime,
            pulseAndTime,
            speedAndTime,
            timeOfGeom,
            geom,
            km,
            accuracy,
            pointCount,
            wayContentid,
            waySource,
            wayType,
            privateWay,
            feUserid,
            description,
            exportCount,
            reportCount,
            ratingCount,
            ratingAvg,
            pictures,
            typeOfBicycleUsed,
            purposeOfTrip,
            device,
            deviceOrigin,
            preview,
            osmRelationsId,
            premiumWay
        );
    }

    /**
     * Produces a multi-line listing: a class Way header, then one line per field (four spaces, the
     * name, a colon and the value through toIndentedString), then a closing brace. On a fresh Way,
     * geom prints as an empty list, [], and every other field prints as null.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class Way {\n");

        sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
        sb.append("    uuid: ").append(toIndentedString(uuid)).append("\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    serverId: ").append(toIndentedString(serverId)).append("\n");
        sb.append("    pid: ").append(toIndentedString(pid)).append("\n");
        sb.append("    tstamp: ").append(toIndentedString(tstamp)).append("\n");
        sb.append("    crdate: ").append(toIndentedString(crdate)).append("\n");
        sb.append("    routeInstructions: ").append(toIndentedString(routeInstructions)).append("\n");
        sb.append("    viaPoints: ").append(toIndentedString(viaPoints)).append("\n");
        sb.append("    viaIndices: ").append(toIndentedString(viaIndices)).append("\n");
        sb.append("    routingProfile: ").append(toIndentedString(routingProfile)).append("\n");
        sb.append("    roundtripValue: ").append(toIndentedString(roundtripValue)).append("\n");
        sb.append("    heightProfile: ").append(toIndentedString(heightProfile)).append("\n");
        sb.append("    cadenceAndTime: ").append(toIndentedString(cadenceAndTime)).append("\n");
        sb.append("    pulseAndTime: ").append(toIndentedString(pulseAndTime)).append("\n");
        sb.append("    speedAndTime: ").append(toIndentedString(speedAndTime)).append("\n");
        sb.append("    timeOfGeom: ").append(toIndentedString(timeOfGeom)).append("\n");
        sb.append("    geom: ").append(toIndentedString(geom)).append("\n");
        sb.append("    km: ").append(toIndentedString(km)).append("\n");
        sb.append("    accuracy: ").append(toIndentedString(accuracy)).append("\n");
        sb.append("    pointCount: ").append(toIndentedString(pointCount)).append("\n");
        sb.append("    wayContentid: ").append(toIndentedString(wayContentid)).append("\n");
        sb.append("    waySource: ").append(toIndentedString(waySource)).append("\n");
        sb.append("    wayType: ").append(toIndentedString(wayType)).append("\n");
        sb.append("    privateWay: ").append(toIndentedString(privateWay)).append("\n");
        sb.append("    feUserid: ").append(toIndentedString(feUserid)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    exportCount: ").append(toIndentedString(exportCount)).append("\n");
        sb.append("    reportCount: ").append(toIndentedString(reportCount)).append("\n");
        sb.append("    ratingCount: ").append(toIndentedString(ratingCount)).append("\n");
        sb.append("    ratingAvg: ").append(toIndentedString(ratingAvg)).append("\n");
        // Each Picture prints through its own toString, with any line breaks re-indented by
        // toIndentedString so they stay inside this block.
        sb.append("    pictures: ").append(toIndentedString(pictures)).append("\n");
        sb.append("    typeOfBicycleUsed: ").append(toIndentedString(typeOfBicycleUsed)).append("\n");
        sb.append("    purposeOfTrip: ").append(toIndentedString(purposeOfTrip)).append("\n");
        sb.append("    device: ").append(toIndentedString(device)).append("\n");
        sb.append("    deviceOrigin: ").append(toIndentedString(deviceOrigin)).append("\n");
        sb.append("    preview: ").append(toIndentedString(preview)).append("\n");
        sb.append("    osmRelationsId: ").append(toIndentedString(osmRelationsId)).append("\n");
        sb.append("    premiumWay: ").append(toIndentedString(premiumWay)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
