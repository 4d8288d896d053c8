/*
 * Holds one contest record as a mutable bean that Gson fills from JSON and writes back to JSON,
 * with each field bound to its JSON key by @SerializedName. Every property is a nullable wrapper
 * or reference that starts at null, so a key missing from the JSON stays null and callers must
 * check for null before unboxing. Each property can be written through a chaining method that
 * returns this or through a void setter, which assign the same field, and read through a get or is
 * accessor. equals, hashCode and toString all walk the same fields in the same order, and toString
 * passes each value through toIndentedString so nested values stay indented.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The contest object.
 */
public class Contest implements Serializable {
  /**
   * Fixed at 1 so that Java serialization accepts streams written by any build of this class with
   * the same value. Changing it makes reading those streams fail with InvalidClassException.
   * Serializing an instance also requires any ContestCategory and ContestControlQuestion objects
   * it holds to be serializable, or writing it throws NotSerializableException.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The annotation fixes the JSON key, so renaming the Java field does not change the wire format.
   * Gson reads and writes fields directly, so the getters and setters below play no part in
   * parsing. The explicit null matches the default, and an absent key leaves the field reading as
   * null.
   */
  @SerializedName("uid")
  private Integer uid = null;

  @SerializedName("title")
  private String title = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("link")
  private String link = null;

  @SerializedName("rulesPageLink")
  private String rulesPageLink = null;

  @SerializedName("imageUrl")
  private String imageUrl = null;

  @SerializedName("headerImageUrl")
  private String headerImageUrl = null;

  @SerializedName("package")
  private String _package = null;
  
  /**
   * This is the Boolean wrapper rather than boolean, so three states exist: true, false, and null
   * when the JSON did not send the key. The same holds for every Boolean field in this class.
   */
  @SerializedName("useAllWays")
  private Boolean useAllWays = null;
  
  @SerializedName("reselectionOfWays")
  private Boolean reselectionOfWays = null;

  /**
   * currentMemberCount and maxMembers are both nullable Integers. Any comparison between them has
   * to handle null on either side first, because unboxing a null Integer throws
   * NullPointerException.
   */
  @SerializedName("currentMemberCount")
  private Integer currentMemberCount = null;

  @SerializedName("maxMembers")
  private Integer maxMembers = null;

  @SerializedName("maxTeamMembers")
  private Integer maxTeamMembers = null;

  @SerializedName("maxUploadedWayDistance")
  private Integer maxUploadedWayDistance = null;

  @SerializedName("isPublicContest")
  private Boolean isPublicContest = null;

  @SerializedName("topLevelsAvailable")
  private Boolean topLevelsAvailable = null;

  @SerializedName("teamsAvailable")
  private Boolean teamsAvailable = null;

  @SerializedName("teamMessagesAvailable")
  private Boolean teamMessagesAvailable = null;

  @SerializedName("isSendTeamMessagesAllowed")
  private Boolean isSendTeamMessagesAllowed = null;

  @SerializedName("isSendTeamMessagesAllowedByMembers")
  private Boolean isSendTeamMessagesAllowedByMembers = null;

  @SerializedName("memberCategoriesAvailable")
  private Boolean memberCategoriesAvailable = null;

  @SerializedName("teamCategoriesAvailable")
  private Boolean teamCategoriesAvailable = null;

  @SerializedName("isCreateTeamsEnabled")
  private Boolean isCreateTeamsEnabled = null;

  @SerializedName("teamCaptainJoinMemberConfirmation")
  private Boolean teamCaptainJoinMemberConfirmation = null;

  @SerializedName("globalHeatmapUrl")
  private String globalHeatmapUrl = null;

  @SerializedName("isHeatmapEnabled")
  private Boolean isHeatmapEnabled = null;

  @SerializedName("isTeamHeatmapEnabled")
  private Boolean isTeamHeatmapEnabled = null;

  @SerializedName("isTeamModificationAllowed")
  private Boolean isTeamModificationAllowed = null;

  @SerializedName("isSendContestDistanceNotificationEnabled")
  private Boolean isSendContestDistanceNotificationEnabled = null;

  @SerializedName("isUserCreated")
  private Boolean isUserCreated = null;

  /**
   * startTime and endTime hold whole seconds as Integer, not milliseconds. They need scaling
   * before they are used with Java time APIs that count in milliseconds.
   */
  @SerializedName("startTime")
  private Integer startTime = null;

  @SerializedName("endTime")
  private Integer endTime = null;

  /**
   * isFinished and isStarted are stored flags, set only by their own setters or by JSON. Nothing
   * in this class derives them from startTime or endTime, so the flags and the times can disagree.
   */
  @SerializedName("isFinished")
  private Boolean isFinished = null;

  @SerializedName("isStarted")
  private Boolean isStarted = null;

  /**
   * This starts as null rather than as an empty list. A contest whose JSON omits categories
   * therefore stays distinct from one that sends an empty array, which Gson turns into an empty
   * list, and readers must handle both cases.
   */
  @SerializedName("categories")
  private List<ContestCategory> categories = null;

  /**
   * totalKm, totalKmInsideBoundary and totalDrivenTime are Float, which keeps about seven
   * significant decimal digits, so very large totals lose their smallest fractions.
   */
  @SerializedName("totalKm")
  private Float totalKm = null;

