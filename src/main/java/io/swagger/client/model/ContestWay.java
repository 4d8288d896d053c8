/*
 * Describes one way recorded for a contest member. It holds ids linking the way to the member, to
 * itself and to an optional top level, plus distance and driven-time figures, a creation time, and
 * flags for selection, ban and validity with any validation error codes. Bicycle type and trip
 * purpose travel as numeric codes. Gson binds each field through its @SerializedName key, and code
 * may instead fill it with setters or with fluent methods that return this. equals, hashCode and
 * toString each walk all fifteen fields in declaration order, so a new field must be added to all
 * three.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestWay implements Serializable {
  /**
   * Java serialization checks this value on read, and a stream written with a different value
   * fails to deserialize.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("km")
  private Float km = null;

  /**
   * Not marked required here, unlike the matching field in ContestTrip, so it may be null in
   * received data.
   */
  @SerializedName("kmInsideBoundary")
  private Float kmInsideBoundary = null;

  /**
   * Minutes as a Float, so fractions of a minute are kept; 90 seconds is stored as 1.5.
   */
  @SerializedName("drivenTime")
  private Float drivenTime = null;

  /**
   * Seconds in an Integer, so values above 2147483647 cannot be held.
   */
  @SerializedName("crdate")
  private Integer crdate = null;

  @SerializedName("memberId")
  private Integer memberId = null;

  @SerializedName("wayId")
  private Integer wayId = null;

  @SerializedName("topLevelId")
  private Integer topLevelId = null;

  /**
   * A boxed Boolean, like banned and valid, so besides true and false it is null when JSON omits
   * the key and nothing sets it.
   */
  @SerializedName("selected")
  private Boolean selected = null;

  @SerializedName("banned")
  private Boolean banned = null;

  @SerializedName("valid")
  private Boolean valid = null;

  /**
   * Holds the codes as one String exactly as received. Nothing in this class splits or checks
   * them, so a caller parsing the list must handle null as well.
   */
  @SerializedName("validationErrorCodes")
  private String validationErrorCodes = null;
  
  /**
   * Kept as a raw Integer. Nothing in this class limits it to the codes listed on its getter, so
   * any int value, or null, can be stored.
   */
  @SerializedName("typeOfBicycleUsed")
  private Integer typeOfBicycleUsed = null;

  /**
   * Also a raw Integer with no range check, so the listed codes are not enforced on set or on
   * read.
   */
  @SerializedName("purposeOfTrip")
  private Integer purposeOfTrip = null;


  /**
   * Indents every line after the first by four spaces so nested output sits under its field label.
   * For example "a\nb" becomes "a\n    b", and null prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent methods assign and return this instance, so new
   * ContestWay().uid(7).selected(true).banned(false) builds a way in one expression.
   */
  public ContestWay banned(Boolean banned) {
    this.banned = banned;
    return this;
  }

  public ContestWay crdate(Integer crdate) {
    this.crdate = crdate;
    return this;
  }

  public ContestWay drivenTime(Float drivenTime) {
    this.drivenTime = drivenTime;
    return this;
  }

  /**
   * The time of way creation on the server in seconds since 1.1.1970
   * 
   * @return crdate
   **/
  @ApiModelProperty(required = true, value = "The time of way creation on the server in seconds since 1.1.1970")
  public Integer getCrdate() {
    return crdate;
  }

  /**
   * The driven time in minutes.
   * 
   * @return drivenTime
   **/
  @ApiModelProperty(value = "The driven time in minutes.")
  public Float getDrivenTime() {
    return drivenTime;
  }

  /**
   * The kilometers
   * 
   * @return km
   **/
  @ApiModelProperty(value = "The kilometers")
  public Float getKm() {
    return km;
  }

  /**
   * The kilometers within the boundary
   * 
   * @return kmInsideBoundary
   **/
  @ApiModelProperty(value = "The kilometers within the boundary")
  public Float getKmInsideBoundary() {
    return kmInsideBoundary;
  }

  /**
   * Unique id of contest member
   * 
   * @return memberId
   **/
  @ApiModelProperty(required = true, value = "Unique id of contest member")
  public Integer getMemberId() {
    return memberId;
  }
  
  /**
   * Purpose of this trip. 0 = home-to-work, 1 = home-to-school, 2 = leisure, 3 = other, 4 = n/a
   * 
   * @return purposeOfTrip
   **/
  @ApiModelProperty(value = "Purpose of this trip. 0 = home-to-work, 1 = home-to-school, 2 = leisure, 3 = other, 4 = n/a")
  public Integer getPurposeOfTrip() {
    return purposeOfTrip;
  }

  /**
   * The title
   * 
   * @return title
   **/
  @ApiModelProperty(required = true, value = "The title")
  public String getTitle() {
    return title;
  }

  /**
   * Unique id of top level
   * 
   * @return topLevelId
   **/
  @ApiModelProperty(value = "Unique id of top level")
  public Integer getTopLevelId() {
    return topLevelId;
  }

  /**
   * Type of bicycle used for this trip. 0 = owned bike, 1 = owned e-bike, 2 = shared bike, 3 = shared e-bike, 4 = n/a
   * 
   * @return typeOfBicycleUsed
   **/
  @ApiModelProperty(value = "Type of bicycle used for this trip. 0 = owned bike, 1 = owned e-bike, 2 = shared bike, 3 = shared e-bike, 4 = n/a")
  public Integer getTypeOfBicycleUsed() {
    return typeOfBicycleUsed;
  }

  /**
   * Unique id in Typo3 database table
   * 
   * @return uid
   **/
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    return uid;
  }

  /**
   * empty or an comma-separated string with error codes responding to the reasons why this way is invalid
   * 
   * @return validationErrorCodes
   **/
  @ApiModelProperty(value = "empty or an comma-separated string with error codes responding to the reasons why this way is invalid")
  public String getValidationErrorCodes() {
    return validationErrorCodes;
  }

  /**
   * Unique id of way
   * 
   * @return wayId
   **/
  @ApiModelProperty(required = true, value = "Unique id of way")
  public Integer getWayId() {
    return wayId;
  }

  /**
   * If true, the way was banned by the admin
   * 
   * @return banned
   **/
  @ApiModelProperty(required = true, value = "If true, the way was banned by the admin")
  public Boolean isBanned() {
    // Returns the boxed value, which may be null. Unboxing it directly in a condition then throws
    // NullPointerException.
    return banned;
  }

  /**
   * If true, the way was selected by the owner
   * 
   * @return selected
   **/
  @ApiModelProperty(required = true, value = "If true, the way was selected by the owner")
  public Boolean isSelected() {
    return selected;
  }

  /**
   * If true, the way corresponds to the filter criteria
   * 
   * @return valid
   **/
  @ApiModelProperty(value = "If true, the way corresponds to the filter criteria")
  public Boolean isValid() {
    // Unlike isBanned and isSelected, this flag is not marked required, so null is a normal result
    // alongside true and false.
    return valid;
  }

  public ContestWay km(Float km) {
    this.km = km;
    return this;
  }

  public ContestWay kmInsideBoundary(Float kmInsideBoundary) {
    this.kmInsideBoundary = kmInsideBoundary;
    return this;
  }

  public ContestWay memberId(Integer memberId) {
    this.memberId = memberId;
    return this;
  }
  
  public ContestWay purposeOfTrip(Integer purposeOfTrip) {
    this.purposeOfTrip = purposeOfTrip;
    return this;
  }

  public ContestWay selected(Boolean selected) {
    this.selected = selected;
    return this;
  }

  public void setBanned(Boolean banned) {
    this.banned = banned;
  }

  public void setCrdate(Integer crdate) {
    this.crdate = crdate;
  }

  public void setDrivenTime(Float drivenTime) {
    this.drivenTime = drivenTime;
  }

  public void setKm(Float km) {
    this.km = km;
  }

  public void setKmInsideBoundary(Float kmInsideBoundary) {
    this.kmInsideBoundary = kmInsideBoundary;
  }

  public void setMemberId(Integer memberId) {
    this.memberId = memberId;
  }
  
  /**
   * Stores the value without any check, as every setter in this class does.
   */
  public void setPurposeOfTrip(Integer purposeOfTrip) {
    this.purposeOfTrip = purposeOfTrip;
  }

  public void setSelected(Boolean selected) {
    this.selected = selected;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTopLevelId(Integer topLevelId) {
    this.topLevelId = topLevelId;
  }

  public void setTypeOfBicycleUsed(Integer typeOfBicycleUsed) {
    this.typeOfBicycleUsed = typeOfBicycleUsed;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public void setValid(Boolean valid) {
    this.valid = valid;
  }

  public void setValidationErrorCodes(String validationErrorCodes) {
    this.validationErrorCodes = validationErrorCodes;
  }

  public void setWayId(Integer wayId) {
    this.wayId = wayId;
  }

  public ContestWay title(String title) {
    this.title = title;
    return this;
  }

  @Override
  public String toString() {
    // Prints each field on its own line behind a four-space indent and its label, in declaration
    // order, and closes with a brace. Nested values pass through toIndentedString so their own
    // lines stay indented.
    return "class ContestWay {\n" + "    uid: " + toIndentedString(uid) + "\n" + "    title: " + toIndentedString(title) + "\n" + "    km: "
        + toIndentedString(km) + "\n" + "    kmInsideBoundary: " + toIndentedString(kmInsideBoundary) + "\n" + "    drivenTime: "
        + toIndentedString(drivenTime) + "\n" + "    crdate: " + toIndentedString(crdate) + "\n" + "    memberId: " + toIndentedString(memberId)
        + "\n" + "    wayId: " + toIndentedString(wayId) + "\n" + "    topLevelId: " + toIndentedString(topLevelId) + "\n" + "    selected: "
        + toIndentedString(selected) + "\n" + "    banned: " + toIndentedString(banned) + "\n" + "    valid: " + toIndentedString(valid) + "\n"
        + "    validationErrorCodes: " + toIndentedString(validationErrorCodes) + "\n" + "    typeOfBicycleUsed: " + toIndentedString(typeOfBicycleUsed) + "\n" + "    purposeOfTrip: " + toIndentedString(purposeOfTrip) + "\n" + "}";
  }

  public ContestWay topLevelId(Integer topLevelId) {
    this.topLevelId = topLevelId;
    return this;
  }
  
  public ContestWay typeOfBicycleUsed(Integer typeOfBicycleUsed) {
    this.typeOfBicycleUsed = typeOfBicycleUsed;
    return this;
  }

  public ContestWay uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  public ContestWay valid(Boolean valid) {
    this.valid = valid;
    return this;
  }

  public ContestWay validationErrorCodes(String validationErrorCodes) {
    this.validationErrorCodes = validationErrorCodes;
    return this;
  }

  public ContestWay wayId(Integer wayId) {
    this.wayId = wayId;
    return this;
  }


  /**
   * Equal only to an object of exactly this class whose fifteen fields all match through
   * NullSafeObjects.equal. The chain stops at the first mismatch, so cheap id fields are compared
   * first.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestWay contestWay = (ContestWay) o;
    return NullSafeObjects.equal(uid, contestWay.uid)
        && NullSafeObjects.equal(title, contestWay.title)
        && NullSafeObjects.equal(km, contestWay.km)
        && NullSafeObjects.equal(kmInsideBoundary, contestWay.kmInsideBoundary)
        && NullSafeObjects.equal(drivenTime, contestWay.drivenTime)
        && NullSafeObjects.equal(crdate, contestWay.crdate)
        && NullSafeObjects.equal(memberId, contestWay.memberId)
        && NullSafeObjects.equal(wayId, contestWay.wayId)
        && NullSafeObjects.equal(topLevelId, contestWay.topLevelId)
        && NullSafeObjects.equal(selected, contestWay.selected)
        && NullSafeObjects.equal(banned, contestWay.banned)
        && NullSafeObjects.equal(valid, contestWay.valid)
        && NullSafeObjects.equal(validationErrorCodes, contestWay.validationErrorCodes)
        && NullSafeObjects.equal(typeOfBicycleUsed, contestWay.typeOfBicycleUsed)
        && NullSafeObjects.equal(purposeOfTrip, contestWay.purposeOfTrip);
  }

  @Override
  public int hashCode() {
    // Hashes the same fifteen fields, in the same order, that equals compares. A field added to
    // equals but not here, or the reverse, breaks hash-based lookups of equal ways.
    return NullSafeObjects.hash(uid, title, km, kmInsideBoundary, drivenTime, crdate, memberId, wayId, topLevelId, selected, banned, valid, validationErrorCodes, typeOfBicycleUsed, purposeOfTrip);
  }
}
