/*
 * Holds one page of ways as Gson maps it from JSON through the @SerializedName keys, together with
 * the offset, limit and count that came with it. Every field is a nullable wrapper that stays null
 * when its key is absent. equals, hashCode and toString each read the same four fields, so a new
 * field has to be added to all three.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of ways.
 */
public class WaysResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Null when the JSON has no "ways" key.
   */
  @SerializedName("ways")
  private List<Way> ways = null;

  /**
   * offset and limit are kept as received; nothing here checks them against the size of ways.
   */
  @SerializedName("offset")
  private Integer offset = null;

  @SerializedName("limit")
  private Integer limit = null;

  @SerializedName("count")
  private Integer count = null;

  /**
   * Get ways
   * @return ways
  **/
  @ApiModelProperty(value = "")
  public List<Way> getWays() {
    return ways;
  }

  /**
   * Stores the caller's list itself, so later changes to that list show through this object, its
   * equals and its hashCode.
   */
  public void setWays(List<Way> ways) {
    this.ways = ways;
  }

  /**
   * Get offset
   * @return offset
  **/
  @ApiModelProperty(value = "")
  public Integer getOffset() {
    return offset;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  /**
   * Get limit
   * @return limit
  **/
  @ApiModelProperty(value = "")
  public Integer getLimit() {
    return limit;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  /**
   * The number of ways found
   * @return count
  **/
  @ApiModelProperty(value = "The number of ways found")
  public Integer getCount() {
    return count;
  }

  public void setCount(Integer count) {
    this.count = count;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so an instance of a subclass never equals a WaysResponse.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WaysResponse waysResponse = (WaysResponse) o;
    return NullSafeObjects.equals(this.ways, waysResponse.ways) &&
        NullSafeObjects.equals(this.offset, waysResponse.offset) &&
        NullSafeObjects.equals(this.limit, waysResponse.limit) &&
        NullSafeObjects.equals(this.count, waysResponse.count);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(ways, offset, limit, count);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WaysResponse {\n");
    
    sb.append("    ways: ").append(toIndentedString(ways)).append("\n");
    sb.append("    offset: ").append(toIndentedString(offset)).append("\n");
    sb.append("    limit: ").append(toIndentedString(limit)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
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
    // When a value's toString spans several lines, each line after the first gains four spaces,
    // which keeps it nested under its label in the output.
    return o.toString().replace("\n", "\n    ");
  }

}
