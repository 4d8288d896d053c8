/*
 * Holds one picture record: its id and title, strings for the image, thumbnail and map marker, a
 * map position as two Float coordinates, integer deleted and source markers, and the extern and
 * description texts. Each field is filled by Gson from the JSON key in its @SerializedName
 * annotation, or set through a chained method that returns this or through a void setter, and is
 * read back unchanged by its getter. equals, hashCode and toString all cover the same eleven
 * fields in the same order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Picture
 */
public class Picture implements Serializable {
  /**
   * Fixed Java serialization version; a mismatch makes previously serialized pictures fail to
   * deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Every field starts as null, so any key missing from the JSON leaves that getter returning
   * null.
   */
  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("image")
  private String image = null;

  /**
   * Float keeps a 24-bit significand, so near a longitude of 13 degrees neighbouring values are
   * 2^-20, about 0.00000095 degrees, apart, and near 180 degrees 2^-16, about 0.000015 degrees;
   * finer decimals in the JSON are rounded away.
   */
  @SerializedName("mapLongitude")
  private Float mapLongitude = null;

  /**
   * Latitude and longitude are separate fields that may be null independently, so check both
   * before placing the picture on a map.
   */
  @SerializedName("mapLatitude")
  private Float mapLatitude = null;

  @SerializedName("marker")
  private String marker = null;

  /**
   * deleted is an Integer rather than a Boolean, so test it with a null check and a comparison
   * against 1; unboxing a missing value throws NullPointerException.
   */
  @SerializedName("deleted")
  private Integer deleted = null;

  @SerializedName("source")
  private Integer source = null;

  /**
   * extern is held as a String, not a Boolean, so whatever flag value the JSON carries arrives as
   * text and must be compared as a string.
   */
  @SerializedName("extern")
  private String extern = null;

  @SerializedName("thumbnail")
  private String thumbnail = null;

  @SerializedName("description")
  private String description = null;


   /**
   * The id of the picture
   **/
  public Picture uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  /**
   * required = true on uid and title is annotation metadata only; a JSON object without them still
   * deserializes, leaving these fields null.
   */
  @ApiModelProperty(required = true, value = "The id of the picture")
  public Integer getUid() {
    return uid;
  }
  public void setUid(Integer uid) {
    this.uid = uid;
  }


   /**
   * A title of this picture
   **/
  public Picture title(String title) {
    this.title = title;
    return this;
  }

