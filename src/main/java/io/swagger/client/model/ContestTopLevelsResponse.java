/*
 * Holds one page of contest top levels with the offset, limit, count, search key and sort values
 * that describe the page, plus a single me entry. Gson fills the fields by their @SerializedName
 * keys, and code can also build instances with setters or with fluent methods that return this.
 * equals, hashCode and toString all cover the same seven fields in declaration order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestTopLevelsResponse implements Serializable {
  /**
   * Java serialization compares this value with the reading class, and a stream written with a
   * different value is rejected on read.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Begins as an empty list so addTopLevelsItem works on a fresh instance. After topLevels(null)
   * or setTopLevels(null), that method throws NullPointerException.
   */
  @SerializedName("topLevels")
  private List<ContestTopLevel> topLevels = new ArrayList<>();

  @SerializedName("offset")
  private Integer offset = null;

  @SerializedName("limit")
  private Integer limit = null;

  @SerializedName("count")
  private Integer count = null;

  @SerializedName("searchKey")
  private String searchKey = null;

  @SerializedName("sort")
  private String sort = null;

  /**
   * A single top level rather than a list, so there is no add method for it. It stays null until
   * set or received.
   */
  @SerializedName("me")
  private ContestTopLevel me = null;

  /**
   * Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b" and nested
   * output sits under its field label. A null value prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to the current list, which may be one the caller supplied through topLevels or
   * setTopLevels and is then modified in place. Duplicates and null items are kept, and an
   * unmodifiable list makes this throw UnsupportedOperationException.
   */
  public ContestTopLevelsResponse addTopLevelsItem(ContestTopLevel topLevelsItem) {
    this.topLevels.add(topLevelsItem);
    return this;
  }

  public ContestTopLevelsResponse count(Integer count) {
    this.count = count;
    return this;
  }

  /**
   * The max object count
   * 
   * @return count
   **/
  @ApiModelProperty(required = true, value = "The max object count")
  public Integer getCount() {
    return count;
  }

  /**
   * The limit (default=20)
   * 
   * @return limit
   **/
  @ApiModelProperty(required = true, value = "The limit (default=20)")
  public Integer getLimit() {
    return limit;
  }

  /**
   * Get me
   * 
   * @return me
   **/
  @ApiModelProperty(value = "")
  public ContestTopLevel getMe() {
    return me;
  }

  /**
   * The offset (default=0)
   * 
   * @return offset
   **/
  @ApiModelProperty(required = true, value = "The offset (default=0)")
  public Integer getOffset() {
    return offset;
  }

  /**
   * The search key
   * 
   * @return searchKey
   **/
  @ApiModelProperty(value = "The search key")
  public String getSearchKey() {
    return searchKey;
  }

  /**
   * The sort ordering
   * 
   * @return sort
   **/
  @ApiModelProperty(value = "The sort ordering")
  public String getSort() {
    return sort;
  }

  /**
   * Get topLevels
   * 
   * @return topLevels
   **/
  @ApiModelProperty(required = true, value = "")
  public List<ContestTopLevel> getTopLevels() {
    return topLevels;
  }

  public ContestTopLevelsResponse limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public ContestTopLevelsResponse me(ContestTopLevel me) {
    this.me = me;
    return this;
  }

  public ContestTopLevelsResponse offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  public ContestTopLevelsResponse searchKey(String searchKey) {
    this.searchKey = searchKey;
    return this;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setMe(ContestTopLevel me) {
    this.me = me;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public void setTopLevels(List<ContestTopLevel> topLevels) {
    this.topLevels = topLevels;
  }

  public ContestTopLevelsResponse sort(String sort) {
    this.sort = sort;
    return this;
  }

  @Override
  public String toString() {
    return "class ContestTopLevelsResponse {\n" + "    topLevels: " + toIndentedString(topLevels) + "\n" + "    offset: " + toIndentedString(offset) + "\n"
        + "    limit: " + toIndentedString(limit) + "\n" + "    count: " + toIndentedString(count) + "\n" + "    searchKey: " + toIndentedString(searchKey)
        + "\n" + "    sort: " + toIndentedString(sort) + "\n" + "    me: " + toIndentedString(me) + "\n" + "}";
  }

  public ContestTopLevelsResponse topLevels(List<ContestTopLevel> topLevels) {
    this.topLevels = topLevels;
    return this;
  }


  /**
   * Equal only to an object of exactly this class whose seven fields all match through
   * NullSafeObjects.equal. Evaluation stops at the first field that differs.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestTopLevelsResponse contestTopLevelsResponse = (ContestTopLevelsResponse) o;
    return NullSafeObjects.equal(topLevels, contestTopLevelsResponse.topLevels)
        && NullSafeObjects.equal(offset, contestTopLevelsResponse.offset)
        && NullSafeObjects.equal(limit, contestTopLevelsResponse.limit)
        && NullSafeObjects.equal(count, contestTopLevelsResponse.count)
        && NullSafeObjects.equal(searchKey, contestTopLevelsResponse.searchKey)
        && NullSafeObjects.equal(sort, contestTopLevelsResponse.sort)
        && NullSafeObjects.equal(me, contestTopLevelsResponse.me);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares. Keep both lists in step when a field is added.
    return NullSafeObjects.hash(topLevels, offset, limit, count, searchKey, sort, me);
  }
}
