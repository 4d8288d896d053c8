/*
 * Bundles a Contest, a ContestMember under the JSON key me, and an optional unread team-message
 * count, each mapped by @SerializedName and set through a chainable setter returning this or a
 * void setter. equals, hashCode and toString cover all three fields and hand the two nested
 * objects to their own equals, hashCode and toString methods, which decide how deeply those values
 * are compared and printed.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("contest")
  private Contest contest = null;

  @SerializedName("me")
  private ContestMember me = null;

  @SerializedName("unreadTeamMessagesCount")
  private Integer unreadTeamMessagesCount = null;


  public ContestResponse contest(Contest contest) {
    this.contest = contest;
    return this;
  }


  /**
   * required = true is documentation metadata only; contest(...) and setContest accept null like
   * the other fields.
   */
  @ApiModelProperty(required = true, value = "")
  public Contest getContest() {
    return contest;
  }
  public void setContest(Contest contest) {
    this.contest = contest;
  }


  public ContestResponse me(ContestMember me) {
    this.me = me;
    return this;
  }


  @ApiModelProperty(value = "")
  public ContestMember getMe() {
    return me;
  }
  public void setMe(ContestMember me) {
    this.me = me;
  }


  /**
   * Number of unread team messages (optional).
   **/
  public ContestResponse unreadTeamMessagesCount(Integer unreadTeamMessagesCount) {
    // An Integer rather than an int, so an absent count stays null; code that unboxes it into an
    // int must test for null first or it throws NullPointerException.
    this.unreadTeamMessagesCount = unreadTeamMessagesCount;
    return this;
  }


  @ApiModelProperty(value = "Number of unread team messages (optional).")
  public Integer getUnreadTeamMessagesCount() {
    return unreadTeamMessagesCount;
  }
  public void setUnreadTeamMessagesCount(Integer unreadTeamMessagesCount) {
    this.unreadTeamMessagesCount = unreadTeamMessagesCount;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestResponse contestResponse = (ContestResponse) o;
    // Whether contest and me match depends on the equals of Contest and ContestMember, so two
    // responses holding distinct but equal-valued nested objects are equal only if those types
    // compare by value.
    return NullSafeObjects.equals(contest, contestResponse.contest) &&
            NullSafeObjects.equals(me, contestResponse.me) &&
            NullSafeObjects.equals(unreadTeamMessagesCount, contestResponse.unreadTeamMessagesCount);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields equals compares, keeping equal responses on equal hash codes as
    // long as the nested types keep hashCode consistent with their equals.
    return NullSafeObjects.hash(contest, me, unreadTeamMessagesCount);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestResponse {\n");
    
    // contest and me print through their own toString, and any line breaks in that text gain four
    // spaces so the nested block sits under its field name.
    sb.append("    contest: ").append(toIndentedString(contest)).append("\n");
    sb.append("    me: ").append(toIndentedString(me)).append("\n");
    sb.append("    unreadTeamMessagesCount: ").append(toIndentedString(unreadTeamMessagesCount)).append("\n");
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