  @ApiModelProperty(required = true, value = "A title of this picture")
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }


   /**
   * The file name of the image
   **/
  public Picture image(String image) {
    this.image = image;
    return this;
  }

  @ApiModelProperty(value = "The file name of the image")
  public String getImage() {
    return image;
  }
  public void setImage(String image) {
    this.image = image;
  }


   /**
   * Longitude of the position
   **/
  public Picture mapLongitude(Float mapLongitude) {
    this.mapLongitude = mapLongitude;
    return this;
  }

  @ApiModelProperty(value = "Longitude of the position")
  public Float getMapLongitude() {
    return mapLongitude;
  }
  public void setMapLongitude(Float mapLongitude) {
    this.mapLongitude = mapLongitude;
  }


   /**
   * Latitude of the position
   **/
  public Picture mapLatitude(Float mapLatitude) {
    this.mapLatitude = mapLatitude;
    return this;
  }

  @ApiModelProperty(value = "Latitude of the position")
  public Float getMapLatitude() {
    return mapLatitude;
  }
  public void setMapLatitude(Float mapLatitude) {
    this.mapLatitude = mapLatitude;
  }


   /**
   * The file name of the picture marker
   **/
  public Picture marker(String marker) {
    this.marker = marker;
    return this;
  }

  @ApiModelProperty(value = "The file name of the picture marker")
  public String getMarker() {
    return marker;
  }
  public void setMarker(String marker) {
    this.marker = marker;
  }


   /**
   * If Picture deleted 1 otherwise 0
   **/
  public Picture deleted(Integer deleted) {
    this.deleted = deleted;
    return this;
  }

  @ApiModelProperty(value = "If Picture deleted 1 otherwise 0")
  public Integer getDeleted() {
    return deleted;
  }
  public void setDeleted(Integer deleted) {
    this.deleted = deleted;
  }


   /**
   * The source of the image
   **/
  public Picture source(Integer source) {
    this.source = source;
    return this;
  }

  @ApiModelProperty(value = "The source of the image")
  public Integer getSource() {
    return source;
  }
  public void setSource(Integer source) {
    this.source = source;
  }


   /**
   * Determines if picture is from extern source
   **/
  public Picture extern(String extern) {
    this.extern = extern;
    return this;
  }

  @ApiModelProperty(value = "Determines if picture is from extern source")
  public String getExtern() {
    return extern;
  }
  public void setExtern(String extern) {
    this.extern = extern;
  }


   /**
   * A thumbnail of the picture
   **/
  public Picture thumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
    return this;
  }

  @ApiModelProperty(value = "A thumbnail of the picture")
  public String getThumbnail() {
    return thumbnail;
  }
  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }


   /**
   * A description text for the picture
   **/
  public Picture description(String description) {
    this.description = description;
    return this;
  }

  @ApiModelProperty(value = "A description text for the picture")
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut that avoids comparing the eleven fields when an object is compared with
    // itself.
    if (this == o) {
      return true;
    }
    // Exact class match, so an instance of a subclass never equals a Picture and equals stays
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Picture picture = (Picture) o;
    // Each field pair goes through NullSafeObjects.equal and the results are joined with &&, so
    // comparison stops at the first field that differs.
    return NullSafeObjects.equal(this.uid, picture.uid) &&
        NullSafeObjects.equal(this.title, picture.title) &&
        NullSafeObjects.equal(this.image, picture.image) &&
        NullSafeObjects.equal(this.mapLongitude, picture.mapLongitude) &&
        NullSafeObjects.equal(this.mapLatitude, picture.mapLatitude) &&
        NullSafeObjects.equal(this.marker, picture.marker) &&
        NullSafeObjects.equal(this.deleted, picture.deleted) &&
        NullSafeObjects.equal(this.source, picture.source) &&
        NullSafeObjects.equal(this.extern, picture.extern) &&
        NullSafeObjects.equal(this.thumbnail, picture.thumbnail) &&
        NullSafeObjects.equal(this.description, picture.description);
  }

  @Override
  public int hashCode() {
    // Hashes the same eleven fields that equals compares, so pictures that are equal hash alike as
    // long as the two lists stay in step.
    return NullSafeObjects.hash(uid, title, image, mapLongitude, mapLatitude, marker, deleted, source, extern, thumbnail, description);
  }

  @Override
  public String toString() {
    // One "name: value" line per field, with each value passed through toIndentedString so nulls
    // print as null and multi-line texts stay indented.
    return "class Picture {\n" +
        "    uid: " + toIndentedString(uid) + "\n" +
        "    title: " + toIndentedString(title) + "\n" +
        "    image: " + toIndentedString(image) + "\n" +
        "    mapLongitude: " + toIndentedString(mapLongitude) + "\n" +
        "    mapLatitude: " + toIndentedString(mapLatitude) + "\n" +
        "    marker: " + toIndentedString(marker) + "\n" +
        "    deleted: " + toIndentedString(deleted) + "\n" +
        "    source: " + toIndentedString(source) + "\n" +
        "    extern: " + toIndentedString(extern) + "\n" +
        "    thumbnail: " + toIndentedString(thumbnail) + "\n" +
        "    description: " + toIndentedString(description) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Guard needed because calling toString on a null field, such as an absent description, would
    // throw.
    if (o == null) {
      return "null";
    }
    // A description of "a\nb" prints as "a\n    b", so its second line starts at the same indent
    // as the field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
