/*
 * Holds one contest member's data as a mutable bean that Gson reads from and writes to JSON, with
 * each field bound to the key named in its @SerializedName. Values go in through plain setters or
 * through fluent methods that assign the same field and return this, so calls chain, e.g. new
 * ContestMember().uid(7).rank(2).addTeamsItem(team). Getters hand back the stored references
 * unchanged, including the teams list. equals, hashCode and toString all walk the same sixteen
 * fields, so a field added to the class has to be added to all three to keep them consistent.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contest-member
 */

public class ContestMember implements Serializable {

  /**
   * Fixed stream version for Java serialization; changing it makes instances serialized earlier
   * fail to deserialize with InvalidClassException. Serializing succeeds only if the topLevel
   * object and every team in teams are serializable as well.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Every field starts as null, and Gson builds the object through its implicit no-arg
   * constructor, so any key missing from the JSON leaves its field null; callers must null-check
   * getters, including those whose annotation says required.
   */
  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("feUserName")
  private String feUserName = null;

  @SerializedName("feUserEmail")
  private String feUserEmail = null;

  @SerializedName("feUserid")
  private Integer feUserid = null;

  @SerializedName("contestId")
  private Integer contestId = null;

  @SerializedName("topLevel")
  private ContestTopLevel topLevel = null;

  /**
   * The five Float fields are boxed so an unset value stays null instead of reading as 0;
   * auto-unboxing one into a float while it is null throws NullPointerException.
   */
  @SerializedName("totalKm")
  private Float totalKm = null;

  @SerializedName("totalKmInsideBoundary")
  private Float totalKmInsideBoundary = null;

  @SerializedName("totalKmProportional")
  private Float totalKmProportional = null;

  @SerializedName("totalKmInsideBoundaryProportional")
  private Float totalKmInsideBoundaryProportional = null;

  @SerializedName("totalDrivenTime")
  private Float totalDrivenTime = null;

  /**
   * Starts null rather than empty; addTeamsItem creates the list on first use, but getTeams
   * returns null until a list is set or an item is added.
   */
  @SerializedName("teams")
  private List<ContestTeam> teams = null;

  @SerializedName("teamRole")
  private Integer teamRole = null;

  @SerializedName("rank")
  private Integer rank = null;

  @SerializedName("categoryId")
  private Integer categoryId = null;

  @SerializedName("isBanned")
  private Boolean isBanned = null;

  /**
   * Unique id in Typo3 database table
   *
   * @return uid
   **/
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    // The required flag in the annotation is API documentation only; nothing in this class rejects
    // a null uid.
    return uid;
  }



/**
 * Like every plain setter here, stores the argument as is with no validation, so passing null
 * clears the field.
 */
public void setUid(Integer uid) {
    this.uid = uid;
  }


  /**
   * Name of the frontend user
   *
   * @return feUserName
   **/
  @ApiModelProperty(required = true, value = "Name of the frontend user")
  public String getFeUserName() {
    return feUserName;
  }



public void setFeUserName(String feUserName) {
    this.feUserName = feUserName;
  }


  /**
   * Email address of the frontend user
   *
   * @return feUserEmail
   **/
  @ApiModelProperty(value = "Email address of the frontend user")
  public String getFeUserEmail() {
    return feUserEmail;
  }



public void setFeUserEmail(String feUserEmail) {
    this.feUserEmail = feUserEmail;
  }


  /**
   * Unique id of typo3 frontend user
   *
   * @return feUserid
   **/
  @ApiModelProperty(required = true, value = "Unique id of typo3 frontend user")
  public Integer getFeUserid() {
    return feUserid;
  }



public void setFeUserid(Integer feUserid) {
    this.feUserid = feUserid;
  }


  /**
   * Unique id of contest
   *
   * @return contestId
   **/
  @ApiModelProperty(required = true, value = "Unique id of contest")
  public Integer getContestId() {
    return contestId;
  }



public void setContestId(Integer contestId) {
    this.contestId = contestId;
  }


  /**
   * Get topLevel
   *
   * @return topLevel
   **/
  @ApiModelProperty(value = "")
  public ContestTopLevel getTopLevel() {
    return topLevel;
  }



public void setTopLevel(ContestTopLevel topLevel) {
    this.topLevel = topLevel;
  }


  /**
   * The total kilometers
   *
   * @return totalKm
   **/
  @ApiModelProperty(value = "The total kilometers")
  public Float getTotalKm() {
    return totalKm;
  }



public void setTotalKm(Float totalKm) {
    this.totalKm = totalKm;
  }


  /**
   * The total kilometers within the boundary
   *
   * @return totalKmInsideBoundary
   **/
  @ApiModelProperty(value = "The total kilometers within the boundary")
  public Float getTotalKmInsideBoundary() {
    return totalKmInsideBoundary;
  }



