/*
 * Wraps a single contest top level together with an optional me member entry. Both stay null until
 * Gson or a setter or fluent method fills them. equals and hashCode cover both fields, and
 * toString prints them indented under their labels.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestTopLevelResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("topLevel")
  private ContestTopLevel topLevel = null;
  
  @SerializedName("me")
  private ContestMember me = null;


  /**
   * Shifts each line after the first by four spaces so nested toString output lines up under its
   * label. A null value prints as the word null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Get me
   * 
   * @return me
   **/
  @ApiModelProperty(value = "")
  public ContestMember getMe() {
    return me;
  }

  /**
   * Get topLevel
   * 
   * @return topLevel
   **/
  @ApiModelProperty(required = true, value = "")
  public ContestTopLevel getTopLevel() {
    return topLevel;
  }

  public ContestTopLevelResponse me(ContestMember me) {
    this.me = me;
    return this;
  }

  public void setMe(ContestMember me) {
    this.me = me;
  }

  public void setTopLevel(ContestTopLevel topLevel) {
    this.topLevel = topLevel;
  }

  @Override
  public String toString() {
    return "class ContestTopLevelResponse {\n" + "    topLevel: " + toIndentedString(topLevel) + "\n" + "    me: " + toIndentedString(me) + "\n" + "}";
  }

  public ContestTopLevelResponse topLevel(ContestTopLevel topLevel) {
    this.topLevel = topLevel;
    return this;
  }


  /**
   * Matches only an object of exactly this class, comparing topLevel and then me through
   * NullSafeObjects.equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestTopLevelResponse contestTopLevelResponse = (ContestTopLevelResponse) o;
    return NullSafeObjects.equal(topLevel, contestTopLevelResponse.topLevel)
        && NullSafeObjects.equal(me, contestTopLevelResponse.me);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, which keeps the two methods consistent.
    return NullSafeObjects.hash(topLevel, me);
  }
}
