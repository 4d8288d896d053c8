/*
 * Wraps the list of ranking types sent under the JSON key rankingTypes. The list starts as an
 * empty ArrayList and can be replaced wholesale or grown one item at a time.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestRankingTypeResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("rankingTypes")
  private List<ContestRankingType> rankingTypes = new ArrayList<ContestRankingType>();


  /**
   * Stores the caller's list itself rather than a copy, so later changes to that list show through
   * here; addRankingTypesItem needs the current list to be non-null and modifiable.
   */
  public ContestRankingTypeResponse rankingTypes(List<ContestRankingType> rankingTypes) {
    this.rankingTypes = rankingTypes;
    return this;
  }

  
  @ApiModelProperty(required = true, value = "")
  public List<ContestRankingType> getRankingTypes() {
    return rankingTypes;
  }
  public void setRankingTypes(List<ContestRankingType> rankingTypes) {
    this.rankingTypes = rankingTypes;
  }

  /**
   * Appends to whichever list is current, the initial empty ArrayList or one passed in, and
   * returns this, so addRankingTypesItem(a).addRankingTypesItem(b) on a fresh object yields [a,
   * b].
   */
  public ContestRankingTypeResponse addRankingTypesItem(ContestRankingType rankingTypesItem) {
    this.rankingTypes.add(rankingTypesItem);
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
    ContestRankingTypeResponse contestRankingTypeResponse = (ContestRankingTypeResponse) o;
    return NullSafeObjects.equals(rankingTypes, contestRankingTypeResponse.rankingTypes);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(rankingTypes);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestRankingTypeResponse {\n");
    
    // A standard list prints its elements in brackets separated by commas; toIndentedString then
    // pushes each element's inner lines four spaces deeper.
    sb.append("    rankingTypes: ").append(toIndentedString(rankingTypes)).append("\n");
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
