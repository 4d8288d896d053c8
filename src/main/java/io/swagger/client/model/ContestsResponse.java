/*
 * Carries a list of Contest items with offset, limit and count values as a Gson-mapped,
 * Serializable bean whose JSON keys come from the SerializedName annotations. Fields are set
 * either through void setters or through fluent methods that return this for chaining. equals,
 * hashCode and toString each cover the same four fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestsResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("contests")
  private List<Contest> contests = new ArrayList<Contest>();

  @SerializedName("offset")
  private Integer offset = null;

  @SerializedName("limit")
  private Integer limit = null;

  @SerializedName("count")
  private Integer count = null;

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public ContestsResponse addContestsItem(Contest contestsItem) {
    this.contests.add(contestsItem);
    return this;
  }

  public ContestsResponse contests(List<Contest> contests) {
    this.contests = contests;
    return this;
  }

  public ContestsResponse count(Integer count) {
    this.count = count;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes means a subclass instance is never equal to an instance of
    // this class, even when all fields match.
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    ContestsResponse contestsResponse = (ContestsResponse) o;
    // Returns true only when all four field pairs are equal; any mismatch, such as offset 0
    // against offset 20, makes one negated check true, and the ternary yields false.
    return !NullSafeObjects.areEqual(this.contests, contestsResponse.contests)
        || !NullSafeObjects.areEqual(this.offset, contestsResponse.offset)
        || !NullSafeObjects.areEqual(this.limit, contestsResponse.limit)
        || !NullSafeObjects.areEqual(this.count, contestsResponse.count)
            ? false
            : true;
  }

  @ApiModelProperty(required = true, value = "")
  public List<Contest> getContests() {
    // Hands back the internal list, not a copy, so callers that modify it change this response.
    return this.contests;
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

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(this.contests, this.offset, this.limit, this.count);
  }

  public ContestsResponse limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public ContestsResponse offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  public void setContests(List<Contest> contests) {
    this.contests = contests;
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

  @Override
  public String toString() {
    return "class ContestsResponse {\n" +
        "    contests: " + toIndentedString(this.contests) + "\n" +
        "    offset: " + toIndentedString(this.offset) + "\n" +
        "    limit: " + toIndentedString(this.limit) + "\n" +
        "    count: " + toIndentedString(this.count) + "\n" +
        "}";
  }
}
