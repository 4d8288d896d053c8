/*
 * Carries one entry's standing within a single ranking type: the type's uid, the current position
 * and value, and the next reachable position and value. All five are nullable boxed numbers mapped
 * to JSON keys by @SerializedName, each with a chainable setter returning this, a getter and a
 * void setter. Only rankingTypeUid is marked required, and that is documentation metadata that
 * nothing here enforces. equals, hashCode and toString read the same five fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestRankingTypeData implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("rankingTypeUid")
  private Integer rankingTypeUid = null;

  @SerializedName("rankPosition")
  private Integer rankPosition = null;

  /**
   * A boxed Float, so an absent value is null and stays distinct from a recorded 0.0; unboxing it
   * into a float without a null check throws NullPointerException.
   */
  @SerializedName("rankValue")
  private Float rankValue = null;

  @SerializedName("nextRankPosition")
  private Integer nextRankPosition = null;

  @SerializedName("nextRankValue")
  private Float nextRankValue = null;


  /**
   * next reachable rank position of this object, optional
   **/
  public ContestRankingTypeData nextRankPosition(Integer nextRankPosition) {
    this.nextRankPosition = nextRankPosition;
    return this;
  }


  @ApiModelProperty(value = "next reachable rank position of this object, optional")
  public Integer getNextRankPosition() {
    return nextRankPosition;
  }
  public void setNextRankPosition(Integer nextRankPosition) {
    this.nextRankPosition = nextRankPosition;
  }


  /**
   * rank value (km, count, etc) of next reachable rank position, optional
   **/
  public ContestRankingTypeData nextRankValue(Float nextRankValue) {
    this.nextRankValue = nextRankValue;
    return this;
  }


  @ApiModelProperty(value = "rank value (km, count, etc) of next reachable rank position, optional")
  public Float getNextRankValue() {
    return nextRankValue;
  }
  public void setNextRankValue(Float nextRankValue) {
    this.nextRankValue = nextRankValue;
  }


  /**
   * current rank position of this object, null for no rank position
   **/
  public ContestRankingTypeData rankPosition(Integer rankPosition) {
    this.rankPosition = rankPosition;
    return this;
  }


  @ApiModelProperty(value = "current rank position of this object, null for no rank position")
  public Integer getRankPosition() {
    return rankPosition;
  }
  public void setRankPosition(Integer rankPosition) {
    this.rankPosition = rankPosition;
  }


  /**
   * current rank value (km, count, etc) of this object, null for no rank position
   **/
  public ContestRankingTypeData rankValue(Float rankValue) {
    this.rankValue = rankValue;
    return this;
  }


  @ApiModelProperty(value = "current rank value (km, count, etc) of this object, null for no rank position")
  public Float getRankValue() {
    return rankValue;
  }
  public void setRankValue(Float rankValue) {
    this.rankValue = rankValue;
  }


  /**
   * The one field marked required, yet it is an Integer that neither this method nor
   * setRankingTypeUid checks, so it can still be null.
   */
  public ContestRankingTypeData rankingTypeUid(Integer rankingTypeUid) {
    this.rankingTypeUid = rankingTypeUid;
    return this;
  }


  @ApiModelProperty(required = true, value = "")
  public Integer getRankingTypeUid() {
    return rankingTypeUid;
  }
  public void setRankingTypeUid(Integer rankingTypeUid) {
    this.rankingTypeUid = rankingTypeUid;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() test means a subclass instance never equals a plain ContestRankingTypeData,
    // which keeps the comparison symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestRankingTypeData contestRankingTypeData = (ContestRankingTypeData) o;
    // All five fields must match, so two entries for the same ranking type uid that differ only in
    // position or value are unequal.
    return NullSafeObjects.equals(rankingTypeUid, contestRankingTypeData.rankingTypeUid) &&
            NullSafeObjects.equals(rankPosition, contestRankingTypeData.rankPosition) &&
            NullSafeObjects.equals(rankValue, contestRankingTypeData.rankValue) &&
            NullSafeObjects.equals(nextRankPosition, contestRankingTypeData.nextRankPosition) &&
            NullSafeObjects.equals(nextRankValue, contestRankingTypeData.nextRankValue);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so entries that compare equal always hash alike and
    // behave consistently as map keys or set members.
    return NullSafeObjects.hash(rankingTypeUid, rankPosition, rankValue, nextRankPosition, nextRankValue);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestRankingTypeData {\n");
    
    sb.append("    rankingTypeUid: ").append(toIndentedString(rankingTypeUid)).append("\n");
    sb.append("    rankPosition: ").append(toIndentedString(rankPosition)).append("\n");
    sb.append("    rankValue: ").append(toIndentedString(rankValue)).append("\n");
    sb.append("    nextRankPosition: ").append(toIndentedString(nextRankPosition)).append("\n");
    sb.append("    nextRankValue: ").append(toIndentedString(nextRankValue)).append("\n");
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
    // For the Integer and Float fields here toString yields no line break, so this only turns null
    // into "null" and otherwise returns the plain number text.
    return o.toString().replace("\n", "\n    ");
  }
}