public void setTotalKmInsideBoundary(Float totalKmInsideBoundary) {
    this.totalKmInsideBoundary = totalKmInsideBoundary;
  }


  /**
   * ranking value proportional to current period progress
   *
   * @return totalKmProportional
   **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getTotalKmProportional() {
    return totalKmProportional;
  }



public void setTotalKmProportional(Float totalKmProportional) {
    this.totalKmProportional = totalKmProportional;
  }


  /**
   * ranking value proportional to current period progress
   *
   * @return totalKmInsideBoundaryProportional
   **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getTotalKmInsideBoundaryProportional() {
    return totalKmInsideBoundaryProportional;
  }



public void setTotalKmInsideBoundaryProportional(Float totalKmInsideBoundaryProportional) {
    this.totalKmInsideBoundaryProportional = totalKmInsideBoundaryProportional;
  }


  /**
   * Total driven time
   *
   * @return totalDrivenTime
   **/
  @ApiModelProperty(value = "Total driven time")
  public Float getTotalDrivenTime() {
    return totalDrivenTime;
  }



public void setTotalDrivenTime(Float totalDrivenTime) {
    this.totalDrivenTime = totalDrivenTime;
  }


  /**
   * The teams associated with the member
   *
   * @return teams
   **/
  @ApiModelProperty(value = "The teams associated with the member")
  public List<ContestTeam> getTeams() {
    // Returns the live list, not a copy, so adding to or removing from it changes this member and
    // its equals and hashCode results.
    return teams;
  }



/**
 * Keeps the caller's list reference; later changes the caller makes to that list show through this
 * object.
 */
public void setTeams(List<ContestTeam> teams) {
    this.teams = teams;
  }


  /**
   * The team role of member
   *
   * @return teamRole
   **/
  @ApiModelProperty(value = "The team role of member")
  public Integer getTeamRole() {
    return teamRole;
  }



public void setTeamRole(Integer teamRole) {
    this.teamRole = teamRole;
  }


  /**
   * The rank/placement
   *
   * @return rank
   **/
  @ApiModelProperty(value = "The rank/placement")
  public Integer getRank() {
    return rank;
  }



public void setRank(Integer rank) {
    this.rank = rank;
  }


  /**
   * Unique id of the category (optional)
   *
   * @return categoryId
   **/
  @ApiModelProperty(value = "Unique id of the category (optional)")
  public Integer getCategoryId() {
    return categoryId;
  }



public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }


  /**
   * Get isBanned
   *
   * @return isBanned
   **/
  @ApiModelProperty(value = "")
  public Boolean isIsBanned() {
    // Named with the is prefix on top of the field name isBanned; it returns a boxed Boolean that
    // may be null, so using it directly in an if throws NullPointerException when unset.
    return isBanned;
  }



