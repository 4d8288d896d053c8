/*
 * Holds one page of contest teams as Gson reads it from JSON, along with the offset, limit, count,
 * search key and sort values for that page and a separate me list. Each JSON key maps to a field
 * through @SerializedName, so changing an annotation value changes the wire format even when the
 * Java name stays the same. Callers fill fields either with plain setters or with fluent methods
 * that return this for chaining. Getters hand back the stored reference itself. equals, hashCode
 * and toString all walk the same seven fields in declaration order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestTeamsResponse implements Serializable {
  /**
   * Java serialization checks this value against the reading class, and a stream written with a
   * different value fails to deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Starts as an empty list rather than null, so addTeamsItem can append on a fresh instance.
   * After teams(null) or setTeams(null), a later addTeamsItem throws NullPointerException.
   */
  @SerializedName("teams")
  private List<ContestTeam> teams = new ArrayList<>();

  @SerializedName("offset")
  private Integer offset = null;

  @SerializedName("limit")
  private Integer limit = null;

  @SerializedName("count")
  private Integer count = null;

  @SerializedName("searchKey")
  private String searchKey = null;

  @SerializedName("sort")
  private String sort = null;

  /**
   * Unlike teams, this stays null until addMeItem creates a list, so getMe returns null when no me
   * entry was set or received.
   */
  @SerializedName("me")
  private List<ContestTeam> me = null;

  /**
   * Indents every line after the first by four spaces so a nested object's multi-line toString
   * sits under its field label. For example "a\nb" becomes "a\n    b", and null prints as the word
   * null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Creates the me list lazily on first use, then appends to it. An ArrayList keeps both null
   * items and duplicates.
   */
  public ContestTeamsResponse addMeItem(ContestTeam meItem) {
    if (this.me == null) {
      this.me = new ArrayList<>();
    }
    this.me.add(meItem);
    return this;
  }

  public ContestTeamsResponse addTeamsItem(ContestTeam teamsItem) {
    // Appends to whatever list teams holds, including one the caller passed in, which is then
    // changed in place. An unmodifiable list passed in makes this throw
    // UnsupportedOperationException.
    this.teams.add(teamsItem);
    return this;
  }

  public ContestTeamsResponse count(Integer count) {
    this.count = count;
    return this;
  }

  /**
   * The max object count
   * 
   * @return count
   **/
  @ApiModelProperty(required = true, value = "The max object count")
  public Integer getCount() {
    return count;
  }

  /**
   * The limit (default=20)
   * 
   * @return limit
   **/
  @ApiModelProperty(required = true, value = "The limit (default=20)")
  public Integer getLimit() {
    return limit;
  }

  /**
   * Get me
   * 
   * @return me
   **/
  @ApiModelProperty(value = "")
  public List<ContestTeam> getMe() {
    return me;
  }

  /**
   * The offset (default=0)
   * 
   * @return offset
   **/
  @ApiModelProperty(required = true, value = "The offset (default=0)")
  public Integer getOffset() {
    return offset;
  }

  /**
   * The search key
   * 
   * @return searchKey
   **/
  @ApiModelProperty(value = "The search key")
  public String getSearchKey() {
    return searchKey;
  }

  /**
   * The sort ordering
   * 
   * @return sort
   **/
  @ApiModelProperty(value = "The sort ordering")
  public String getSort() {
    return sort;
  }

  /**
   * Get teams
   * 
   * @return teams
   **/
  @ApiModelProperty(required = true, value = "")
  public List<ContestTeam> getTeams() {
    return teams;
  }

  public ContestTeamsResponse limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public ContestTeamsResponse me(List<ContestTeam> me) {
    this.me = me;
    return this;
  }

  public ContestTeamsResponse offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  public ContestTeamsResponse searchKey(String searchKey) {
    this.searchKey = searchKey;
    return this;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public void setLimit(Integer limit) {
    this.limit = limit;
  }

  public void setMe(List<ContestTeam> me) {
    this.me = me;
  }

  public void setOffset(Integer offset) {
    this.offset = offset;
  }

  public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
  }

  public void setSort(String sort) {
    this.sort = sort;
  }

  public void setTeams(List<ContestTeam> teams) {
    this.teams = teams;
  }

  public ContestTeamsResponse sort(String sort) {
    this.sort = sort;
    return this;
  }

  public ContestTeamsResponse teams(List<ContestTeam> teams) {
    this.teams = teams;
    return this;
  }

  @Override
  public String toString() {
    return "class ContestTeamsResponse {\n" + "    teams: " + toIndentedString(teams) + "\n" + "    offset: " + toIndentedString(offset) + "\n"
        + "    limit: " + toIndentedString(limit) + "\n" + "    count: " + toIndentedString(count) + "\n" + "    searchKey: " + toIndentedString(searchKey)
        + "\n" + "    sort: " + toIndentedString(sort) + "\n" + "    me: " + toIndentedString(me) + "\n" + "}";
  }


  /**
   * Equal only to an object of exactly this class, never a subclass. Each of the seven fields is
   * compared through NullSafeObjects.equal, and the chain stops at the first mismatch.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestTeamsResponse contestTeamsResponse = (ContestTeamsResponse) o;
    return NullSafeObjects.equal(teams, contestTeamsResponse.teams)
        && NullSafeObjects.equal(offset, contestTeamsResponse.offset)
        && NullSafeObjects.equal(limit, contestTeamsResponse.limit)
        && NullSafeObjects.equal(count, contestTeamsResponse.count)
        && NullSafeObjects.equal(searchKey, contestTeamsResponse.searchKey)
        && NullSafeObjects.equal(sort, contestTeamsResponse.sort)
        && NullSafeObjects.equal(me, contestTeamsResponse.me);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares. A field added to one must be added to the
    // other so that equal objects keep equal hashes.
    return NullSafeObjects.hash(teams, offset, limit, count, searchKey, sort, me);
  }
}
