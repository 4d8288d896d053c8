/*
 * Holds one ranking type's settings as a Gson-mapped bean with ten nullable fields, each bound to
 * its JSON key by @SerializedName. Every field has a chainable setter that stores the value and
 * returns this, a plain getter and a void setter. Nothing here validates input, so fields marked
 * required in @ApiModelProperty can still be null after construction or parsing. equals, hashCode
 * and toString each read the same ten fields, so any field added to the class must be added to all
 * three to keep equal objects hashing alike and printing fully.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestRankingType implements Serializable {
  /**
   * An explicit serialVersionUID keeps Java serialization from computing the id from the class
   * shape, so adding or removing a field does not by itself change the id.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("bgImageUrl")
  private String bgImageUrl = null;

  @SerializedName("fgImageUrl")
  private String fgImageUrl = null;

  @SerializedName("level")
  private String level = null;

  @SerializedName("sort")
  private String sort = null;

  @SerializedName("showTopLevel")
  private Boolean showTopLevel = null;

  @SerializedName("showCategory")
  private Boolean showCategory = null;

  @SerializedName("showTeam")
  private Boolean showTeam = null;

  @SerializedName("description")
  private String description = null;


  /**
   * Stores the value and returns this so calls chain, e.g. new
   * ContestRankingType().uid(1).title("t").level("x"); the void setter below does the same store
   * without returning anything.
   */
  public ContestRankingType bgImageUrl(String bgImageUrl) {
    this.bgImageUrl = bgImageUrl;
    return this;
  }


  @ApiModelProperty(value = "")
  public String getBgImageUrl() {
    return bgImageUrl;
  }
  public void setBgImageUrl(String bgImageUrl) {
    this.bgImageUrl = bgImageUrl;
  }


  public ContestRankingType description(String description) {
    this.description = description;
    return this;
  }


  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }


  public ContestRankingType fgImageUrl(String fgImageUrl) {
    this.fgImageUrl = fgImageUrl;
    return this;
  }


  @ApiModelProperty(value = "")
  public String getFgImageUrl() {
    return fgImageUrl;
  }
  public void setFgImageUrl(String fgImageUrl) {
    this.fgImageUrl = fgImageUrl;
  }


  public ContestRankingType level(String level) {
    this.level = level;
    return this;
  }


  /**
   * required = true is documentation metadata only; level(...) and setLevel accept null exactly
   * like the optional fields.
   */
  @ApiModelProperty(required = true, value = "")
  public String getLevel() {
    return level;
  }
  public void setLevel(String level) {
    this.level = level;
  }


  public ContestRankingType showCategory(Boolean showCategory) {
    this.showCategory = showCategory;
    return this;
  }


  /**
   * Returns the boxed Boolean, which stays null until set or when the parsed JSON lacks the key;
   * assigning it to a primitive boolean then throws NullPointerException, so callers should test
   * for null or use Boolean.TRUE.equals(...).
   */
  @ApiModelProperty(required = true, value = "")
  public Boolean isShowCategory() {
    return showCategory;
  }
  public void setShowCategory(Boolean showCategory) {
    this.showCategory = showCategory;
  }


  public ContestRankingType showTeam(Boolean showTeam) {
    this.showTeam = showTeam;
    return this;
  }


  @ApiModelProperty(required = true, value = "")
  public Boolean isShowTeam() {
    return showTeam;
  }
  public void setShowTeam(Boolean showTeam) {
    this.showTeam = showTeam;
  }


  public ContestRankingType showTopLevel(Boolean showTopLevel) {
    this.showTopLevel = showTopLevel;
    return this;
  }


  @ApiModelProperty(required = true, value = "")
  public Boolean isShowTopLevel() {
    return showTopLevel;
  }
  public void setShowTopLevel(Boolean showTopLevel) {
    this.showTopLevel = showTopLevel;
  }


  public ContestRankingType sort(String sort) {
    this.sort = sort;
    return this;
  }


  @ApiModelProperty(required = true, value = "")
  public String getSort() {
    return sort;
  }
  public void setSort(String sort) {
    this.sort = sort;
  }


  public ContestRankingType title(String title) {
    this.title = title;
    return this;
  }


  @ApiModelProperty(required = true, value = "")
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }


  public ContestRankingType uid(Integer uid) {
    this.uid = uid;
    return this;
  }


  @ApiModelProperty(required = true, value = "")
  public Integer getUid() {
    return uid;
  }
  public void setUid(Integer uid) {
    this.uid = uid;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means a subclass instance never equals a
    // plain ContestRankingType, which keeps equals symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestRankingType contestRankingType = (ContestRankingType) o;
    // Every field takes part, including the image URLs and description, so two objects with the
    // same uid but a different title or sort are not equal.
    return NullSafeObjects.equals(uid, contestRankingType.uid) &&
            NullSafeObjects.equals(title, contestRankingType.title) &&
            NullSafeObjects.equals(bgImageUrl, contestRankingType.bgImageUrl) &&
            NullSafeObjects.equals(fgImageUrl, contestRankingType.fgImageUrl) &&
            NullSafeObjects.equals(level, contestRankingType.level) &&
            NullSafeObjects.equals(sort, contestRankingType.sort) &&
            NullSafeObjects.equals(showTopLevel, contestRankingType.showTopLevel) &&
            NullSafeObjects.equals(showCategory, contestRankingType.showCategory) &&
            NullSafeObjects.equals(showTeam, contestRankingType.showTeam) &&
            NullSafeObjects.equals(description, contestRankingType.description);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so objects that equals treats as the same always
    // get the same hash code.
    return NullSafeObjects.hash(uid, title, bgImageUrl, fgImageUrl, level, sort, showTopLevel, showCategory, showTeam, description);
  }

  @Override
  public String toString()  {
    // Builds a multi-line dump with one "    name: value" line per field, passing each value
    // through toIndentedString so nested line breaks stay under their field.
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestRankingType {\n");
    
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    bgImageUrl: ").append(toIndentedString(bgImageUrl)).append("\n");
    sb.append("    fgImageUrl: ").append(toIndentedString(fgImageUrl)).append("\n");
    sb.append("    level: ").append(toIndentedString(level)).append("\n");
    sb.append("    sort: ").append(toIndentedString(sort)).append("\n");
    sb.append("    showTopLevel: ").append(toIndentedString(showTopLevel)).append("\n");
    sb.append("    showCategory: ").append(toIndentedString(showCategory)).append("\n");
    sb.append("    showTeam: ").append(toIndentedString(showTeam)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Each line break gains four spaces, so a value printing "class X {\n    a: 1\n}" comes out as
    // "class X {\n        a: 1\n    }", one level deeper than the enclosing field line.
    return o.toString().replace("\n", "\n    ");
  }
}
