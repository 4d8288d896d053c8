package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One way as returned by a lookup, wrapped under the key "way".
 */
public class WayResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("way")
  private Way way = null;

  /**
   * Get way
   * @return way
  **/
  @ApiModelProperty(value = "")
  public Way getWay() {
    return way;
  }

  public void setWay(Way way) {
    this.way = way;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WayResponse wayResponse = (WayResponse) o;
    return NullSafeObjects.equals(this.way, wayResponse.way);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(way);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WayResponse {\n");
    
    sb.append("    way: ").append(toIndentedString(way)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
