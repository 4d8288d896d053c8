package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Changes to apply to all ways of the user: privateWay is the privacy to set, as in Way.
 */
public class WayUpdate implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("privateWay")
  private Integer privateWay = null;

  /**
   * The privacy of the ways: 0 public, 1 private, 2 shared
   * @return privateWay
  **/
  @ApiModelProperty(value = "The privacy of the ways: 0 public, 1 private, 2 shared")
  public Integer getPrivateWay() {
    return privateWay;
  }

  public void setPrivateWay(Integer privateWay) {
    this.privateWay = privateWay;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WayUpdate wayUpdate = (WayUpdate) o;
    return NullSafeObjects.equals(this.privateWay, wayUpdate.privateWay);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(privateWay);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WayUpdate {\n");
    
    sb.append("    privateWay: ").append(toIndentedString(privateWay)).append("\n");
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