  @SerializedName("totalKmInsideBoundary")
  private Float totalKmInsideBoundary = null;

  @SerializedName("totalDrivenTime")
  private Float totalDrivenTime = null;

  @SerializedName("availableRankings")
  private Integer availableRankings = null;

  /**
   * This is a nested model object that Gson builds from the JSON object under controlQuestion. Its
   * own toString supplies its part of this object's toString.
   */
  @SerializedName("controlQuestion")
  private ContestControlQuestion controlQuestion = null;

  @SerializedName("topLevelHint")
  private String topLevelHint = null;

  @SerializedName("categoryHint")
  private String categoryHint = null;


  /**
   * Chaining setter that returns this so calls can be strung together. For example, new
   * Contest().uid(7).title("Ride") yields one object with both fields set. It assigns the same
   * field as setUid, so the two are interchangeable.
   */
  public Contest uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  
  /**
   * The uid.
   * 
   * @return uid
   **/
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    // required = true in @ApiModelProperty only marks the property in generated API documentation
    // and is not enforced here. This can still return null when the JSON lacked the key or nothing
    // set it.
    return uid;
  }


  /**
   * Stores the argument as given, null included, with no range or presence check. The other void
   * setters below behave the same way.
   */
  public void setUid(Integer uid) {
    this.uid = uid;
  }


  public Contest title(String title) {
    this.title = title;
    return this;
  }

  
  /**
   * The title.
   * 
   * @return title
   **/
  @ApiModelProperty(required = true, value = "The title")
  public String getTitle() {
    // Title is also marked required, and that mark is documentation only, exactly as with uid.
    return title;
  }


  public void setTitle(String title) {
    this.title = title;
  }


  public Contest description(String description) {
    this.description = description;
    return this;
  }


  /**
   * The description.
   * 
   * @return description
   **/
  @ApiModelProperty(value = "The description")
  public String getDescription() {
    return description;
  }


  public void setDescription(String description) {
    this.description = description;
  }


  public Contest link(String link) {
    this.link = link;
    return this;
  }


  /**
   * Link to external site.
   * 
   * @return link
   **/
  @ApiModelProperty(value = "Link to external site")
  public String getLink() {
    return link;
  }


  public void setLink(String link) {
    this.link = link;
  }


  public Contest rulesPageLink(String rulesPageLink) {
    this.rulesPageLink = rulesPageLink;
    return this;
  }


  /**
   * optional link to website containing rules according to way validation within current contest.
   * 
   * @return rulesPageLink
   **/
  @ApiModelProperty(value = "optional link to website containing rules according to way validation within current contest")
  public String getRulesPageLink() {
    return rulesPageLink;
  }


  public void setRulesPageLink(String rulesPageLink) {
    this.rulesPageLink = rulesPageLink;
  }


  public Contest imageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }


  /**
   * URL of image.
   * 
   * @return imageUrl
   **/
  @ApiModelProperty(value = "URL of image")
  public String getImageUrl() {
    return imageUrl;
  }


  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }


  public Contest headerImageUrl(String headerImageUrl) {
    this.headerImageUrl = headerImageUrl;
    return this;
  }


  /**
   * URL of header image.
   * 
   * @return headerImageUrl
   **/
  @ApiModelProperty(value = "URL of header image")
  public String getHeaderImageUrl() {
    return headerImageUrl;
  }


  public void setHeaderImageUrl(String headerImageUrl) {
    this.headerImageUrl = headerImageUrl;
  }
  
  /**
   * This chaining method keeps the underscore of the field, unlike getPackage and setPackage. A
   * chain therefore reads new Contest()._package("x"), while the plain accessors omit the
   * underscore.
   */
  public Contest _package(String _package) {
    this._package = _package;
    return this;
  }


  
  /**
   * Package name of the derivative.
   * 
   * @return _package
   **/
  @ApiModelProperty(required = true, value = "Package name of Bikeapp - derivative")
  public String getPackage() {
    // Gson binds by field, so this accessor name does not affect the JSON key, which stays
    // package. The required mark here, as on uid, is not checked at runtime.
    return _package;
  }


  public void setPackage(String _package) {
    this._package = _package;
  }

  
  /**
   * Use all ways (user cannot choose ways for contest).
   * 
   * @return useAllWays
   **/
  @ApiModelProperty(value = "Use all ways (user cannot choose ways for contest)")
  public Boolean isUseAllWays() {
    // Returns the wrapper as stored. Using it directly in an if or with ! unboxes it and throws
    // NullPointerException when useAllWays was never set. Boolean.TRUE.equals(isUseAllWays())
    // treats null as false instead.
    return useAllWays;
  }


  public void setUseAllWays(Boolean useAllWays) {
    this.useAllWays = useAllWays;
  }
  
  
  /**
   * Declared after its setter, unlike most properties here. The order has no effect, and it writes
   * the same field as setUseAllWays.
   */
  public Contest useAllWays(Boolean useAllWays) {
    this.useAllWays = useAllWays;
    return this;
  }
  
  
  /**
   * If true, it is possible to reactivate ways for a contest, otherwise not.
   * 
   * @return reselectionOfWays
   **/
  @ApiModelProperty(value = "If true, it is possible to reactivate ways for a contest, otherwise not.")
  public Boolean isReselectionOfWays() {
    return reselectionOfWays;
  }


  public void setReselectionOfWays(Boolean reselectionOfWays) {
    this.reselectionOfWays = reselectionOfWays;
  }
  
  
  /**
   * Chaining form for reselectionOfWays, which also follows its setter and assigns the same field.
   */
  public Contest reselectionOfWays(Boolean reselectionOfWays) {
    this.reselectionOfWays = reselectionOfWays;
    return this;
  }


  public Contest currentMemberCount(Integer currentMemberCount) {
    this.currentMemberCount = currentMemberCount;
    return this;
  }

  
  /**
   * The current count of participants.
   * 
   * @return currentMemberCount
   **/
  @ApiModelProperty(value = "The current count of participants")
  public Integer getCurrentMemberCount() {
    // Nothing in this class changes the count on its own. It changes only through these setters or
    // when Gson parses new JSON into a fresh instance.
    return currentMemberCount;
  }


  public void setCurrentMemberCount(Integer currentMemberCount) {
    this.currentMemberCount = currentMemberCount;
  }


  public Contest maxMembers(Integer maxMembers) {
    this.maxMembers = maxMembers;
    return this;
  }


  /**
   * Maximum participants. Null = no limit.
   * 
   * @return maxMembers
   **/
  @ApiModelProperty(value = "Maximum participants. Null = no limit")
  public Integer getMaxMembers() {
    // Test for null before unboxing. With a limit of 50 and getCurrentMemberCount() at 50, the
    // comparison currentMemberCount >= maxMembers reports the contest full, but evaluating it with
    // a null limit throws NullPointerException.
    return maxMembers;
  }


  public void setMaxMembers(Integer maxMembers) {
    this.maxMembers = maxMembers;
  }


  public Contest maxTeamMembers(Integer maxTeamMembers) {
    this.maxTeamMembers = maxTeamMembers;
    return this;
  }


  /**
   * Max members per team.
   * 
   * @return maxTeamMembers
   **/
  @ApiModelProperty(value = "Max members per team")
  public Integer getMaxTeamMembers() {
    // A nullable Integer like maxMembers, so the same null check applies before any team size
    // comparison.
    return maxTeamMembers;
  }


  public void setMaxTeamMembers(Integer maxTeamMembers) {
    this.maxTeamMembers = maxTeamMembers;
  }


  public Contest maxUploadedWayDistance(Integer maxUploadedWayDistance) {
    this.maxUploadedWayDistance = maxUploadedWayDistance;
    return this;
  }


  /**
   * Max distance of uploaded and manual inserted ways.
   * 
   * @return maxUploadedWayDistance
   **/
  @ApiModelProperty(value = "Max distance of uploaded and manual inserted ways")
  public Integer getMaxUploadedWayDistance() {
    return maxUploadedWayDistance;
  }


  public void setMaxUploadedWayDistance(Integer maxUploadedWayDistance) {
    this.maxUploadedWayDistance = maxUploadedWayDistance;
  }


  /**
   * Chaining methods for fields that start with is keep the field name unchanged. This method
   * looks like a query, but it assigns the field and returns this; the reader is
   * isIsPublicContest.
   */
  public Contest isPublicContest(Boolean isPublicContest) {
    this.isPublicContest = isPublicContest;
    return this;
  }


  /**
   * If TRUE, then the contest is public (access without coupon).
   * 
   * @return isPublicContest
   **/
  @ApiModelProperty(value = "If TRUE, then the contest is public (access without coupon)")
  public Boolean isIsPublicContest() {
    // Boolean getters here put is in front of the field name, so a field that already starts with
    // is gets the doubled isIs form. The other isIs accessors below follow the same rule.
    return isPublicContest;
  }


  public void setIsPublicContest(Boolean isPublicContest) {
    this.isPublicContest = isPublicContest;
  }


  public Contest topLevelsAvailable(Boolean topLevelsAvailable) {
    this.topLevelsAvailable = topLevelsAvailable;
    return this;
  }


  /**
   * If TRUE, then the top level selection is enabled.
   * 
   * @return topLevelsAvailable
   **/
  @ApiModelProperty(value = "If TRUE, then the top level selection is enabled")
  public Boolean isTopLevelsAvailable() {
    return topLevelsAvailable;
  }


  public void setTopLevelsAvailable(Boolean topLevelsAvailable) {
    this.topLevelsAvailable = topLevelsAvailable;
  }


  public Contest teamsAvailable(Boolean teamsAvailable) {
    this.teamsAvailable = teamsAvailable;
    return this;
  }


  /**
   * If TRUE, then the team selection is enabled.
   * 
   * @return teamsAvailable
   **/
  @ApiModelProperty(value = "If TRUE, then the team selection is enabled")
  public Boolean isTeamsAvailable() {
    return teamsAvailable;
  }


  public void setTeamsAvailable(Boolean teamsAvailable) {
    this.teamsAvailable = teamsAvailable;
  }


  public Contest teamMessagesAvailable(Boolean teamMessagesAvailable) {
    this.teamMessagesAvailable = teamMessagesAvailable;
    return this;
  }


  /**
   * If TRUE, then the team messaging is enabled.
   * 
   * @return teamMessagesAvailable
   **/
  @ApiModelProperty(value = "If TRUE, then the team messaging is enabled")
  public Boolean isTeamMessagesAvailable() {
    return teamMessagesAvailable;
  }


  public void setTeamMessagesAvailable(Boolean teamMessagesAvailable) {
    this.teamMessagesAvailable = teamMessagesAvailable;
  }


  /**
   * Chaining setter despite its question-like name; it returns this, and the value is read back
   * through isIsSendTeamMessagesAllowed.
   */
  public Contest isSendTeamMessagesAllowed(Boolean isSendTeamMessagesAllowed) {
    this.isSendTeamMessagesAllowed = isSendTeamMessagesAllowed;
    return this;
  }


  /**
   * If TRUE, then sending team messages is generally allowed regarding the last send date.
   * 
   * @return isSendTeamMessagesAllowed
   **/
  @ApiModelProperty(value = "If TRUE, then sending team messages is generally allowed regarding the last send date")
  public Boolean isIsSendTeamMessagesAllowed() {
    return isSendTeamMessagesAllowed;
  }


  public void setIsSendTeamMessagesAllowed(Boolean isSendTeamMessagesAllowed) {
    this.isSendTeamMessagesAllowed = isSendTeamMessagesAllowed;
  }


  public Contest isSendTeamMessagesAllowedByMembers(Boolean isSendTeamMessagesAllowedByMembers) {
    this.isSendTeamMessagesAllowedByMembers = isSendTeamMessagesAllowedByMembers;
    return this;
  }


  /**
   * If TRUE, then sending team messages is also allowed for usual team members.
   * 
   * @return isSendTeamMessagesAllowedByMembers
   **/
  @ApiModelProperty(value = "If TRUE, then sending team messages is also allowed for usual team members")
  public Boolean isIsSendTeamMessagesAllowedByMembers() {
    return isSendTeamMessagesAllowedByMembers;
  }


  public void setIsSendTeamMessagesAllowedByMembers(Boolean isSendTeamMessagesAllowedByMembers) {
    this.isSendTeamMessagesAllowedByMembers = isSendTeamMessagesAllowedByMembers;
  }


  public Contest memberCategoriesAvailable(Boolean memberCategoriesAvailable) {
    this.memberCategoriesAvailable = memberCategoriesAvailable;
    return this;
  }


  /**
   * If TRUE, then the member category selection is enabled.
   * 
   * @return memberCategoriesAvailable
   **/
  @ApiModelProperty(value = "If TRUE, then the member category selection is enabled")
  public Boolean isMemberCategoriesAvailable() {
    return memberCategoriesAvailable;
  }


  public void setMemberCategoriesAvailable(Boolean memberCategoriesAvailable) {
    this.memberCategoriesAvailable = memberCategoriesAvailable;
  }


  public Contest teamCategoriesAvailable(Boolean teamCategoriesAvailable) {
    this.teamCategoriesAvailable = teamCategoriesAvailable;
    return this;
  }


  /**
   * If TRUE, then the team category selection is enabled.
   * 
   * @return teamCategoriesAvailable
   **/
  @ApiModelProperty(value = "If TRUE, then the team category selection is enabled")
  public Boolean isTeamCategoriesAvailable() {
    return teamCategoriesAvailable;
  }


  public void setTeamCategoriesAvailable(Boolean teamCategoriesAvailable) {
    this.teamCategoriesAvailable = teamCategoriesAvailable;
  }


  public Contest isCreateTeamsEnabled(Boolean isCreateTeamsEnabled) {
    this.isCreateTeamsEnabled = isCreateTeamsEnabled;
    return this;
  }


  /**
   * If TRUE, then the create teams option is enabled.
   * 
   * @return isCreateTeamsEnabled
   **/
  @ApiModelProperty(value = "If TRUE, then the create teams option is enabled")
  public Boolean isIsCreateTeamsEnabled() {
    return isCreateTeamsEnabled;
  }


  public void setIsCreateTeamsEnabled(Boolean isCreateTeamsEnabled) {
    this.isCreateTeamsEnabled = isCreateTeamsEnabled;
  }


  public Contest teamCaptainJoinMemberConfirmation(Boolean teamCaptainJoinMemberConfirmation) {
    this.teamCaptainJoinMemberConfirmation = teamCaptainJoinMemberConfirmation;
    return this;
  }


  /**
   * If TRUE, joining a team must be confirmed by team captain.
   * 
   * @return teamCaptainJoinMemberConfirmation
   **/
  @ApiModelProperty(value = "If TRUE, joining a team must be confirmed by team captain")
  public Boolean isTeamCaptainJoinMemberConfirmation() {
    return teamCaptainJoinMemberConfirmation;
  }


  public void setTeamCaptainJoinMemberConfirmation(Boolean teamCaptainJoinMemberConfirmation) {
    this.teamCaptainJoinMemberConfirmation = teamCaptainJoinMemberConfirmation;
  }


  public Contest globalHeatmapUrl(String globalHeatmapUrl) {
    this.globalHeatmapUrl = globalHeatmapUrl;
    return this;
  }


  /**
   * Link to to global heatmap website or empty if it is disabled.
   * 
   * @return globalHeatmapUrl
   **/
  @ApiModelProperty(value = "Link to to global heatmap website or empty if it is disabled")
  public String getGlobalHeatmapUrl() {
    // May be null when the key was absent, as well as empty, so a check for a usable link has to
    // cover both cases.
    return globalHeatmapUrl;
  }


  public void setGlobalHeatmapUrl(String globalHeatmapUrl) {
    this.globalHeatmapUrl = globalHeatmapUrl;
  }


  public Contest isHeatmapEnabled(Boolean isHeatmapEnabled) {
    this.isHeatmapEnabled = isHeatmapEnabled;
    return this;
  }


  /**
   * If TRUE, then the personal heatmap view is enabled.
   * 
   * @return isHeatmapEnabled
   **/
  @ApiModelProperty(value = "If TRUE, then the personal heatmap view is enabled")
  public Boolean isIsHeatmapEnabled() {
    return isHeatmapEnabled;
  }


  public void setIsHeatmapEnabled(Boolean isHeatmapEnabled) {
    this.isHeatmapEnabled = isHeatmapEnabled;
  }


  public Contest isTeamHeatmapEnabled(Boolean isTeamHeatmapEnabled) {
    this.isTeamHeatmapEnabled = isTeamHeatmapEnabled;
    return this;
  }


  /**
   * If TRUE, then the team heatmap view is enabled.
   * 
   * @return isTeamHeatmapEnabled
   **/
  @ApiModelProperty(value = "If TRUE, then the team heatmap view is enabled")
  public Boolean isIsTeamHeatmapEnabled() {
    return isTeamHeatmapEnabled;
  }


  public void setIsTeamHeatmapEnabled(Boolean isTeamHeatmapEnabled) {
    this.isTeamHeatmapEnabled = isTeamHeatmapEnabled;
  }


  public Contest isTeamModificationAllowed(Boolean isTeamModificationAllowed) {
    this.isTeamModificationAllowed = isTeamModificationAllowed;
    return this;
  }


  /**
   * If TRUE, then the team modification is enabled.
   * 
   * @return isTeamModificationAllowed
   **/
  @ApiModelProperty(value = "If TRUE, then the team modification is enabled")
  public Boolean isIsTeamModificationAllowed() {
    return isTeamModificationAllowed;
  }


  public void setIsTeamModificationAllowed(Boolean isTeamModificationAllowed) {
    this.isTeamModificationAllowed = isTeamModificationAllowed;
  }


  /**
   * Like the other is-named chaining methods, this assigns and returns this rather than reporting
   * the flag.
   */
  public Contest isSendContestDistanceNotificationEnabled(Boolean isSendContestDistanceNotificationEnabled) {
    this.isSendContestDistanceNotificationEnabled = isSendContestDistanceNotificationEnabled;
    return this;
  }


  /**
   * If TRUE, then members will receive a push notification after driving a specified distance.
   * 
   * @return isSendContestDistanceNotificationEnabled
   **/
  @ApiModelProperty(value = "If TRUE, then members will receive a push notification after driving a specified distance")
  public Boolean isIsSendContestDistanceNotificationEnabled() {
    return isSendContestDistanceNotificationEnabled;
  }


  public void setIsSendContestDistanceNotificationEnabled(Boolean isSendContestDistanceNotificationEnabled) {
    this.isSendContestDistanceNotificationEnabled = isSendContestDistanceNotificationEnabled;
  }


  public Contest isUserCreated(Boolean isUserCreated) {
    this.isUserCreated = isUserCreated;
    return this;
  }


  /**
   * Specifies if a fe_user created this contest via the api.
   * 
   * @return isUserCreated
   **/
  @ApiModelProperty(value = "Specifies if a fe_user created this contest via the api")
  public Boolean isIsUserCreated() {
    return isUserCreated;
  }


  public void setIsUserCreated(Boolean isUserCreated) {
    this.isUserCreated = isUserCreated;
  }


  public Contest startTime(Integer startTime) {
    this.startTime = startTime;
    return this;
  }


  /**
   * startdate, time in seconds since 1.1.1970, optional.
   * 
   * @return startTime
   **/
  @ApiModelProperty(value = "startdate, time in seconds since 1.1.1970, optional")
  public Integer getStartTime() {
    // Unboxes to int in arithmetic, so a null startTime throws NullPointerException. To get
    // milliseconds, widen before multiplying: startTime * 1000 is computed in int and overflows
    // once startTime exceeds 2147483, while startTime * 1000L gives the correct long value.
    return startTime;
  }


  public void setStartTime(Integer startTime) {
    this.startTime = startTime;
  }


  public Contest endTime(Integer endTime) {
    this.endTime = endTime;
    return this;
  }


  /**
   * enddate, time in seconds since 1.1.1970, optional.
   * 
   * @return endTime
   **/
  @ApiModelProperty(value = "enddate, time in seconds since 1.1.1970, optional")
  public Integer getEndTime() {
    // endTime uses the same unit as startTime and has the same null and overflow considerations.
    return endTime;
  }


  public void setEndTime(Integer endTime) {
    this.endTime = endTime;
  }


  /**
   * Chaining setter for the stored finished flag. It does not look at endTime, and the reader is
   * isIsFinished.
   */
  public Contest isFinished(Boolean isFinished) {
    this.isFinished = isFinished;
    return this;
  }


  /**
   * If TRUE, then the contest is finished.
   * 
   * @return isFinished
   **/
  @ApiModelProperty(value = "If TRUE, then the contest is finished")
  public Boolean isIsFinished() {
    return isFinished;
  }


  public void setIsFinished(Boolean isFinished) {
    this.isFinished = isFinished;
  }


  public Contest isStarted(Boolean isStarted) {
    this.isStarted = isStarted;
    return this;
  }


  /**
   * If TRUE, then the contest is started.
   * 
   * @return isStarted
   **/
  @ApiModelProperty(value = "If TRUE, then the contest is started")
  public Boolean isIsStarted() {
    return isStarted;
  }


  public void setIsStarted(Boolean isStarted) {
    this.isStarted = isStarted;
  }


  /**
   * Stores the caller's list itself, not a copy. Later changes to that list show through this
   * object, and addCategoriesItem will add into the caller's list.
   */
  public Contest categories(List<ContestCategory> categories) {
    this.categories = categories;
    return this;
  }

  /**
   * Creates the list lazily on first use, so adding works whether categories was never set or was
   * left null by Gson.
   */
  public Contest addCategoriesItem(ContestCategory categoriesItem) {
    if (this.categories == null) {
      this.categories = new ArrayList<ContestCategory>();
    }
    // If categories holds a list that cannot grow, such as one from Arrays.asList or
    // Collections.emptyList, add throws UnsupportedOperationException. The ArrayList created above
    // accepts duplicates and null items.
    this.categories.add(categoriesItem);
    // Returning this allows repeated calls. new
    // Contest().addCategoriesItem(a).addCategoriesItem(b) leaves the list as [a, b], in call
    // order.
    return this;
  }

  
  /**
   * Get categories.
   * 
   * @return categories
   **/
  @ApiModelProperty(value = "")
  public List<ContestCategory> getCategories() {
    // Returns the stored reference, which may be null. Changes made through the returned list
    // alter this object, and with it the results of equals and hashCode.
    return categories;
  }


  public void setCategories(List<ContestCategory> categories) {
    this.categories = categories;
  }


  public Contest totalKm(Float totalKm) {
    this.totalKm = totalKm;
    return this;
  }


  /**
   * The total kilometers.
   * 
   * @return totalKm
   **/
  @ApiModelProperty(value = "The total kilometers")
  public Float getTotalKm() {
    // Returns null when the value was not set. Arithmetic such as getTotalKm() -
    // getTotalKmInsideBoundary() unboxes both values and throws NullPointerException if either one
    // is null.
    return totalKm;
  }


  public void setTotalKm(Float totalKm) {
    this.totalKm = totalKm;
  }


  public Contest totalKmInsideBoundary(Float totalKmInsideBoundary) {
    this.totalKmInsideBoundary = totalKmInsideBoundary;
    return this;
  }


  /**
   * The kilometers within the boundary.
   * 
   * @return totalKmInsideBoundary
   **/
  @ApiModelProperty(value = "The kilometers within the boundary")
  public Float getTotalKmInsideBoundary() {
    return totalKmInsideBoundary;
  }


  public void setTotalKmInsideBoundary(Float totalKmInsideBoundary) {
    this.totalKmInsideBoundary = totalKmInsideBoundary;
  }


  public Contest totalDrivenTime(Float totalDrivenTime) {
    this.totalDrivenTime = totalDrivenTime;
    return this;
  }


  /**
   * Total driven time.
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


  public Contest availableRankings(Integer availableRankings) {
    this.availableRankings = availableRankings;
    return this;
  }


  /**
   * Available rankings for the apps.
   * 
   * @return availableRankings
   **/
  @ApiModelProperty(value = "Available rankings for the apps")
  public Integer getAvailableRankings() {
    return availableRankings;
  }


  public void setAvailableRankings(Integer availableRankings) {
    this.availableRankings = availableRankings;
  }


  /**
   * Stores the given object reference, so later changes to that object are visible through this
   * contest.
   */
  public Contest controlQuestion(ContestControlQuestion controlQuestion) {
    this.controlQuestion = controlQuestion;
    return this;
  }


  /**
   * Get controlQuestion.
   * 
   * @return controlQuestion
   **/
  @ApiModelProperty(value = "")
  public ContestControlQuestion getControlQuestion() {
    // Null when the contest JSON carried no controlQuestion object.
    return controlQuestion;
  }


  public void setControlQuestion(ContestControlQuestion controlQuestion) {
    this.controlQuestion = controlQuestion;
  }


  public Contest topLevelHint(String topLevelHint) {
    this.topLevelHint = topLevelHint;
    return this;
  }


  /**
   * Info text for users when selecting a top level.
   * 
   * @return topLevelHint
   **/
  @ApiModelProperty(value = "Info text for users when selecting a top level")
  public String getTopLevelHint() {
    return topLevelHint;
  }


  public void setTopLevelHint(String topLevelHint) {
    this.topLevelHint = topLevelHint;
  }


  public Contest categoryHint(String categoryHint) {
    this.categoryHint = categoryHint;
    return this;
  }


  /**
   * Info text for users when selecting a category.
   * 
   * @return categoryHint
   **/
  @ApiModelProperty(value = "Info text for users when selecting a category")
  public String getCategoryHint() {
    return categoryHint;
  }


  public void setCategoryHint(String categoryHint) {
    this.categoryHint = categoryHint;
  }


  /**
   * Two instances are equal when they have the same runtime class and every field matches pairwise
   * through NullSafeObjects.equals. A field added to the class must also be added here, to
   * hashCode and to toString. Otherwise instances that differ only in that field compare equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut: the same instance is equal to itself without any field comparison.
    if (this == o) {
      return true;
    }
    // getClass() is used rather than instanceof, so a subclass instance never equals a plain
    // Contest and the relation stays symmetric. A null argument also returns false here.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The cast cannot fail, because the class check above has already matched.
    Contest contest = (Contest) o;
    // && stops at the first field that differs. Because every field is mutable, the result can
    // change after any setter or chaining call on either object.
    return NullSafeObjects.equals(this.uid, contest.uid) &&
        NullSafeObjects.equals(this.title, contest.title) &&
        NullSafeObjects.equals(this.description, contest.description) &&
        NullSafeObjects.equals(this.link, contest.link) &&
        NullSafeObjects.equals(this.rulesPageLink, contest.rulesPageLink) &&
        NullSafeObjects.equals(this.imageUrl, contest.imageUrl) &&
        NullSafeObjects.equals(this.headerImageUrl, contest.headerImageUrl) &&
        NullSafeObjects.equals(this._package, contest._package) &&
        NullSafeObjects.equals(this.useAllWays, contest.useAllWays) &&
        NullSafeObjects.equals(this.reselectionOfWays, contest.reselectionOfWays) &&
        NullSafeObjects.equals(this.currentMemberCount, contest.currentMemberCount) &&
        NullSafeObjects.equals(this.maxMembers, contest.maxMembers) &&
        NullSafeObjects.equals(this.maxTeamMembers, contest.maxTeamMembers) &&
        NullSafeObjects.equals(this.maxUploadedWayDistance, contest.maxUploadedWayDistance) &&
        NullSafeObjects.equals(this.isPublicContest, contest.isPublicContest) &&
        NullSafeObjects.equals(this.topLevelsAvailable, contest.topLevelsAvailable) &&
        NullSafeObjects.equals(this.teamsAvailable, contest.teamsAvailable) &&
        NullSafeObjects.equals(this.teamMessagesAvailable, contest.teamMessagesAvailable) &&
        NullSafeObjects.equals(this.isSendTeamMessagesAllowed, contest.isSendTeamMessagesAllowed) &&
        NullSafeObjects.equals(this.isSendTeamMessagesAllowedByMembers, contest.isSendTeamMessagesAllowedByMembers) &&
        NullSafeObjects.equals(this.memberCategoriesAvailable, contest.memberCategoriesAvailable) &&
        NullSafeObjects.equals(this.teamCategoriesAvailable, contest.teamCategoriesAvailable) &&
        NullSafeObjects.equals(this.isCreateTeamsEnabled, contest.isCreateTeamsEnabled) &&
        NullSafeObjects.equals(this.teamCaptainJoinMemberConfirmation, contest.teamCaptainJoinMemberConfirmation) &&
        NullSafeObjects.equals(this.globalHeatmapUrl, contest.globalHeatmapUrl) &&
        NullSafeObjects.equals(this.isHeatmapEnabled, contest.isHeatmapEnabled) &&
        NullSafeObjects.equals(this.isTeamHeatmapEnabled, contest.isTeamHeatmapEnabled) &&
        NullSafeObjects.equals(this.isTeamModificationAllowed, contest.isTeamModificationAllowed) &&
        NullSafeObjects.equals(this.isSendContestDistanceNotificationEnabled, contest.isSendContestDistanceNotificationEnabled) &&
        NullSafeObjects.equals(this.isUserCreated, contest.isUserCreated) &&
        NullSafeObjects.equals(this.startTime, contest.startTime) &&
        NullSafeObjects.equals(this.endTime, contest.endTime) &&
        NullSafeObjects.equals(this.isFinished, contest.isFinished) &&
        NullSafeObjects.equals(this.isStarted, contest.isStarted) &&
        NullSafeObjects.equals(this.categories, contest.categories) &&
        NullSafeObjects.equals(this.totalKm, contest.totalKm) &&
        NullSafeObjects.equals(this.totalKmInsideBoundary, contest.totalKmInsideBoundary) &&
        NullSafeObjects.equals(this.totalDrivenTime, contest.totalDrivenTime) &&
        NullSafeObjects.equals(this.availableRankings, contest.availableRankings) &&
        NullSafeObjects.equals(this.controlQuestion, contest.controlQuestion) &&
        NullSafeObjects.equals(this.topLevelHint, contest.topLevelHint) &&
        NullSafeObjects.equals(this.categoryHint, contest.categoryHint);
  }

  /**
   * Hashes the same fields that equals compares, so objects reported equal feed identical values
   * here. A Contest used as a HashMap key or HashSet element must not be changed while it is
   * stored. Otherwise its hash changes and lookups search the wrong bucket.
   */
  @Override
  public int hashCode() {
    return NullSafeObjects.hash(
        uid,
        title,
        description,
        link,
        rulesPageLink,
        imageUrl,
        headerImageUrl,
        _package,
        useAllWays,
        reselectionOfWays,
        currentMemberCount,
        maxMembers,
        maxTeamMembers,
        maxUploadedWayDistance,
        isPublicContest,
        topLevelsAvailable,
        teamsAvailable,
        teamMessagesAvailable,
        isSendTeamMessagesAllowed,
        isSendTeamMessagesAllowedByMembers,
        memberCategoriesAvailable,
        teamCategoriesAvailable,
        isCreateTeamsEnabled,
        teamCaptainJoinMemberConfirmation,
        globalHeatmapUrl,
        isHeatmapEnabled,
        isTeamHeatmapEnabled,
        isTeamModificationAllowed,
        isSendContestDistanceNotificationEnabled,
        isUserCreated,
        startTime,
        endTime,
        isFinished,
        isStarted,
        categories,
        totalKm,
        totalKmInsideBoundary,
        totalDrivenTime,
        availableRankings,
        controlQuestion,
        topLevelHint,
        categoryHint);
  }

  /**
   * Builds a multi-line dump with one indented "name: value" line per field. For example, a
   * contest with only uid 7 set prints "class Contest {", then "    uid: 7", "    title: null" and
   * so on, ending with "}".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Contest {\n");
    
    // Each value goes through toIndentedString. Null prints as null, and multi-line values such as
    // nested models stay aligned under their label.
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    link: ").append(toIndentedString(link)).append("\n");
    sb.append("    rulesPageLink: ").append(toIndentedString(rulesPageLink)).append("\n");
    sb.append("    imageUrl: ").append(toIndentedString(imageUrl)).append("\n");
    sb.append("    headerImageUrl: ").append(toIndentedString(headerImageUrl)).append("\n");
    sb.append("    _package: ").append(toIndentedString(_package)).append("\n");
    sb.append("    useAllWays: ").append(toIndentedString(useAllWays)).append("\n");
    sb.append("    reselectionOfWays: ").append(toIndentedString(reselectionOfWays)).append("\n");
    sb.append("    currentMemberCount: ").append(toIndentedString(currentMemberCount)).append("\n");
    sb.append("    maxMembers: ").append(toIndentedString(maxMembers)).append("\n");
    sb.append("    maxTeamMembers: ").append(toIndentedString(maxTeamMembers)).append("\n");
    sb.append("    maxUploadedWayDistance: ").append(toIndentedString(maxUploadedWayDistance)).append("\n");
    sb.append("    isPublicContest: ").append(toIndentedString(isPublicContest)).append("\n");
    sb.append("    topLevelsAvailable: ").append(toIndentedString(topLevelsAvailable)).append("\n");
    sb.append("    teamsAvailable: ").append(toIndentedString(teamsAvailable)).append("\n");
    sb.append("    teamMessagesAvailable: ").append(toIndentedString(teamMessagesAvailable)).append("\n");
    sb.append("    isSendTeamMessagesAllowed: ").append(toIndentedString(isSendTeamMessagesAllowed)).append("\n");
    sb.append("    isSendTeamMessagesAllowedByMembers: ").append(toIndentedString(isSendTeamMessagesAllowedByMembers)).append("\n");
    sb.append("    memberCategoriesAvailable: ").append(toIndentedString(memberCategoriesAvailable)).append("\n");
    sb.append("    teamCategoriesAvailable: ").append(toIndentedString(teamCategoriesAvailable)).append("\n");
    sb.append("    isCreateTeamsEnabled: ").append(toIndentedString(isCreateTeamsEnabled)).append("\n");
    sb.append("    teamCaptainJoinMemberConfirmation: ").append(toIndentedString(teamCaptainJoinMemberConfirmation)).append("\n");
    sb.append("    globalHeatmapUrl: ").append(toIndentedString(globalHeatmapUrl)).append("\n");
    sb.append("    isHeatmapEnabled: ").append(toIndentedString(isHeatmapEnabled)).append("\n");
    sb.append("    isTeamHeatmapEnabled: ").append(toIndentedString(isTeamHeatmapEnabled)).append("\n");
    sb.append("    isTeamModificationAllowed: ").append(toIndentedString(isTeamModificationAllowed)).append("\n");
    sb.append("    isSendContestDistanceNotificationEnabled: ").append(toIndentedString(isSendContestDistanceNotificationEnabled)).append("\n");
    sb.append("    isUserCreated: ").append(toIndentedString(isUserCreated)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    isFinished: ").append(toIndentedString(isFinished)).append("\n");
    sb.append("    isStarted: ").append(toIndentedString(isStarted)).append("\n");
    // For an ArrayList the value prints in square brackets with items separated by commas. Any
    // line breaks inside an item's own toString gain the extra indent.
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    totalKm: ").append(toIndentedString(totalKm)).append("\n");
    sb.append("    totalKmInsideBoundary: ").append(toIndentedString(totalKmInsideBoundary)).append("\n");
    sb.append("    totalDrivenTime: ").append(toIndentedString(totalDrivenTime)).append("\n");
    sb.append("    availableRankings: ").append(toIndentedString(availableRankings)).append("\n");
    sb.append("    controlQuestion: ").append(toIndentedString(controlQuestion)).append("\n");
    sb.append("    topLevelHint: ").append(toIndentedString(topLevelHint)).append("\n");
    sb.append("    categoryHint: ").append(toIndentedString(categoryHint)).append("\n");
    // The closing brace is not indented and has no trailing newline, so the dump can be nested
    // inside another model's output.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the literal text null instead of calling toString on a null reference, which would
    // throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Every newline gains four spaces after it, so "a\nb" becomes "a\n    b". The first line gets
    // no indent because the caller has already written the label in front of it.
    return o.toString().replace("\n", "\n    ");
  }
}
