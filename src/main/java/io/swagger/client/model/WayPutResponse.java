package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Reply to storing a way: the id the server assigned plus two timestamps, each null when its key
 * is absent from the JSON.
 */
public class WayPutResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("serverId")
  private Integer serverId = null;

  @SerializedName("tstamp")
  private Integer tstamp = null;

  @SerializedName("crdate")
  private Integer crdate = null;

  /**
   * The id of the way on the server
   * @return serverId
  **/
  @ApiModelProperty(value = "The id of the way on the server")
  public Integer getServerId() {
    return serverId;
  }

  public void setServerId(Integer serverId) {
    this.serverId = serverId;
  }

  /**
   * The time of last update of the way in seconds since 1.1.1970
   * @return tstamp
  **/
  @ApiModelProperty(value = "The time of last update of the way in seconds since 1.1.1970")
  public Integer getTstamp() {
    return tstamp;
  }

  public void setTstamp(Integer tstamp) {
    this.tstamp = tstamp;
  }

  /**
   * The time of way creation on the server in seconds since 1.1.1970
   * @return crdate
  **/
  @ApiModelProperty(value = "The time of way creation on the server in seconds since 1.1.1970")
  public Integer getCrdate() {
    return crdate;
  }

  public void setCrdate(Integer crdate) {
    this.crdate = crdate;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WayPutResponse wayPutResponse = (WayPutResponse) o;
    return NullSafeObjects.equals(this.serverId, wayPutResponse.serverId) &&
        NullSafeObjects.equals(this.tstamp, wayPutResponse.tstamp) &&
        NullSafeObjects.equals(this.crdate, wayPutResponse.crdate);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(serverId, tstamp, crdate);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WayPutResponse {\n");
    
    sb.append("    serverId: ").append(toIndentedString(serverId)).append("\n");
    sb.append("    tstamp: ").append(toIndentedString(tstamp)).append("\n");
    sb.append("    crdate: ").append(toIndentedString(crdate)).append("\n");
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
