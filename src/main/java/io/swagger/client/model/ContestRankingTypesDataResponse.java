/*
 * Wraps the per-ranking-type entries sent under the JSON key rankingData. The list starts empty
 * and is either swapped out through the chainable or void setter or extended one entry at a time.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestRankingTypesDataResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("rankingData")
  private List<ContestRankingTypeData> rankingData = new ArrayList<ContestRankingTypeData>();


  /**
   * Keeps a reference to the given list, not a copy, so the caller and this object share it; a
   * null or unmodifiable list here makes a later addRankingDataItem call throw.
   */
  public ContestRankingTypesDataResponse rankingData(List<ContestRankingTypeData> rankingData) {
    this.rankingData = rankingData;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "")
  public List<ContestRankingTypeData> getRankingData() {
    return rankingData;
  }
  public void setRankingData(List<ContestRankingTypeData> rankingData) {
    this.rankingData = rankingData;
  }

  /**
   * Adds to the end of the current list and returns this for chaining; on a fresh object,
   * addRankingDataItem(x).addRankingDataItem(y) leaves the list as [x, y], in call order.
   */
  public ContestRankingTypesDataResponse addRankingDataItem(ContestRankingTypeData rankingDataItem) {
    this.rankingData.add(rankingDataItem);
    return this;
  }
  

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestRankingTypesDataResponse contestRankingTypesDataResponse = (ContestRankingTypesDataResponse) o;
    // Compares the whole lists, so the same entries in a different order count as different
    // responses.
    return NullSafeObjects.equals(rankingData, contestRankingTypesDataResponse.rankingData);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(rankingData);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestRankingTypesDataResponse {\n");
    
    // Each element's own multi-line dump is reindented four extra spaces so it nests under the
    // rankingData field line.
    sb.append("    rankingData: ").append(toIndentedString(rankingData)).append("\n");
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
