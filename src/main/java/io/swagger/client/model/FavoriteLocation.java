/*
 * Represents a saved location as a Gson-mapped, Serializable bean with seven fields: uuid,
 * favoriteName, name, address, longitude, latitude and sorting. Every field has a void setter and
 * a same-named fluent method that returns this, so a caller can build an instance in one chained
 * expression. equals, hashCode and toString read the same seven fields in the same order, so a new
 * field must be added to all three to keep equal instances hashing alike.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class FavoriteLocation implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("uuid")
  private String uuid = null;

  @SerializedName("favoriteName")
  private String favoriteName = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("address")
  private String address = null;

  @SerializedName("longitude")
  private Float longitude = null;

  @SerializedName("latitude")
  private Float latitude = null;

  /**
   * The sorting value is stored without validation and takes part in equality, so two locations
   * that differ only in sorting are not equal.
   */
  @SerializedName("sorting")
  private Integer sorting = null;

  /**
   * Replaces each newline with a newline plus four spaces; for example, a value printing as "x\ny"
   * appears as "x\n    y" under its label, and null prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public FavoriteLocation address(String address) {
    this.address = address;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Rejects null and any object whose runtime class differs, including subclasses of this class.
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    FavoriteLocation favoriteLocation = (FavoriteLocation) o;
    // The chain of negated comparisons stops at the first differing field and returns false; the
    // ternary gives true only when all seven fields match.
    return !NullSafeObjects.areEqual(this.uuid, favoriteLocation.uuid)
        || !NullSafeObjects.areEqual(this.favoriteName, favoriteLocation.favoriteName)
        || !NullSafeObjects.areEqual(this.name, favoriteLocation.name)
        || !NullSafeObjects.areEqual(this.address, favoriteLocation.address)
        || !NullSafeObjects.areEqual(this.longitude, favoriteLocation.longitude)
        || !NullSafeObjects.areEqual(this.latitude, favoriteLocation.latitude)
        || !NullSafeObjects.areEqual(this.sorting, favoriteLocation.sorting)
            ? false
            : true;
  }

  public FavoriteLocation favoriteName(String favoriteName) {
    this.favoriteName = favoriteName;
    return this;
  }

  @ApiModelProperty(required = true, value = "The postal address of the location.")
  public String getAddress() {
    return this.address;
  }

  @ApiModelProperty(required = true, value = "The label of the favorite.")
  public String getFavoriteName() {
    return this.favoriteName;
  }

  @ApiModelProperty(required = true, value = "")
  public Float getLatitude() {
    return this.latitude;
  }

  @ApiModelProperty(required = true, value = "")
  public Float getLongitude() {
    return this.longitude;
  }

  @ApiModelProperty(required = true, value = "The name of the location.")
  public String getName() {
    return this.name;
  }

  @ApiModelProperty(required = true, value = "Database sorting index within lists.")
  public Integer getSorting() {
    return this.sorting;
  }

  @ApiModelProperty(required = true, value = "The UUID")
  public String getUuid() {
    return this.uuid;
  }

  @Override
  public int hashCode() {
    // Combines the same seven fields that equals compares, keeping the hash consistent with
    // equality.
    return NullSafeObjects.hash(this.uuid, this.favoriteName, this.name, this.address, this.longitude, this.latitude,
        this.sorting);
  }

  public FavoriteLocation latitude(Float latitude) {
    this.latitude = latitude;
    return this;
  }

  public FavoriteLocation longitude(Float longitude) {
    this.longitude = longitude;
    return this;
  }

  public FavoriteLocation name(String name) {
    this.name = name;
    return this;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setFavoriteName(String favoriteName) {
    this.favoriteName = favoriteName;
  }

  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Float longitude) {
    this.longitude = longitude;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSorting(Integer sorting) {
    this.sorting = sorting;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public FavoriteLocation sorting(Integer sorting) {
    this.sorting = sorting;
    return this;
  }

  @Override
  public String toString() {
    return "class FavoriteLocation {\n" +
        "    uuid: " + toIndentedString(this.uuid) + "\n" +
        "    favoriteName: " + toIndentedString(this.favoriteName) + "\n" +
        "    name: " + toIndentedString(this.name) + "\n" +
        "    address: " + toIndentedString(this.address) + "\n" +
        "    longitude: " + toIndentedString(this.longitude) + "\n" +
        "    latitude: " + toIndentedString(this.latitude) + "\n" +
        "    sorting: " + toIndentedString(this.sorting) + "\n" +
        "}";
  }

  public FavoriteLocation uuid(String uuid) {
    this.uuid = uuid;
    return this;
  }
}
