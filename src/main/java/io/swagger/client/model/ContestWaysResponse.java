/*
 * Serves as a Gson-mapped, Serializable data holder for a list of ContestWay items together with
 * offset, limit, count and searchKey values. Each field can be set through a void setter or
 * through a fluent method that returns this, so calls can be chained when building a response.
 * equals, hashCode and toString all read the same five fields, so a field added here must be added
 * to all three to keep equal objects hashing alike.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestWaysResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("ways")
  private List<ContestWay> ways = new ArrayList<ContestWay>();

  @SerializedName("offset")
  private Integer offset = null;

  @SerializedName("limit")
  private Integer limit = null;

  @SerializedName("count")
  private Integer count = null;

  @SerializedName("searchKey")
  private String searchKey = null;

  /**
   * Indents every line after the first by four spaces so a multi-line nested toString stays
   * aligned under its field label; for example "a\nb" becomes "a\n    b", and a null value prints
   * as the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ContestWaysResponse addWaysItem(ContestWay waysItem) {
    this.ways.add(waysItem);
    return this;
  }

  public ContestWaysResponse count(Integer count) {
    this.count = count;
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
    ContestWaysResponse contestWaysResponse = (ContestWaysResponse) o;
    // The negated checks joined by ||, followed by ? false : true, amount to all five fields being
    // equal; for example, two responses that match except for limit 20 versus 10 stop at the limit
    // check and return false.
    return !NullSafeObjects.areEqual(this.ways, contestWaysResponse.ways)
        || !NullSafeObjects.areEqual(this.offset, contestWaysResponse.offset)
        || !NullSafeObjects.areEqual(this.limit, contestWaysResponse.limit)
        || !NullSafeObjects.areEqual(this.count, contestWaysResponse.count)
        || !NullSafeObjects.areEqual(this.searchKey, contestWaysResponse.searchKey)
            ? false
            : true;
  }

  @ApiModelProperty(required = true, value = "The max object count")
  public Integer getCount() {
    return this.count;
  }

  @ApiModelProperty(required = true, value = "The limit (default=20)")
  public Integer getLimit() {
    return this.limit;
  }

  @ApiModelProperty(required = true, value = "The offset (default=0)")
  public Integer getOffset() {
    return this.offset;
  }

  @ApiModelProperty("The search key")
  public String getSearchKey() {
    return this.searchKey;
  }

  @ApiModelProperty(required = true, value = "")
  public List<ContestWay> getWays() {
    // Returns the stored list itself, so changes made by the caller show up in this object and in
    // its equals and hashCode.
    return this.ways;
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(this.ways, this.offset, this.limit, this.count, this.searchKey);
  }

  public ContestWaysResponse limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public ContestWaysResponse offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  public ContestWaysResponse searchKey(String searchKey) {
    this.searchKey = searchKey;
    return this;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public void setWays(List<ContestWay> ways) {
    this.ways = ways;
  }

  @Override
  public String toString() {
    return "class ContestWaysResponse {\n" +
        "    ways: " + toIndentedString(this.ways) + "\n" +
        "    offset: " + toIndentedString(this.offset) + "\n" +
        "    limit: " + toIndentedString(this.limit) + "\n" +
        "    count: " + toIndentedString(this.count) + "\n" +
        "    searchKey: " + toIndentedString(this.searchKey) + "\n" +
        "}";
  }

  public ContestWaysResponse ways(List<ContestWay> ways) {
    this.ways = ways;
    return this;
  }
}