public void setIsBanned(Boolean isBanned) {
    this.isBanned = isBanned;
  }


  /**
   * Fluent counterparts of the setters start here: each assigns one field and returns this, so the
   * same instance is mutated, not copied.
   */
  public ContestMember topLevel(ContestTopLevel topLevel) {
    this.topLevel = topLevel;
    return this;
  }

  public ContestMember uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  public ContestMember feUserName(String feUserName) {
    this.feUserName = feUserName;
    return this;
  }

  public ContestMember feUserEmail(String feUserEmail) {
    this.feUserEmail = feUserEmail;
    return this;
  }

  public ContestMember feUserid(Integer feUserid) {
    this.feUserid = feUserid;
    return this;
  }

  public ContestMember contestId(Integer contestId) {
    this.contestId = contestId;
    return this;
  }

  public ContestMember totalKm(Float totalKm) {
    this.totalKm = totalKm;
    return this;
  }

  public ContestMember totalKmInsideBoundary(Float totalKmInsideBoundary) {
    this.totalKmInsideBoundary = totalKmInsideBoundary;
    return this;
  }

  public ContestMember totalKmProportional(Float totalKmProportional) {
    this.totalKmProportional = totalKmProportional;
    return this;
  }

  public ContestMember totalKmInsideBoundaryProportional(Float totalKmInsideBoundaryProportional) {
    this.totalKmInsideBoundaryProportional = totalKmInsideBoundaryProportional;
    return this;
  }

  public ContestMember totalDrivenTime(Float totalDrivenTime) {
    this.totalDrivenTime = totalDrivenTime;
    return this;
  }

  public ContestMember teams(List<ContestTeam> teams) {
    this.teams = teams;
    return this;
  }

  /**
   * Creates an ArrayList on the first call when teams is null, then appends; duplicates and null
   * items are accepted. If teams was set to a list that rejects add, such as an unmodifiable one,
   * the add throws UnsupportedOperationException.
   */
  public ContestMember addTeamsItem(ContestTeam teamsItem) {
    if (this.teams == null) {
      this.teams = new ArrayList<>();
    }
    this.teams.add(teamsItem);
    return this;
  }

  public ContestMember teamRole(Integer teamRole) {
    this.teamRole = teamRole;
    return this;
  }

  public ContestMember rank(Integer rank) {
    this.rank = rank;
    return this;
  }

  public ContestMember categoryId(Integer categoryId) {
    this.categoryId = categoryId;
    return this;
  }

  public ContestMember isBanned(Boolean isBanned) {
    this.isBanned = isBanned;
    return this;
  }




  @Override
  public boolean equals(java.lang.Object o) {
    // Same-instance shortcut skips comparing all sixteen fields.
    if (this == o) {
      return true;
    }
    // The getClass comparison means an instance of a subclass never equals a plain ContestMember,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContestMember contestMembers = (ContestMember) o;
    // Compares all sixteen fields pairwise through NullSafeObjects.equals, and the && chain stops
    // at the first field that differs.
    return NullSafeObjects.equals(this.uid, contestMembers.uid) && NullSafeObjects.equals(this.feUserName, contestMembers.feUserName) && NullSafeObjects.equals(this.feUserEmail, contestMembers.feUserEmail) && NullSafeObjects.equals(this.feUserid, contestMembers.feUserid) && NullSafeObjects.equals(this.contestId, contestMembers.contestId) && NullSafeObjects.equals(this.topLevel, contestMembers.topLevel) && NullSafeObjects.equals(this.totalKm, contestMembers.totalKm) && NullSafeObjects.equals(this.totalKmInsideBoundary, contestMembers.totalKmInsideBoundary) && NullSafeObjects.equals(this.totalKmProportional, contestMembers.totalKmProportional) && NullSafeObjects.equals(this.totalKmInsideBoundaryProportional, contestMembers.totalKmInsideBoundaryProportional) && NullSafeObjects.equals(this.totalDrivenTime, contestMembers.totalDrivenTime) && NullSafeObjects.equals(this.teams, contestMembers.teams) && NullSafeObjects.equals(this.teamRole, contestMembers.teamRole) && NullSafeObjects.equals(this.rank, contestMembers.rank) && NullSafeObjects.equals(this.categoryId, contestMembers.categoryId) && NullSafeObjects.equals(this.isBanned, contestMembers.isBanned);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal members produce equal hash codes;
    // changing any field after using the object as a HashSet element or HashMap key makes later
    // lookups for it there fail.
    return NullSafeObjects.hash(uid, feUserName, feUserEmail, feUserid, contestId, topLevel, totalKm, totalKmInsideBoundary, totalKmProportional, totalKmInsideBoundaryProportional, totalDrivenTime, teams, teamRole, rank, categoryId, isBanned);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one field per line, e.g. "class ContestMember {\n    uid: 7\n
    // ... }", where unset fields show as null.
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestMember {\n");

    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    feUserName: ").append(toIndentedString(feUserName)).append("\n");
    sb.append("    feUserEmail: ").append(toIndentedString(feUserEmail)).append("\n");
    sb.append("    feUserid: ").append(toIndentedString(feUserid)).append("\n");

    sb.append("    contestId: ").append(toIndentedString(contestId)).append("\n");

    sb.append("    topLevel: ").append(toIndentedString(topLevel)).append("\n");
    sb.append("    totalKm: ").append(toIndentedString(totalKm)).append("\n");
    sb.append("    totalKmInsideBoundary: ").append(toIndentedString(totalKmInsideBoundary)).append("\n");
    sb.append("    totalKmProportional: ").append(toIndentedString(totalKmProportional)).append("\n");
    sb.append("    totalKmInsideBoundaryProportional: ").append(toIndentedString(totalKmInsideBoundaryProportional)).append("\n");
    sb.append("    totalDrivenTime: ").append(toIndentedString(totalDrivenTime)).append("\n");
    // teams prints through the list's own toString, and any line breaks inside it are re-indented
    // by toIndentedString.
    sb.append("    teams: ").append(toIndentedString(teams)).append("\n");
    sb.append("    teamRole: ").append(toIndentedString(teamRole)).append("\n");
    sb.append("    rank: ").append(toIndentedString(rank)).append("\n");
    sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
    sb.append("    isBanned: ").append(toIndentedString(isBanned)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Maps null to the text null so unset fields print instead of throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so a nested object's lines sit under its field label,
    // e.g. "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }"; the first line gets
    // no indent because it follows the label.
    return o.toString().replace("\n", "\n    ");
  }


}
