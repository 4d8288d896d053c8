/*
 * Describes one trip counted toward a contest: its id, start time, title, kilometers in total and
 * inside the boundary, owning contest id and banned flag. Gson binds each field by its
 * @SerializedName key, and every field stays null until JSON, a setter or a fluent method supplies
 * it. equals, hashCode and toString all cover the same seven fields in declaration order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestTrip implements Serializable {
  /**
   * Java serialization checks this value on read, and a stream written with a different value
   * fails to deserialize.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private Integer uid = null;

  /**
   * Stored as seconds in an Integer, which cannot hold values above 2147483647.
   */
  @SerializedName("departureTime")
  private Integer departureTime = null;

  @SerializedName("title")
  private String title = null;

  /**
   * Float keeps about seven significant digits, so a value with more precision in the JSON is
   * rounded when read into this field.
   */
  @SerializedName("km")
  private Float km = null;

  @SerializedName("kmInsideBoundary")
  private Float kmInsideBoundary = null;

  @SerializedName("contestId")
  private Integer contestId = null;

  @SerializedName("banned")
  private Boolean banned = null;

  /**
   * Indents every line after the first by four spaces so nested output lines up under its label.
   * For example "a\nb" becomes "a\n    b", and null prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Each fluent method like this one assigns its field and returns the same instance, so calls
   * chain, as in new ContestTrip().uid(1).km(2.5f).banned(false).
   */
  public ContestTrip banned(Boolean banned) {
    this.banned = banned;
    return this;
  }

  public ContestTrip contestId(Integer contestId) {
    this.contestId = contestId;
    return this;
  }

  public ContestTrip departureTime(Integer departureTime) {
    this.departureTime = departureTime;
    return this;
  }

  /**
   * Unique id of the contest
   * 
   * @return contestId
   **/
  @ApiModelProperty(required = true, value = "Unique id of the contest")
  public Integer getContestId() {
    return contestId;
  }

  /**
   * The time of trip start in seconds since 1.1.1970
   * 
   * @return departureTime
   **/
  @ApiModelProperty(required = true, value = "The time of trip start in seconds since 1.1.1970")
  public Integer getDepartureTime() {
    return departureTime;
  }

  /**
   * The kilometers
   * 
   * @return km
   **/
  @ApiModelProperty(required = true, value = "The kilometers")
  public Float getKm() {
    return km;
  }

  /**
   * The kilometers within the boundary
   * 
   * @return kmInsideBoundary
   **/
  @ApiModelProperty(required = true, value = "The kilometers within the boundary")
  public Float getKmInsideBoundary() {
    return kmInsideBoundary;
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
   * Unique id in Typo3 database table
   * 
   * @return uid
   **/
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    return uid;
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

  public ContestTrip km(Float km) {
    this.km = km;
    return this;
  }

  public ContestTrip kmInsideBoundary(Float kmInsideBoundary) {
    this.kmInsideBoundary = kmInsideBoundary;
    return this;
  }

  public void setBanned(Boolean banned) {
    this.banned = banned;
  }

  public void setContestId(Integer contestId) {
    this.contestId = contestId;
  }

  public void setDepartureTime(Integer departureTime) {
    this.departureTime = departureTime;
  }

  public void setKm(Float km) {
    this.km = km;
  }

  public void setKmInsideBoundary(Float kmInsideBoundary) {
    this.kmInsideBoundary = kmInsideBoundary;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public ContestTrip title(String title) {
    this.title = title;
    return this;
  }

  @Override
  public String toString() {
    return "class ContestTrip {\n" + "    uid: " + toIndentedString(uid) + "\n" + "    departureTime: " + toIndentedString(departureTime) + "\n"
        + "    title: " + toIndentedString(title) + "\n" + "    km: " + toIndentedString(km) + "\n" + "    kmInsideBoundary: "
        + toIndentedString(kmInsideBoundary) + "\n" + "    contestId: " + toIndentedString(contestId) + "\n" + "    banned: "
        + toIndentedString(banned) + "\n" + "}";
  }

  public ContestTrip uid(Integer uid) {
    this.uid = uid;
    return this;
  }


  /**
   * Equal only to an object of exactly this class whose seven fields all match through
   * NullSafeObjects.equal. The chain stops at the first mismatch.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestTrip contestTrip = (ContestTrip) o;
    return NullSafeObjects.equal(uid, contestTrip.uid)
        && NullSafeObjects.equal(departureTime, contestTrip.departureTime)
        && NullSafeObjects.equal(title, contestTrip.title)
        && NullSafeObjects.equal(km, contestTrip.km)
        && NullSafeObjects.equal(kmInsideBoundary, contestTrip.kmInsideBoundary)
        && NullSafeObjects.equal(contestId, contestTrip.contestId)
        && NullSafeObjects.equal(banned, contestTrip.banned);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so a new field must be added to both.
    return NullSafeObjects.hash(uid, departureTime, title, km, kmInsideBoundary, contestId, banned);
  }
}
