/*
 * Holds one interferer record as exchanged in JSON. Gson fills each field from the key named in
 * its @SerializedName annotation, and the same fields back the chained methods, the void setters
 * and the getters. A chained method and a setter write the same field, so whichever is called last
 * wins. equals, hashCode and toString each cover all eleven fields in declaration order, so a new
 * field has to be added to all three to keep them consistent.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Interferer
 */
public class Interferer implements Serializable {
  /**
   * Fixed version for Java serialization; a different value makes previously serialized instances
   * fail to deserialize, so change it only when the field layout changes incompatibly.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Every field starts as null, so a key absent from the JSON leaves its getter returning null;
   * callers that unbox uid, interfererType or contestId must check for null first.
   */
  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("image")
  private String image = null;

  /**
   * The field has a leading underscore because package is a Java keyword; the annotation keeps the
   * JSON key as "package", and the accessors are getPackage and setPackage.
   */
  @SerializedName("package")
  private String _package = null;

  @SerializedName("interfererType")
  private Integer interfererType = null;

  @SerializedName("pageUrl")
  private String pageUrl = null;

  @SerializedName("contestId")
  private Integer contestId = null;

  /**
   * Boxed Boolean with three states: true, false, and null when the key is missing;
   * isIsVisibleForAll returns it unchanged, so using it directly as a condition throws
   * NullPointerException on null.
   */
  @SerializedName("isVisibleForAll")
  private Boolean isVisibleForAll = null;

  @SerializedName("isInternalPage")
  private Boolean isInternalPage = null;

  /**
   * Nothing in this class ties the two SKU strings to interfererType, so a record of any type may
   * carry them or leave them null.
   */
  @SerializedName("extrasSkuIos")
  private String extrasSkuIos = null;

  @SerializedName("extrasSkuAndroid")
  private String extrasSkuAndroid = null;


