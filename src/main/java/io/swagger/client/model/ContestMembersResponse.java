/*
 * Groups a members list with the paging values offset, limit and count, the strings searchKey and
 * sort, and a separate me member, all bound to JSON keys through Gson's @SerializedName. Plain
 * setters and fluent methods that return this write the same fields. equals, hashCode and toString
 * cover the same seven fields, and the members and me values bring their own ContestMember
 * equality and text form.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response for listing contest members
 */

public class ContestMembersResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Unlike the other fields this starts as an empty list, so a response whose JSON omits members
   * still gives a non-null, empty list after Gson parsing.
   */
  @SerializedName("members")
  private List<ContestMember> members = new ArrayList<>();

  /**
   * offset, limit and count stay null when absent; the required flags on their getters only
   * document the API.
   */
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
   * me is a whole ContestMember held apart from the list; nothing here checks whether it also
   * appears in members.
   */
  @SerializedName("me")
  private ContestMember me = null;

  /**
   * Get members
   *
   * @return members
   **/
  @ApiModelProperty(required = true, value = "")
  public List<ContestMember> getMembers() {
    // Returns the live list, so changes made by callers alter this response.
    return members;
  }



public void setMembers(List<ContestMember> members) {
    this.members = members;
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



public void setOffset(Integer offset) {
    this.offset = offset;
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



public void setLimit(Integer limit) {
    this.limit = limit;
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



public void setCount(Integer count) {
    this.count = count;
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



public void setSearchKey(String searchKey) {
    this.searchKey = searchKey;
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



public void setSort(String sort) {
    this.sort = sort;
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



public void setMe(ContestMember me) {
    this.me = me;
  }


  public ContestMembersResponse me(ContestMember me) {
    this.me = me;
    return this;
  }

  /**
   * Stores the caller's list itself; later addMembersItem calls append into that list, which
   * throws UnsupportedOperationException if the list is unmodifiable.
   */
  public ContestMembersResponse members(List<ContestMember> members) {
    this.members = members;
    return this;
  }

  /**
   * Appends without a null check, so members must be non-null: after setMembers(null) or
   * members(null) this throws NullPointerException. Null items and duplicates are appended as
   * given.
   */
  public ContestMembersResponse addMembersItem(ContestMember membersItem) {
    this.members.add(membersItem);
    return this;
  }

  public ContestMembersResponse offset(Integer offset) {
    this.offset = offset;
    return this;
  }

  public ContestMembersResponse limit(Integer limit) {
    this.limit = limit;
    return this;
  }

  public ContestMembersResponse count(Integer count) {
    this.count = count;
    return this;
  }

  public ContestMembersResponse searchKey(String searchKey) {
    this.searchKey = searchKey;
    return this;
  }

  public ContestMembersResponse sort(String sort) {
    this.sort = sort;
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
    ContestMembersResponse contestMembersResponse = (ContestMembersResponse) o;
    // Compares the seven fields pairwise, with members compared as a whole list and me as a whole
    // ContestMember.
    return NullSafeObjects.equals(this.members, contestMembersResponse.members) && NullSafeObjects.equals(this.offset, contestMembersResponse.offset) && NullSafeObjects.equals(this.limit, contestMembersResponse.limit) && NullSafeObjects.equals(this.count, contestMembersResponse.count) && NullSafeObjects.equals(this.searchKey, contestMembersResponse.searchKey) && NullSafeObjects.equals(this.sort, contestMembersResponse.sort) && NullSafeObjects.equals(this.me, contestMembersResponse.me);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal responses get equal hash codes.
    return NullSafeObjects.hash(members, offset, limit, count, searchKey, sort, me);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestMembersResponse {\n");

    // Each member's multi-line text is re-indented by toIndentedString so it nests under the
    // members label.
    sb.append("    members: ").append(toIndentedString(members)).append("\n");
    sb.append("    offset: ").append(toIndentedString(offset)).append("\n");
    sb.append("    limit: ").append(toIndentedString(limit)).append("\n");
    sb.append("    count: ").append(toIndentedString(count)).append("\n");
    sb.append("    searchKey: ").append(toIndentedString(searchKey)).append("\n");
    sb.append("    sort: ").append(toIndentedString(sort)).append("\n");
    sb.append("    me: ").append(toIndentedString(me)).append("\n");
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
    // Shifts every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b"; null
    // prints as null.
    return o.toString().replace("\n", "\n    ");
  }


}
