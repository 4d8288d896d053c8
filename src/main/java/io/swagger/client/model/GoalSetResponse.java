/*
 * Models one goal-set as exchanged in JSON: its list of GoalResponse goals, descriptive text,
 * owner and author ids, publication state, download count, logo, search tags and four timestamps
 * counted in seconds. Gson maps each field through its @SerializedName key, and every field except
 * goals starts as null. Each field has a getter, a setter and a same-named fluent method that
 * returns this; the two list fields also have add...Item helpers that append one element. equals,
 * hashCode and toString cover all fifteen fields, so nested goals take part in equality and print
 * indented inside this object's text.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes the goals and searchTags lists. ArrayList and GoalResponse are
 * serializable, but any list passed in through a setter must be serializable too, or writeObject
 * fails with NotSerializableException.
 */
public class GoalSetResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Starts as an empty ArrayList instead of null, so addGoalsItem can append right away. A JSON
   * goals value of null makes Gson replace it with null.
   */
  @SerializedName("goals")
  private List<GoalResponse> goals = new ArrayList<GoalResponse>();

  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("feUserid")
  private Integer feUserid = null;

  @SerializedName("authorFeUserid")
  private Integer authorFeUserid = null;

  @SerializedName("authorUsername")
  private String authorUsername = null;

  @SerializedName("isPublished")
  private Boolean isPublished = null;

  @SerializedName("downloadCount")
  private Integer downloadCount = null;

  @SerializedName("logo")
  private String logo = null;

  /**
   * Unlike goals, searchTags starts as null, so readers must tell an absent tag list (null) apart
   * from an empty one.
   */
  @SerializedName("searchTags")
  private List<String> searchTags = null;

  @SerializedName("tstamp")
  private Integer tstamp = null;

  @SerializedName("crdate")
  private Integer crdate = null;

  @SerializedName("startTimestamp")
  private Integer startTimestamp = null;

  @SerializedName("endTimestamp")
  private Integer endTimestamp = null;

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show through this
   * object. Passing null removes the list that addGoalsItem appends to.
   */
  public GoalSetResponse goals(List<GoalResponse> goals) {
    this.goals = goals;
    return this;
  }

  /**
   * Appends to whatever list goals currently holds, with no null check. After goals(null) or
   * setGoals(null) this call throws NullPointerException, and a fixed-size list such as one from
   * Arrays.asList throws UnsupportedOperationException.
   */
  public GoalSetResponse addGoalsItem(GoalResponse goalsItem) {
    this.goals.add(goalsItem);
    return this;
  }

   /**
   * Get goals
   * @return goals
  **/
  @ApiModelProperty(required = true, value = "")
  public List<GoalResponse> getGoals() {
    // Returns the live list, so a caller that adds or removes goals changes this object and the
    // results of its equals and hashCode.
    return goals;
  }

  public void setGoals(List<GoalResponse> goals) {
    this.goals = goals;
  }

  /**
   * Fluent setter; calls chain as new GoalSetResponse().uid(3).title("t").addGoalsItem(goal).
   */
  public GoalSetResponse uid(Integer uid) {
    this.uid = uid;
    return this;
  }

   /**
   * The unique local id
   * @return uid
  **/
  @ApiModelProperty(required = true, value = "The unique local id")
  public Integer getUid() {
    return uid;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public GoalSetResponse title(String title) {
    this.title = title;
    return this;
  }

   /**
   * The title of the goal-set
   * @return title
  **/
  @ApiModelProperty(value = "The title of the goal-set")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public GoalSetResponse description(String description) {
    this.description = description;
    return this;
  }

   /**
   * The description of the goal-set
   * @return description
  **/
  @ApiModelProperty(value = "The description of the goal-set")
  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public GoalSetResponse feUserid(Integer feUserid) {
    this.feUserid = feUserid;
    return this;
  }

   /**
   * Unique id of typo3 frontend user
   * @return feUserid
  **/
  @ApiModelProperty(value = "Unique id of typo3 frontend user")
  public Integer getFeUserid() {
    return feUserid;
  }

  public void setFeUserid(Integer feUserid) {
    this.feUserid = feUserid;
  }

  public GoalSetResponse authorFeUserid(Integer authorFeUserid) {
    this.authorFeUserid = authorFeUserid;
    return this;
  }

   /**
   * Unique id of typo3 frontend user who created the goal-set
   * @return authorFeUserid
  **/
  @ApiModelProperty(value = "Unique id of typo3 frontend user who created the goal-set")
  public Integer getAuthorFeUserid() {
    return authorFeUserid;
  }

  public void setAuthorFeUserid(Integer authorFeUserid) {
    this.authorFeUserid = authorFeUserid;
  }

  public GoalSetResponse authorUsername(String authorUsername) {
    this.authorUsername = authorUsername;
    return this;
  }

   /**
   * Username of typo3 frontend user who created the goal-set
   * @return authorUsername
  **/
  @ApiModelProperty(value = "Username of typo3 frontend user who created the goal-set")
  public String getAuthorUsername() {
    return authorUsername;
  }

  public void setAuthorUsername(String authorUsername) {
    this.authorUsername = authorUsername;
  }

  /**
   * Stores the boxed flag, so null, TRUE and FALSE are three distinct states.
   */
  public GoalSetResponse isPublished(Boolean isPublished) {
    this.isPublished = isPublished;
    return this;
  }

   /**
   * If TRUE, then the goal-set was published for other users to download
   * @return isPublished
  **/
  @ApiModelProperty(value = "If TRUE, then the goal-set was published for other users to download")
  public Boolean isIsPublished() {
    // Returns the boxed Boolean. Using it directly in an if condition unboxes it and throws
    // NullPointerException when the value was never set.
    return isPublished;
  }

  public void setIsPublished(Boolean isPublished) {
    this.isPublished = isPublished;
  }

  public GoalSetResponse downloadCount(Integer downloadCount) {
    this.downloadCount = downloadCount;
    return this;
  }

   /**
   * Number of downloads of a goal-set (only if publicly visible)
   * @return downloadCount
  **/
  @ApiModelProperty(value = "Number of downloads of a goal-set (only if publicly visible)")
  public Integer getDownloadCount() {
    return downloadCount;
  }

  public void setDownloadCount(Integer downloadCount) {
    this.downloadCount = downloadCount;
  }

  public GoalSetResponse logo(String logo) {
    this.logo = logo;
    return this;
  }

   /**
   * The url of the logo
   * @return logo
  **/
  @ApiModelProperty(value = "The url of the logo")
  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public GoalSetResponse searchTags(List<String> searchTags) {
    this.searchTags = searchTags;
    return this;
  }

  /**
   * Creates the list on first use, so the first call on a fresh object turns null into a
   * one-element list: addSearchTagsItem("park") leaves searchTags as [park].
   */
  public GoalSetResponse addSearchTagsItem(String searchTagsItem) {
    // Unlike addGoalsItem, this method guards against null, so it also works after
    // searchTags(null).
    if (this.searchTags == null) {
      this.searchTags = new ArrayList<String>();
    }
    this.searchTags.add(searchTagsItem);
    return this;
  }

   /**
   * Get searchTags
   * @return searchTags
  **/
  @ApiModelProperty(value = "")
  public List<String> getSearchTags() {
    return searchTags;
  }

  public void setSearchTags(List<String> searchTags) {
    this.searchTags = searchTags;
  }

  public GoalSetResponse tstamp(Integer tstamp) {
    this.tstamp = tstamp;
    return this;
  }

   /**
   * The time of last update of the goal-set in seconds since 1.1.1970
   * @return tstamp
  **/
  @ApiModelProperty(value = "The time of last update of the goal-set in seconds since 1.1.1970")
  public Integer getTstamp() {
    return tstamp;
  }

  public void setTstamp(Integer tstamp) {
    this.tstamp = tstamp;
  }

  public GoalSetResponse crdate(Integer crdate) {
    this.crdate = crdate;
    return this;
  }

   /**
   * The time of goal-set creation on the server in seconds since 1.1.1970
   * @return crdate
  **/
  @ApiModelProperty(value = "The time of goal-set creation on the server in seconds since 1.1.1970")
  public Integer getCrdate() {
    return crdate;
  }

  public void setCrdate(Integer crdate) {
    this.crdate = crdate;
  }

  /**
   * startTimestamp and endTimestamp bound the tracking window in seconds. Nothing here checks that
   * start comes before end or that either one is set.
   */
  public GoalSetResponse startTimestamp(Integer startTimestamp) {
    this.startTimestamp = startTimestamp;
    return this;
  }

   /**
   * The timestamp where goal-tracking should start in seconds since 1.1.1970
   * @return startTimestamp
  **/
  @ApiModelProperty(value = "The timestamp where goal-tracking should start in seconds since 1.1.1970")
  public Integer getStartTimestamp() {
    return startTimestamp;
  }

  public void setStartTimestamp(Integer startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public GoalSetResponse endTimestamp(Integer endTimestamp) {
    this.endTimestamp = endTimestamp;
    return this;
  }

   /**
   * The timestamp where goal-tracking should end in seconds since 1.1.1970
   * @return endTimestamp
  **/
  @ApiModelProperty(value = "The timestamp where goal-tracking should end in seconds since 1.1.1970")
  public Integer getEndTimestamp() {
    return endTimestamp;
  }

  public void setEndTimestamp(Integer endTimestamp) {
    this.endTimestamp = endTimestamp;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The same-instance check skips comparing all fifteen fields.
    if (this == o) {
      return true;
    }
    // An exact class match is required, so a subclass instance is never equal to a
    // GoalSetResponse.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoalSetResponse goalSetResponse = (GoalSetResponse) o;
    // Two sets are equal only if every field matches, both lists included. Add any new field here
    // and in hashCode together, so that equal objects keep equal hash codes.
    return NullSafeObjects.equals(this.goals, goalSetResponse.goals) &&
        NullSafeObjects.equals(this.uid, goalSetResponse.uid) &&
        NullSafeObjects.equals(this.title, goalSetResponse.title) &&
        NullSafeObjects.equals(this.description, goalSetResponse.description) &&
        NullSafeObjects.equals(this.feUserid, goalSetResponse.feUserid) &&
        NullSafeObjects.equals(this.authorFeUserid, goalSetResponse.authorFeUserid) &&
        NullSafeObjects.equals(this.authorUsername, goalSetResponse.authorUsername) &&
        NullSafeObjects.equals(this.isPublished, goalSetResponse.isPublished) &&
        NullSafeObjects.equals(this.downloadCount, goalSetResponse.downloadCount) &&
        NullSafeObjects.equals(this.logo, goalSetResponse.logo) &&
        NullSafeObjects.equals(this.searchTags, goalSetResponse.searchTags) &&
        NullSafeObjects.equals(this.tstamp, goalSetResponse.tstamp) &&
        NullSafeObjects.equals(this.crdate, goalSetResponse.crdate) &&
        NullSafeObjects.equals(this.startTimestamp, goalSetResponse.startTimestamp) &&
        NullSafeObjects.equals(this.endTimestamp, goalSetResponse.endTimestamp);
  }

  @Override
  public int hashCode() {
    // Covers the same fifteen fields as equals, which equal objects need in order to share a hash
    // code.
    return NullSafeObjects.hash(goals, uid, title, description, feUserid, authorFeUserid, authorUsername, isPublished, downloadCount, logo, searchTags, tstamp, crdate, startTimestamp, endTimestamp);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GoalSetResponse {\n");
    
    // The goals list prints through its own toString, which calls GoalResponse.toString for each
    // goal. toIndentedString then shifts each nested line right so the goal blocks sit inside this
    // one.
    sb.append("    goals: ").append(toIndentedString(goals)).append("\n");
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    feUserid: ").append(toIndentedString(feUserid)).append("\n");
    sb.append("    authorFeUserid: ").append(toIndentedString(authorFeUserid)).append("\n");
    sb.append("    authorUsername: ").append(toIndentedString(authorUsername)).append("\n");
    sb.append("    isPublished: ").append(toIndentedString(isPublished)).append("\n");
    sb.append("    downloadCount: ").append(toIndentedString(downloadCount)).append("\n");
    sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
    sb.append("    searchTags: ").append(toIndentedString(searchTags)).append("\n");
    sb.append("    tstamp: ").append(toIndentedString(tstamp)).append("\n");
    sb.append("    crdate: ").append(toIndentedString(crdate)).append("\n");
    sb.append("    startTimestamp: ").append(toIndentedString(startTimestamp)).append("\n");
    sb.append("    endTimestamp: ").append(toIndentedString(endTimestamp)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field, including a null list, prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // A nested line that a GoalResponse indents by four spaces gets four more here, eight in all,
    // which places it one level deeper than this object's own fields.
    return o.toString().replace("\n", "\n    ");
  }

}
