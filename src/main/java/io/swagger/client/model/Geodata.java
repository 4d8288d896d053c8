/*
 * Holds a way's geometry data as a Gson-mapped, Serializable bean: three string lists (geom,
 * timeOfGeom and speedAndTime) plus km, pointCount, crdate and name. The lists start null and are
 * created on first use by the add*Item methods, while the list setters and fluent methods replace
 * them by reference. equals, hashCode and toString each read all seven fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Geodata implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("geom")
  private List<String> geom = null;

  @SerializedName("km")
  private Double km = null;

  @SerializedName("pointCount")
  private Long pointCount = null;

  @SerializedName("crdate")
  private Long crdate = null;

  @SerializedName("timeOfGeom")
  private List<String> timeOfGeom = null;

  @SerializedName("speedAndTime")
  private List<String> speedAndTime = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Adds four spaces after each newline so nested multi-line text lines up under its field label;
   * null prints as null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates the list on the first call, so a new Geodata whose geom is null holds a one-element
   * list after addGeomItem("p"). Later calls append to that same list, including a list passed in
   * earlier through geom or setGeom.
   */
  public Geodata addGeomItem(String geomItem) {
    if (this.geom == null) {
      this.geom = new ArrayList<String>();
    }
    this.geom.add(geomItem);
    return this;
  }

  /**
   * Uses the same lazy creation as addGeomItem, applied to speedAndTime.
   */
  public Geodata addSpeedAndTimeItem(String speedAndTimeItem) {
    if (this.speedAndTime == null) {
      this.speedAndTime = new ArrayList<String>();
    }
    this.speedAndTime.add(speedAndTimeItem);
    return this;
  }

  /**
   * Uses the same lazy creation as addGeomItem, applied to timeOfGeom; the three lists are filled
   * independently, so nothing keeps their sizes in step.
   */
  public Geodata addTimeOfGeomItem(String timeOfGeomItem) {
    if (this.timeOfGeom == null) {
      this.timeOfGeom = new ArrayList<String>();
    }
    this.timeOfGeom.add(timeOfGeomItem);
    return this;
  }

  public Geodata crdate(Long crdate) {
    this.crdate = crdate;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    Geodata geodata = (Geodata) o;
    // Every one of the seven field pairs must match; one difference, such as km 1.5 against 2.0,
    // makes the ternary return false.
    return !NullSafeObjects.areEqual(this.geom, geodata.geom)
        || !NullSafeObjects.areEqual(this.km, geodata.km)
        || !NullSafeObjects.areEqual(this.pointCount, geodata.pointCount)
        || !NullSafeObjects.areEqual(this.crdate, geodata.crdate)
        || !NullSafeObjects.areEqual(this.timeOfGeom, geodata.timeOfGeom)
        || !NullSafeObjects.areEqual(this.speedAndTime, geodata.speedAndTime)
        || !NullSafeObjects.areEqual(this.name, geodata.name) ? false : true;
  }

  public Geodata geom(List<String> geom) {
    this.geom = geom;
    return this;
  }

  @ApiModelProperty("The creation Date of the Way")
  public Long getCrdate() {
    return this.crdate;
  }

  @ApiModelProperty("")
  public List<String> getGeom() {
    // Returns the internal list or null, not a copy.
    return this.geom;
  }

  @ApiModelProperty("The length of the Way in KM")
  public Double getKm() {
    return this.km;
  }

  @ApiModelProperty("The name of the Way")
  public String getName() {
    return this.name;
  }

  @ApiModelProperty("The Point Count of the Way")
  public Long getPointCount() {
    return this.pointCount;
  }

  @ApiModelProperty("")
  public List<String> getSpeedAndTime() {
    return this.speedAndTime;
  }

  @ApiModelProperty("")
  public List<String> getTimeOfGeom() {
    return this.timeOfGeom;
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so equal instances hash alike.
    return NullSafeObjects.hash(this.geom, this.km, this.pointCount, this.crdate, this.timeOfGeom, this.speedAndTime,
        this.name);
  }

  public Geodata km(Double km) {
    this.km = km;
    return this;
  }

  public Geodata name(String name) {
    this.name = name;
    return this;
  }

  public Geodata pointCount(Long pointCount) {
    this.pointCount = pointCount;
    return this;
  }

  public void setCrdate(Long crdate) {
    this.crdate = crdate;
  }

  public void setGeom(List<String> geom) {
    this.geom = geom;
  }

  public void setKm(Double km) {
    this.km = km;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPointCount(Long pointCount) {
    this.pointCount = pointCount;
  }

  public void setSpeedAndTime(List<String> speedAndTime) {
    this.speedAndTime = speedAndTime;
  }

  public void setTimeOfGeom(List<String> timeOfGeom) {
    this.timeOfGeom = timeOfGeom;
  }

  public Geodata speedAndTime(List<String> speedAndTime) {
    this.speedAndTime = speedAndTime;
    return this;
  }

  public Geodata timeOfGeom(List<String> timeOfGeom) {
    this.timeOfGeom = timeOfGeom;
    return this;
  }

  @Override
  public String toString() {
    return "class Geodata {\n" +
        "    geom: " + toIndentedString(this.geom) + "\n" +
        "    km: " + toIndentedString(this.km) + "\n" +
        "    pointCount: " + toIndentedString(this.pointCount) + "\n" +
        "    crdate: " + toIndentedString(this.crdate) + "\n" +
        "    timeOfGeom: " + toIndentedString(this.timeOfGeom) + "\n" +
        "    speedAndTime: " + toIndentedString(this.speedAndTime) + "\n" +
        "    name: " + toIndentedString(this.name) + "\n" +
        "}";
  }
}