   /**
   * Unique id in Typo3 database table
   **/
  public Interferer uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  /**
   * required = true is annotation metadata only; no code here rejects a null uid, and the same
   * holds for title, package and interfererType.
   */
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    return uid;
  }
  public void setUid(Integer uid) {
    this.uid = uid;
  }


   /**
   * The title
   **/
  public Interferer title(String title) {
    this.title = title;
    return this;
  }

  @ApiModelProperty(required = true, value = "The title")
  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }


   /**
   * The image
   **/
  public Interferer image(String image) {
    this.image = image;
    return this;
  }

  @ApiModelProperty(value = "The image")
  public String getImage() {
    return image;
  }
  public void setImage(String image) {
    this.image = image;
  }


   /**
   * Package name of the app derivative
   **/
  public Interferer _package(String _package) {
    this._package = _package;
    return this;
  }

  @ApiModelProperty(required = true, value = "Package name of Cyclera - derivative")
  public String getPackage() {
    return _package;
  }
  public void setPackage(String _package) {
    this._package = _package;
  }


   /**
   * Interferer type: 0 &#x3D; info, 1 &#x3D; contest, 2 - extra
   **/
  public Interferer interfererType(Integer interfererType) {
    this.interfererType = interfererType;
    return this;
  }

  @ApiModelProperty(required = true, value = "Interferer type: 0 = info, 1 = contest, 2 - extra")
  public Integer getInterfererType() {
    return interfererType;
  }
  public void setInterfererType(Integer interfererType) {
    this.interfererType = interfererType;
  }


   /**
   * The web page url
   **/
  public Interferer pageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
    return this;
  }

  @ApiModelProperty(value = "The web page url")
  public String getPageUrl() {
    return pageUrl;
  }
  public void setPageUrl(String pageUrl) {
    this.pageUrl = pageUrl;
  }


   /**
   * Unique id of contest
   **/
  public Interferer contestId(Integer contestId) {
    this.contestId = contestId;
    return this;
  }

  @ApiModelProperty(value = "Unique id of contest")
  public Integer getContestId() {
    return contestId;
  }
  public void setContestId(Integer contestId) {
    this.contestId = contestId;
  }


   /**
   * If true, only visible for registered users
   **/
  public Interferer isVisibleForAll(Boolean isVisibleForAll) {
    this.isVisibleForAll = isVisibleForAll;
    return this;
  }

  @ApiModelProperty(value = "If true, only visible for registered users")
  public Boolean  isIsVisibleForAll() {
    return isVisibleForAll;
  }
  public void setIsVisibleForAll(Boolean isVisibleForAll) {
    this.isVisibleForAll = isVisibleForAll;
  }


   /**
   * If true, the page is a typo3 site
   **/
  public Interferer isInternalPage(Boolean isInternalPage) {
    this.isInternalPage = isInternalPage;
    return this;
  }

  @ApiModelProperty(value = "If true, the page is a typo3 site")
  public Boolean  isIsInternalPage() {
    return isInternalPage;
  }
  public void setIsInternalPage(Boolean isInternalPage) {
    this.isInternalPage = isInternalPage;
  }


   /**
   * iOS SKU of specified purchase item when interferer type is -extra-
   **/
  public Interferer extrasSkuIos(String extrasSkuIos) {
    this.extrasSkuIos = extrasSkuIos;
    return this;
  }

  @ApiModelProperty(value = "iOS SKU of specified purchase item when interferer type is -extra-")
  public String getExtrasSkuIos() {
    return extrasSkuIos;
  }
  public void setExtrasSkuIos(String extrasSkuIos) {
    this.extrasSkuIos = extrasSkuIos;
  }


   /**
   * Android SKU of specified purchase item when interferer type is -extra-
   **/
  public Interferer extrasSkuAndroid(String extrasSkuAndroid) {
    this.extrasSkuAndroid = extrasSkuAndroid;
    return this;
  }

  @ApiModelProperty(value = "Android SKU of specified purchase item when interferer type is -extra-")
  public String getExtrasSkuAndroid() {
    return extrasSkuAndroid;
  }
  public void setExtrasSkuAndroid(String extrasSkuAndroid) {
    this.extrasSkuAndroid = extrasSkuAndroid;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut that skips the eleven field comparisons when an object is compared with
    // itself.
    if (this == o) {
      return true;
    }
    // Exact class match rather than instanceof, so an instance of a subclass never equals an
    // Interferer and equals stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Interferer interferer = (Interferer) o;
    // Fields are compared pairwise through NullSafeObjects.equal and joined with &&, so the first
    // differing field ends the comparison.
    return NullSafeObjects.equal(this.uid, interferer.uid) &&
        NullSafeObjects.equal(this.title, interferer.title) &&
        NullSafeObjects.equal(this.image, interferer.image) &&
        NullSafeObjects.equal(this._package, interferer._package) &&
        NullSafeObjects.equal(this.interfererType, interferer.interfererType) &&
        NullSafeObjects.equal(this.pageUrl, interferer.pageUrl) &&
        NullSafeObjects.equal(this.contestId, interferer.contestId) &&
        NullSafeObjects.equal(this.isVisibleForAll, interferer.isVisibleForAll) &&
        NullSafeObjects.equal(this.isInternalPage, interferer.isInternalPage) &&
        NullSafeObjects.equal(this.extrasSkuIos, interferer.extrasSkuIos) &&
        NullSafeObjects.equal(this.extrasSkuAndroid, interferer.extrasSkuAndroid);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, in the same order, so equal records produce
    // equal hash codes as long as both lists stay in step.
    return NullSafeObjects.hash(uid, title, image, _package, interfererType, pageUrl, contestId, isVisibleForAll, isInternalPage, extrasSkuIos, extrasSkuAndroid);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one indented "name: value" line per field, passing each value
    // through toIndentedString so a null prints as null and a multi-line value stays aligned under
    // its label.
    return "class Interferer {\n" +
        "    uid: " + toIndentedString(uid) + "\n" +
        "    title: " + toIndentedString(title) + "\n" +
        "    image: " + toIndentedString(image) + "\n" +
        "    _package: " + toIndentedString(_package) + "\n" +
        "    interfererType: " + toIndentedString(interfererType) + "\n" +
        "    pageUrl: " + toIndentedString(pageUrl) + "\n" +
        "    contestId: " + toIndentedString(contestId) + "\n" +
        "    isVisibleForAll: " + toIndentedString(isVisibleForAll) + "\n" +
        "    isInternalPage: " + toIndentedString(isInternalPage) + "\n" +
        "    extrasSkuIos: " + toIndentedString(extrasSkuIos) + "\n" +
        "    extrasSkuAndroid: " + toIndentedString(extrasSkuAndroid) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Guard needed because the toString call below would throw NullPointerException on a null
    // field.
    if (o == null) {
      return "null";
    }
    // For example, a nested value rendered as "class X {\n    a: 1\n}" becomes "class X {\n
    // a: 1\n    }", pushing its inner lines one level deeper than the enclosing block.
    return o.toString().replace("\n", "\n    ");
  }

}
