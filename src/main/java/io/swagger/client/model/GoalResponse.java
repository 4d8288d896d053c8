/*
 * Holds one goal as read from or written to JSON: Gson fills each field through its
 * @SerializedName key, and callers read the values through the getters. Every field starts as
 * null, so a key missing from the JSON leaves its field null, and readers must check before
 * unboxing the Integer and Float values. Setters and the same-named fluent methods both assign a
 * field, and the fluent ones return this so calls can be chained. equals, hashCode and toString
 * all use the same ten fields in the same order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Java serialization works for instances because every field is an Integer, Float or String, and
 * each of those types is itself serializable.
 */
public class GoalResponse implements Serializable {
  /**
   * Fixed at 1, so a stream written before a field was added can still be read back; the added
   * field then comes back as null.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("detailName")
  private String detailName = null;

  @SerializedName("typeOfGoal")
  private String typeOfGoal = null;

  /**
   * Float keeps about seven significant digits, so a coordinate such as 13.404954 may come back
   * rounded in its last place.
   */
  @SerializedName("longitude")
  private Float longitude = null;

  @SerializedName("latitude")
  private Float latitude = null;

  @SerializedName("quantitativeGoal")
  private Float quantitativeGoal = null;

  @SerializedName("progress")
  private Float progress = null;

  @SerializedName("currencyCode")
  private String currencyCode = null;

  @SerializedName("currencySymbol")
  private String currencySymbol = null;

  /**
   * The unique local id
   * @return uid
  **/
  @ApiModelProperty(value = "The unique local id")
  public Integer getUid() {
    return uid;
  }

  /**
   * Plain setter with no validation: null or any other value is stored exactly as given.
   */
  public void setUid(Integer uid) {
    this.uid = uid;
  }

  /**
   * Fluent form of setUid: it assigns the value and returns this, so a goal can be built as new
   * GoalResponse().uid(1).name("x").
   */
  public GoalResponse uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  /**
   * The name of a goal
   * @return name
  **/
  @ApiModelProperty(value = "The name of a goal")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public GoalResponse name(String name) {
    this.name = name;
    return this;
  }

  /**
   * The detailName of a goal
   * @return detailName
  **/
  @ApiModelProperty(value = "The detailName of a goal")
  public String getDetailName() {
    return detailName;
  }

  public void setDetailName(String detailName) {
    this.detailName = detailName;
  }

  public GoalResponse detailName(String detailName) {
    this.detailName = detailName;
    return this;
  }

  /**
   * The type of a goal (e.g. poi-category or distance-goal)
   * @return typeOfGoal
  **/
  @ApiModelProperty(required = true, value = "The type of a goal (e.g. poi-category or distance-goal)")
  public String getTypeOfGoal() {
    // Although the API model marks this field as required, nothing here enforces that; the field
    // stays null until it is set or filled from JSON.
    return typeOfGoal;
  }

  public void setTypeOfGoal(String typeOfGoal) {
    this.typeOfGoal = typeOfGoal;
  }

  public GoalResponse typeOfGoal(String typeOfGoal) {
    this.typeOfGoal = typeOfGoal;
    return this;
  }

  /**
   * Longitude of a location-goal
   * @return longitude
  **/
  @ApiModelProperty(value = "Longitude of a location-goal")
  public Float getLongitude() {
    return longitude;
  }

  public void setLongitude(Float longitude) {
    this.longitude = longitude;
  }

  public GoalResponse longitude(Float longitude) {
    this.longitude = longitude;
    return this;
  }

  /**
   * Latitude of a location-goal
   * @return latitude
  **/
  @ApiModelProperty(value = "Latitude of a location-goal")
  public Float getLatitude() {
    return latitude;
  }

  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

  public GoalResponse latitude(Float latitude) {
    this.latitude = latitude;
    return this;
  }

  /**
   * Quantitative goal (e.g. distance)
   * @return quantitativeGoal
  **/
  @ApiModelProperty(value = "Quantitative goal (e.g. distance)")
  public Float getQuantitativeGoal() {
    return quantitativeGoal;
  }

  public void setQuantitativeGoal(Float quantitativeGoal) {
    this.quantitativeGoal = quantitativeGoal;
  }

  public GoalResponse quantitativeGoal(Float quantitativeGoal) {
    this.quantitativeGoal = quantitativeGoal;
    return this;
  }

  /**
   * Progress (e.g. progressed km for distance-goal, boolean (0: unfinished or 1: finished) for location-goal)
   * @return progress
  **/
  @ApiModelProperty(value = "Progress (e.g. progressed km for distance-goal, boolean (0: unfinished or 1: finished) for location-goal)")
  public Float getProgress() {
    return progress;
  }

  public void setProgress(Float progress) {
    this.progress = progress;
  }

  public GoalResponse progress(Float progress) {
    this.progress = progress;
    return this;
  }

  /**
   * currency code (ISO), e.g. EUR
   * @return currencyCode
  **/
  @ApiModelProperty(value = "currency code (ISO), e.g. EUR")
  public String getCurrencyCode() {
    return currencyCode;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public GoalResponse currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  /**
   * currency symbol, e.g. €
   * @return currencySymbol
  **/
  @ApiModelProperty(value = "currency symbol, e.g. €")
  public String getCurrencySymbol() {
    return currencySymbol;
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  public GoalResponse currencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The same-instance check returns at once and skips comparing all ten fields.
    if (this == o) {
      return true;
    }
    // Using getClass instead of instanceof means a subclass instance never equals a GoalResponse,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoalResponse goalResponse = (GoalResponse) o;
    // Two goals are equal only if all ten fields match. Any field added to the class must be added
    // here and in hashCode together, or equal objects could get different hash codes.
    return NullSafeObjects.equals(this.uid, goalResponse.uid) &&
        NullSafeObjects.equals(this.name, goalResponse.name) &&
        NullSafeObjects.equals(this.detailName, goalResponse.detailName) &&
        NullSafeObjects.equals(this.typeOfGoal, goalResponse.typeOfGoal) &&
        NullSafeObjects.equals(this.longitude, goalResponse.longitude) &&
        NullSafeObjects.equals(this.latitude, goalResponse.latitude) &&
        NullSafeObjects.equals(this.quantitativeGoal, goalResponse.quantitativeGoal) &&
        NullSafeObjects.equals(this.progress, goalResponse.progress) &&
        NullSafeObjects.equals(this.currencyCode, goalResponse.currencyCode) &&
        NullSafeObjects.equals(this.currencySymbol, goalResponse.currencySymbol);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal goals produce equal hash codes.
    return NullSafeObjects.hash(uid, name, detailName, typeOfGoal, longitude, latitude, quantitativeGoal, progress, currencyCode, currencySymbol);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Builds a dump for logs, with the class name on the first line, one field per line indented
    // four spaces, and a closing brace.
    sb.append("class GoalResponse {\n");
    
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    detailName: ").append(toIndentedString(detailName)).append("\n");
    sb.append("    typeOfGoal: ").append(toIndentedString(typeOfGoal)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    quantitativeGoal: ").append(toIndentedString(quantitativeGoal)).append("\n");
    sb.append("    progress: ").append(toIndentedString(progress)).append("\n");
    sb.append("    currencyCode: ").append(toIndentedString(currencyCode)).append("\n");
    sb.append("    currencySymbol: ").append(toIndentedString(currencySymbol)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Each newline inside a value is followed by four spaces, so a value printing as a, newline, b
    // becomes a, newline, four spaces, b. Its later lines then line up under the field label; the
    // first line needs no indent because it follows the label.
    return o.toString().replace("\n", "\n    ");
  }

}
