/*
 * Holds one top-level entry of a contest as a plain data record: identifiers, titles, distance and
 * driven-time statistics, member counts, ranking values, map position, a nested control question
 * and time-period flags. Gson reads and writes each field directly under the JSON key given in its
 * @SerializedName, while the Swagger annotations on the getters only describe the properties. Each
 * property has a fluent method that returns this, a getter and a setter, all touching the same
 * field with no validation or derived computation. equals, hashCode and toString each walk every
 * instance field, so all three must change together when a field is added.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Every property is a boxed type initialised to null, so an absent JSON key, an unset field and an
 * explicit JSON null all look the same to a caller. Only the implicit no-argument constructor
 * exists, which Gson can use before assigning the fields reflectively. Instances are mutable and
 * nothing here is synchronized, so sharing one across threads while setters run needs outside
 * coordination.
 */
public class ContestTopLevel implements Serializable {

  /**
   * Fixed at 1L so Java serialization keeps accepting streams written by this class after
   * compatible edits; changing it makes previously serialized instances fail to load with
   * InvalidClassException. Adding a field needs no change here, but renaming a field leaves that
   * field null when an older stream is read.
   */
  private static final long serialVersionUID = 1L;

  @SerializedName("uid")
  private Integer uid = null;

  /**
   * title is also required only in the Swagger metadata; the setter, the fluent method and Gson
   * all accept null, so display code has to handle a missing title.
   */
  @SerializedName("title")
  private String title = null;

  @SerializedName("shortTitle")
  private String shortTitle = null;

  /**
   * Kept as the raw string from the payload; it is not parsed or checked as a URL, so an empty or
   * malformed value passes through unchanged.
   */
  @SerializedName("logo")
  private String logo = null;

  /**
   * contestId and uid are separate Integer ids; comparing two of them with == only works inside
   * the Integer cache range of -128 to 127, so equals must be used instead.
   */
  @SerializedName("contestId")
  private Integer contestId = null;

  /**
   * type holds a numeric code exactly as received; there is no enum mapping or range check, so
   * unknown codes are kept as they arrive.
   */
  @SerializedName("type")
  private Integer type = null;

  /**
   * The Boolean flags have three states: TRUE, FALSE and null when the key was missing. Unboxing
   * one directly in a condition throws NullPointerException on null, so callers test
   * Boolean.TRUE.equals(flag) or check for null first.
   */
  @SerializedName("isHeatmapEnabled")
  private Boolean isHeatmapEnabled = null;

  @SerializedName("isTeamModificationAllowed")
  private Boolean isTeamModificationAllowed = null;

  /**
   * The distance figures come in groups: a plain value, an InsideBoundary variant and, further
   * down, Proportional variants of each. They are stored exactly as given and none is derived from
   * another, so totalKm and totalKmInsideBoundary can disagree if only one is set.
   */
  @SerializedName("totalKm")
  private Float totalKm = null;

  @SerializedName("totalKmInsideBoundary")
  private Float totalKmInsideBoundary = null;

  /**
   * The per-people figures below are received values; changing numberOfPeople here does not update
   * kmPerPeople or drivenTimePerPeople.
   */
  @SerializedName("numberOfPeople")
  private Integer numberOfPeople = null;

  /**
   * Read on the per-1000 scale described on its getter, 500 km over 20,000 people corresponds to
   * 25.0 here, not 0.025; no scaling happens in this class, so the scale is set by whoever fills
   * the field.
   */
  @SerializedName("kmPerPeople")
  private Float kmPerPeople = null;

  @SerializedName("kmPerPeopleInsideBoundary")
  private Float kmPerPeopleInsideBoundary = null;

  /**
   * numberOfMember, numberOfActiveMember and numberOfPeople are independent Integers; nothing
   * keeps active members at or below members, or members at or below people.
   */
  @SerializedName("numberOfMember")
  private Integer numberOfMember = null;

  @SerializedName("kmPerMember")
  private Float kmPerMember = null;

  @SerializedName("kmPerMemberInsideBoundary")
  private Float kmPerMemberInsideBoundary = null;

  @SerializedName("numberOfActiveMember")
  private Integer numberOfActiveMember = null;

  @SerializedName("kmPerActiveMember")
  private Float kmPerActiveMember = null;

  @SerializedName("kmPerActiveMemberInsideBoundary")
  private Float kmPerActiveMemberInsideBoundary = null;

  /**
   * The percentages are Float with no range check, so whether a value lies on a 0 to 100 or a 0 to
   * 1 scale is decided by the data source, not by this class.
   */
  @SerializedName("percentageOfMembers")
  private Float percentageOfMembers = null;

  @SerializedName("percentageOfActiveMembers")
  private Float percentageOfActiveMembers = null;

  /**
   * The Proportional fields carry ranking values scaled to the period's progress; this class has
   * no notion of period progress and cannot recompute them, so they are only stored and compared.
   */
  @SerializedName("totalKmProportional")
  private Float totalKmProportional = null;

  @SerializedName("totalKmInsideBoundaryProportional")
  private Float totalKmInsideBoundaryProportional = null;

  @SerializedName("kmPerPeopleProportional")
  private Float kmPerPeopleProportional = null;

  @SerializedName("kmPerPeopleInsideBoundaryProportional")
  private Float kmPerPeopleInsideBoundaryProportional = null;

  @SerializedName("kmPerMemberProportional")
  private Float kmPerMemberProportional = null;

  @SerializedName("kmPerMemberInsideBoundaryProportional")
  private Float kmPerMemberInsideBoundaryProportional = null;

  @SerializedName("kmPerActiveMemberProportional")
  private Float kmPerActiveMemberProportional = null;

  @SerializedName("kmPerActiveMemberInsideBoundaryProportional")
  private Float kmPerActiveMemberInsideBoundaryProportional = null;

  /**
   * The driven-time fields are Float with no unit fixed in this class; like the distance values
   * they are only stored, compared and printed.
   */
  @SerializedName("totalDrivenTime")
  private Float totalDrivenTime = null;

  @SerializedName("drivenTimePerPeople")
  private Float drivenTimePerPeople = null;

  @SerializedName("drivenTimePerMember")
  private Float drivenTimePerMember = null;

  @SerializedName("drivenTimePerActiveMember")
  private Float drivenTimePerActiveMember = null;

  /**
   * rank is a received placement; nothing here sorts or assigns it, so ties and gaps pass through
   * unchanged.
   */
  @SerializedName("rank")
  private Integer rank = null;

  @SerializedName("mapLongitude")
  private Float mapLongitude = null;

  /**
   * As Float, a coordinate keeps about seven significant digits, so a value such as 48.137154 is
   * held to roughly five decimal places.
   */
  @SerializedName("mapLatitude")
  private Float mapLatitude = null;

  /**
   * controlQuestion is the only field whose type is another model; it is held by reference and
   * takes part in equals, hashCode and toString like the scalar fields.
   */
  @SerializedName("controlQuestion")
  private ContestControlQuestion controlQuestion = null;

  /**
   * withTimePeriod is stored independently of startTime and endTime; nothing ensures the times are
   * set only when it is TRUE.
   */
  @SerializedName("withTimePeriod")
  private Boolean withTimePeriod = null;

  /**
   * startTime and endTime are Integer seconds, so converting to milliseconds needs long
   * arithmetic: 1,600,000,000 * 1000 overflows int, while startTime * 1000L gives
   * 1,600,000,000,000. An unset time is null, and unboxing it throws NullPointerException.
   */
  @SerializedName("startTime")
  private Integer startTime = null;

  @SerializedName("endTime")
  private Integer endTime = null;

  /**
   * isFinished and isStarted are stored flags, not computed from the clock or from startTime and
   * endTime, so they reflect the payload rather than the current time.
   */
  @SerializedName("isFinished")
  private Boolean isFinished = null;

  @SerializedName("isStarted")
  private Boolean isStarted = null;

  /**
   * Fluent form of the setter: it assigns the field and returns this, so construction can be
   * chained, for example new ContestTopLevel().contestId(7).type(0). The same pattern holds for
   * every fluent method below.
   */
  public ContestTopLevel contestId(Integer contestId) {
    this.contestId = contestId;
    return this;
  }

  /**
   * Unique id of contest
   * @return contestId
  **/
  @ApiModelProperty(value = "Unique id of contest")
  public Integer getContestId() {
    // Returns the field exactly as stored, possibly null; the annotation above describes the
    // property for Swagger tooling and does not affect the returned value.
    return contestId;
  }

  /**
   * Writes the same field as the fluent method; passing null clears the value.
   */
  public void setContestId(Integer contestId) {
    this.contestId = contestId;
  }

  public ContestTopLevel controlQuestion(ContestControlQuestion controlQuestion) {
    this.controlQuestion = controlQuestion;
    return this;
  }

  /**
   * Get controlQuestion
   * @return controlQuestion
  **/
  @ApiModelProperty(value = "")
  public ContestControlQuestion getControlQuestion() {
    // Returns the nested object itself, not a copy, so changes made through it show up in this
    // instance and in its equals, hashCode and toString results.
    return controlQuestion;
  }

  public void setControlQuestion(ContestControlQuestion controlQuestion) {
    this.controlQuestion = controlQuestion;
  }

  public ContestTopLevel drivenTimePerActiveMember(Float drivenTimePerActiveMember) {
    this.drivenTimePerActiveMember = drivenTimePerActiveMember;
    return this;
  }

  /**
   * Driven time per active member
   * @return drivenTimePerActiveMember
  **/
  @ApiModelProperty(value = "Driven time per active member")
  public Float getDrivenTimePerActiveMember() {
    return drivenTimePerActiveMember;
  }

  public void setDrivenTimePerActiveMember(Float drivenTimePerActiveMember) {
    this.drivenTimePerActiveMember = drivenTimePerActiveMember;
  }

  public ContestTopLevel drivenTimePerMember(Float drivenTimePerMember) {
    this.drivenTimePerMember = drivenTimePerMember;
    return this;
  }

  /**
   * Total driven time
   * @return drivenTimePerMember
  **/
  @ApiModelProperty(value = "Total driven time")
  public Float getDrivenTimePerMember() {
    return drivenTimePerMember;
  }

  public void setDrivenTimePerMember(Float drivenTimePerMember) {
    this.drivenTimePerMember = drivenTimePerMember;
  }

  public ContestTopLevel drivenTimePerPeople(Float drivenTimePerPeople) {
    this.drivenTimePerPeople = drivenTimePerPeople;
    return this;
  }

  /**
   * Driven time per 1000 people
   * @return drivenTimePerPeople
  **/
  @ApiModelProperty(value = "Driven time per 1000 people")
  public Float getDrivenTimePerPeople() {
    return drivenTimePerPeople;
  }

  public void setDrivenTimePerPeople(Float drivenTimePerPeople) {
    this.drivenTimePerPeople = drivenTimePerPeople;
  }

  /**
   * Accepts any Integer, including one earlier than startTime; no ordering between start and end
   * is checked.
   */
  public ContestTopLevel endTime(Integer endTime) {
    this.endTime = endTime;
    return this;
  }

  /**
   * enddate, time in seconds since 1.1.1970, optional
   * @return endTime
  **/
  @ApiModelProperty(value = "enddate, time in seconds since 1.1.1970, optional")
  public Integer getEndTime() {
    return endTime;
  }

  public void setEndTime(Integer endTime) {
    this.endTime = endTime;
  }

  /**
   * Writes the field that isIsFinished reads. Under the JavaBeans convention the is prefix is
   * defined for primitive boolean, so tools relying on that convention may not list these Boolean
   * getters as properties; Gson is unaffected because it works on fields.
   */
  public ContestTopLevel isFinished(Boolean isFinished) {
    this.isFinished = isFinished;
    return this;
  }

  /**
   * If TRUE, then the contest is finished
   * @return isFinished
  **/
  @ApiModelProperty(value = "If TRUE, then the contest is finished")
  public Boolean isIsFinished() {
    // Returns null when unset, so a caller using this in a condition must check for null before
    // unboxing.
    return isFinished;
  }

  public void setIsFinished(Boolean isFinished) {
    this.isFinished = isFinished;
  }

  public ContestTopLevel isHeatmapEnabled(Boolean isHeatmapEnabled) {
    this.isHeatmapEnabled = isHeatmapEnabled;
    return this;
  }

  /**
   * If TRUE, then the heatmap is enabled
   * @return isHeatmapEnabled
  **/
  @ApiModelProperty(value = "If TRUE, then the heatmap is enabled")
  public Boolean isIsHeatmapEnabled() {
    return isHeatmapEnabled;
  }

  public void setIsHeatmapEnabled(Boolean isHeatmapEnabled) {
    this.isHeatmapEnabled = isHeatmapEnabled;
  }

  /**
   * isStarted and isFinished are independent fields: both TRUE, both FALSE or either null can be
   * stored, and nothing here ties one to the other.
   */
  public ContestTopLevel isStarted(Boolean isStarted) {
    this.isStarted = isStarted;
    return this;
  }

  /**
   * If TRUE, then the contest is started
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
   * isTeamModificationAllowed is only carried as data; this class does not block any change based
   * on it.
   */
  public ContestTopLevel isTeamModificationAllowed(Boolean isTeamModificationAllowed) {
    this.isTeamModificationAllowed = isTeamModificationAllowed;
    return this;
  }

  /**
   * If TRUE, then the team modification is enabled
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
   * The per-member figures are received values; this class never divides totalKm by a member count
   * itself, so zero members cause no division here.
   */
  public ContestTopLevel kmPerActiveMember(Float kmPerActiveMember) {
    this.kmPerActiveMember = kmPerActiveMember;
    return this;
  }

  /**
   * The kilometers per active member
   * @return kmPerActiveMember
  **/
  @ApiModelProperty(value = "The kilometers per active member")
  public Float getKmPerActiveMember() {
    return kmPerActiveMember;
  }

  public void setKmPerActiveMember(Float kmPerActiveMember) {
    this.kmPerActiveMember = kmPerActiveMember;
  }

  public ContestTopLevel kmPerActiveMemberInsideBoundary(Float kmPerActiveMemberInsideBoundary) {
    this.kmPerActiveMemberInsideBoundary = kmPerActiveMemberInsideBoundary;
    return this;
  }

  /**
   * The kilometers per active member within the boundary
   * @return kmPerActiveMemberInsideBoundary
  **/
  @ApiModelProperty(value = "The kilometers per active member within the boundary")
  public Float getKmPerActiveMemberInsideBoundary() {
    return kmPerActiveMemberInsideBoundary;
  }

  public void setKmPerActiveMemberInsideBoundary(Float kmPerActiveMemberInsideBoundary) {
    this.kmPerActiveMemberInsideBoundary = kmPerActiveMemberInsideBoundary;
  }

  public ContestTopLevel kmPerActiveMemberInsideBoundaryProportional(Float kmPerActiveMemberInsideBoundaryProportional) {
    this.kmPerActiveMemberInsideBoundaryProportional = kmPerActiveMemberInsideBoundaryProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return kmPerActiveMemberInsideBoundaryProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getKmPerActiveMemberInsideBoundaryProportional() {
    return kmPerActiveMemberInsideBoundaryProportional;
  }

  public void setKmPerActiveMemberInsideBoundaryProportional(Float kmPerActiveMemberInsideBoundaryProportional) {
    this.kmPerActiveMemberInsideBoundaryProportional = kmPerActiveMemberInsideBoundaryProportional;
  }

  public ContestTopLevel kmPerActiveMemberProportional(Float kmPerActiveMemberProportional) {
    this.kmPerActiveMemberProportional = kmPerActiveMemberProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return kmPerActiveMemberProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getKmPerActiveMemberProportional() {
    return kmPerActiveMemberProportional;
  }

  public void setKmPerActiveMemberProportional(Float kmPerActiveMemberProportional) {
    this.kmPerActiveMemberProportional = kmPerActiveMemberProportional;
  }

  public ContestTopLevel kmPerMember(Float kmPerMember) {
    this.kmPerMember = kmPerMember;
    return this;
  }

  /**
   * The kilometers per member
   * @return kmPerMember
  **/
  @ApiModelProperty(value = "The kilometers per member")
  public Float getKmPerMember() {
    return kmPerMember;
  }

  public void setKmPerMember(Float kmPerMember) {
    this.kmPerMember = kmPerMember;
  }

  public ContestTopLevel kmPerMemberInsideBoundary(Float kmPerMemberInsideBoundary) {
    this.kmPerMemberInsideBoundary = kmPerMemberInsideBoundary;
    return this;
  }

  /**
   * The kilometers per member within the boundary
   * @return kmPerMemberInsideBoundary
  **/
  @ApiModelProperty(value = "The kilometers per member within the boundary")
  public Float getKmPerMemberInsideBoundary() {
    return kmPerMemberInsideBoundary;
  }

  public void setKmPerMemberInsideBoundary(Float kmPerMemberInsideBoundary) {
    this.kmPerMemberInsideBoundary = kmPerMemberInsideBoundary;
  }

  public ContestTopLevel kmPerMemberInsideBoundaryProportional(Float kmPerMemberInsideBoundaryProportional) {
    this.kmPerMemberInsideBoundaryProportional = kmPerMemberInsideBoundaryProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return kmPerMemberInsideBoundaryProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getKmPerMemberInsideBoundaryProportional() {
    return kmPerMemberInsideBoundaryProportional;
  }

  public void setKmPerMemberInsideBoundaryProportional(Float kmPerMemberInsideBoundaryProportional) {
    this.kmPerMemberInsideBoundaryProportional = kmPerMemberInsideBoundaryProportional;
  }

  public ContestTopLevel kmPerMemberProportional(Float kmPerMemberProportional) {
    this.kmPerMemberProportional = kmPerMemberProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return kmPerMemberProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getKmPerMemberProportional() {
    return kmPerMemberProportional;
  }

  public void setKmPerMemberProportional(Float kmPerMemberProportional) {
    this.kmPerMemberProportional = kmPerMemberProportional;
  }

  /**
   * Stored as given; neither this method nor the setter scales the value to or from the per-1000
   * basis.
   */
  public ContestTopLevel kmPerPeople(Float kmPerPeople) {
    this.kmPerPeople = kmPerPeople;
    return this;
  }

  /**
   * The kilometers per 1000 people
   * @return kmPerPeople
  **/
  @ApiModelProperty(value = "The kilometers per 1000 people")
  public Float getKmPerPeople() {
    return kmPerPeople;
  }

  public void setKmPerPeople(Float kmPerPeople) {
    this.kmPerPeople = kmPerPeople;
  }

  public ContestTopLevel kmPerPeopleInsideBoundary(Float kmPerPeopleInsideBoundary) {
    this.kmPerPeopleInsideBoundary = kmPerPeopleInsideBoundary;
    return this;
  }

  /**
   * The kilometers within the boundary per 1000 people
   * @return kmPerPeopleInsideBoundary
  **/
  @ApiModelProperty(value = "The kilometers within the boundary per 1000 people")
  public Float getKmPerPeopleInsideBoundary() {
    return kmPerPeopleInsideBoundary;
  }

  public void setKmPerPeopleInsideBoundary(Float kmPerPeopleInsideBoundary) {
    this.kmPerPeopleInsideBoundary = kmPerPeopleInsideBoundary;
  }

  public ContestTopLevel kmPerPeopleInsideBoundaryProportional(Float kmPerPeopleInsideBoundaryProportional) {
    this.kmPerPeopleInsideBoundaryProportional = kmPerPeopleInsideBoundaryProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return kmPerPeopleInsideBoundaryProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getKmPerPeopleInsideBoundaryProportional() {
    return kmPerPeopleInsideBoundaryProportional;
  }

  public void setKmPerPeopleInsideBoundaryProportional(Float kmPerPeopleInsideBoundaryProportional) {
    this.kmPerPeopleInsideBoundaryProportional = kmPerPeopleInsideBoundaryProportional;
  }

  public ContestTopLevel kmPerPeopleProportional(Float kmPerPeopleProportional) {
    this.kmPerPeopleProportional = kmPerPeopleProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return kmPerPeopleProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getKmPerPeopleProportional() {
    return kmPerPeopleProportional;
  }

  public void setKmPerPeopleProportional(Float kmPerPeopleProportional) {
    this.kmPerPeopleProportional = kmPerPeopleProportional;
  }

  public ContestTopLevel logo(String logo) {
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

  /**
   * Latitude and longitude have separate setters, so a caller moving the position must set both,
   * or a new latitude ends up paired with an old longitude.
   */
  public ContestTopLevel mapLatitude(Float mapLatitude) {
    this.mapLatitude = mapLatitude;
    return this;
  }

  /**
   * Latitude of the position
   * @return mapLatitude
  **/
  @ApiModelProperty(value = "Latitude of the position")
  public Float getMapLatitude() {
    return mapLatitude;
  }

  public void setMapLatitude(Float mapLatitude) {
    this.mapLatitude = mapLatitude;
  }

  public ContestTopLevel mapLongitude(Float mapLongitude) {
    this.mapLongitude = mapLongitude;
    return this;
  }

  /**
   * Longitude of the position
   * @return mapLongitude
  **/
  @ApiModelProperty(value = "Longitude of the position")
  public Float getMapLongitude() {
    return mapLongitude;
  }

  public void setMapLongitude(Float mapLongitude) {
    this.mapLongitude = mapLongitude;
  }

  /**
   * The activity threshold in the description is applied by whatever produces the count; this
   * class only stores the number.
   */
  public ContestTopLevel numberOfActiveMember(Integer numberOfActiveMember) {
    this.numberOfActiveMember = numberOfActiveMember;
    return this;
  }

  /**
   * Number of active participants (he/she has cycled more than 10km.)
   * @return numberOfActiveMember
  **/
  @ApiModelProperty(value = "Number of active participants (he/she has cycled more than 10km.)")
  public Integer getNumberOfActiveMember() {
    return numberOfActiveMember;
  }

  public void setNumberOfActiveMember(Integer numberOfActiveMember) {
    this.numberOfActiveMember = numberOfActiveMember;
  }

  public ContestTopLevel numberOfMember(Integer numberOfMember) {
    this.numberOfMember = numberOfMember;
    return this;
  }

  /**
   * Number of participants
   * @return numberOfMember
  **/
  @ApiModelProperty(value = "Number of participants")
  public Integer getNumberOfMember() {
    return numberOfMember;
  }

  public void setNumberOfMember(Integer numberOfMember) {
    this.numberOfMember = numberOfMember;
  }

  public ContestTopLevel numberOfPeople(Integer numberOfPeople) {
    this.numberOfPeople = numberOfPeople;
    return this;
  }

  /**
   * Number of people
   * @return numberOfPeople
  **/
  @ApiModelProperty(value = "Number of people")
  public Integer getNumberOfPeople() {
    return numberOfPeople;
  }

  public void setNumberOfPeople(Integer numberOfPeople) {
    this.numberOfPeople = numberOfPeople;
  }

  public ContestTopLevel percentageOfActiveMembers(Float percentageOfActiveMembers) {
    this.percentageOfActiveMembers = percentageOfActiveMembers;
    return this;
  }

  /**
   * Percentage of active members based on the total number of people
   * @return percentageOfActiveMembers
  **/
  @ApiModelProperty(value = "Percentage of active members based on the total number of people")
  public Float getPercentageOfActiveMembers() {
    return percentageOfActiveMembers;
  }

  public void setPercentageOfActiveMembers(Float percentageOfActiveMembers) {
    this.percentageOfActiveMembers = percentageOfActiveMembers;
  }

  public ContestTopLevel percentageOfMembers(Float percentageOfMembers) {
    this.percentageOfMembers = percentageOfMembers;
    return this;
  }

  /**
   * Percentage of members based on the total number of people
   * @return percentageOfMembers
  **/
  @ApiModelProperty(value = "Percentage of members based on the total number of people")
  public Float getPercentageOfMembers() {
    return percentageOfMembers;
  }

  public void setPercentageOfMembers(Float percentageOfMembers) {
    this.percentageOfMembers = percentageOfMembers;
  }

  public ContestTopLevel rank(Integer rank) {
    this.rank = rank;
    return this;
  }

  /**
   * The rank/placement.
   * @return rank
  **/
  @ApiModelProperty(value = "The rank/placement.")
  public Integer getRank() {
    return rank;
  }

  public void setRank(Integer rank) {
    this.rank = rank;
  }

  public ContestTopLevel shortTitle(String shortTitle) {
    this.shortTitle = shortTitle;
    return this;
  }

  /**
   * a short title
   * @return shortTitle
  **/
  @ApiModelProperty(value = "a short title")
  public String getShortTitle() {
    return shortTitle;
  }

  public void setShortTitle(String shortTitle) {
    this.shortTitle = shortTitle;
  }

  public ContestTopLevel startTime(Integer startTime) {
    this.startTime = startTime;
    return this;
  }

  /**
   * startdate, time in seconds since 1.1.1970, optional
   * @return startTime
  **/
  @ApiModelProperty(value = "startdate, time in seconds since 1.1.1970, optional")
  public Integer getStartTime() {
    return startTime;
  }

  public void setStartTime(Integer startTime) {
    this.startTime = startTime;
  }

  /**
   * Null is accepted here even though the property is documented as required; whether Gson then
   * omits the key or writes null depends on how the Gson instance is configured.
   */
  public ContestTopLevel title(String title) {
    this.title = title;
    return this;
  }

  /**
   * The title
   * @return title
  **/
  @ApiModelProperty(required = true, value = "The title")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public ContestTopLevel totalDrivenTime(Float totalDrivenTime) {
    this.totalDrivenTime = totalDrivenTime;
    return this;
  }

  /**
   * Total driven time
   * @return totalDrivenTime
  **/
  @ApiModelProperty(value = "Total driven time")
  public Float getTotalDrivenTime() {
    return totalDrivenTime;
  }

  public void setTotalDrivenTime(Float totalDrivenTime) {
    this.totalDrivenTime = totalDrivenTime;
  }

  public ContestTopLevel totalKm(Float totalKm) {
    this.totalKm = totalKm;
    return this;
  }

  /**
   * The total kilometers
   * @return totalKm
  **/
  @ApiModelProperty(value = "The total kilometers")
  public Float getTotalKm() {
    return totalKm;
  }

  public void setTotalKm(Float totalKm) {
    this.totalKm = totalKm;
  }

  public ContestTopLevel totalKmInsideBoundary(Float totalKmInsideBoundary) {
    this.totalKmInsideBoundary = totalKmInsideBoundary;
    return this;
  }

  /**
   * The kilometers within the boundary
   * @return totalKmInsideBoundary
  **/
  @ApiModelProperty(value = "The kilometers within the boundary")
  public Float getTotalKmInsideBoundary() {
    return totalKmInsideBoundary;
  }

  public void setTotalKmInsideBoundary(Float totalKmInsideBoundary) {
    this.totalKmInsideBoundary = totalKmInsideBoundary;
  }

  public ContestTopLevel totalKmInsideBoundaryProportional(Float totalKmInsideBoundaryProportional) {
    this.totalKmInsideBoundaryProportional = totalKmInsideBoundaryProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return totalKmInsideBoundaryProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getTotalKmInsideBoundaryProportional() {
    return totalKmInsideBoundaryProportional;
  }

  public void setTotalKmInsideBoundaryProportional(Float totalKmInsideBoundaryProportional) {
    this.totalKmInsideBoundaryProportional = totalKmInsideBoundaryProportional;
  }

  public ContestTopLevel totalKmProportional(Float totalKmProportional) {
    this.totalKmProportional = totalKmProportional;
    return this;
  }

  /**
   * ranking value proportional to current period progress
   * @return totalKmProportional
  **/
  @ApiModelProperty(value = "ranking value proportional to current period progress")
  public Float getTotalKmProportional() {
    return totalKmProportional;
  }

  public void setTotalKmProportional(Float totalKmProportional) {
    this.totalKmProportional = totalKmProportional;
  }

  public ContestTopLevel type(Integer type) {
    this.type = type;
    return this;
  }

  /**
   * The type of the top level (e.g. 0 &#x3D; City)
   * @return type
  **/
  @ApiModelProperty(value = "The type of the top level (e.g. 0 = City)")
  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  /**
   * uid is the first field compared in equals, so two instances with different uid values are
   * rejected without comparing the remaining fields.
   */
  public ContestTopLevel uid(Integer uid) {
    this.uid = uid;
    return this;
  }

  /**
   * Unique id in Typo3 database table
   * @return uid
  **/
  @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
  public Integer getUid() {
    return uid;
  }

  public void setUid(Integer uid) {
    this.uid = uid;
  }

  public ContestTopLevel withTimePeriod(Boolean withTimePeriod) {
    this.withTimePeriod = withTimePeriod;
    return this;
  }

  /**
   * true if this top level has a time period restriction, optional
   * @return withTimePeriod
  **/
  @ApiModelProperty(value = "true if this top level has a time period restriction, optional")
  public Boolean isWithTimePeriod() {
    return withTimePeriod;
  }

  public void setWithTimePeriod(Boolean withTimePeriod) {
    this.withTimePeriod = withTimePeriod;
  }


  /**
   * Value equality over every instance field: two entries with the same uid but any differing
   * statistic are unequal, so code that needs identity by id must compare getUid() instead.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Same-reference shortcut; it returns true for x.equals(x) without walking the field chain.
    if (this == o) {
      return true;
    }
    // Comparing getClass() rather than using instanceof means a subclass instance is never equal
    // to a plain ContestTopLevel, which keeps equals symmetric; a null argument also returns false
    // here.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The class check above guarantees this cast cannot throw ClassCastException.
    ContestTopLevel contestTopLevel = (ContestTopLevel) o;
    // Fields are compared in declaration order and && stops at the first mismatch. Any field may
    // be null, and calling this.uid.equals directly would throw NullPointerException in that case,
    // so every pair goes through NullSafeObjects.equal.
    return NullSafeObjects.equal(this.uid, contestTopLevel.uid) &&
        NullSafeObjects.equal(this.title, contestTopLevel.title) &&
        NullSafeObjects.equal(this.shortTitle, contestTopLevel.shortTitle) &&
        NullSafeObjects.equal(this.logo, contestTopLevel.logo) &&
        NullSafeObjects.equal(this.contestId, contestTopLevel.contestId) &&
        NullSafeObjects.equal(this.type, contestTopLevel.type) &&
        NullSafeObjects.equal(this.isHeatmapEnabled, contestTopLevel.isHeatmapEnabled) &&
        NullSafeObjects.equal(this.isTeamModificationAllowed, contestTopLevel.isTeamModificationAllowed) &&
        NullSafeObjects.equal(this.totalKm, contestTopLevel.totalKm) &&
        NullSafeObjects.equal(this.totalKmInsideBoundary, contestTopLevel.totalKmInsideBoundary) &&
        NullSafeObjects.equal(this.numberOfPeople, contestTopLevel.numberOfPeople) &&
        NullSafeObjects.equal(this.kmPerPeople, contestTopLevel.kmPerPeople) &&
        NullSafeObjects.equal(this.kmPerPeopleInsideBoundary, contestTopLevel.kmPerPeopleInsideBoundary) &&
        NullSafeObjects.equal(this.numberOfMember, contestTopLevel.numberOfMember) &&
        NullSafeObjects.equal(this.kmPerMember, contestTopLevel.kmPerMember) &&
        NullSafeObjects.equal(this.kmPerMemberInsideBoundary, contestTopLevel.kmPerMemberInsideBoundary) &&
        NullSafeObjects.equal(this.numberOfActiveMember, contestTopLevel.numberOfActiveMember) &&
        NullSafeObjects.equal(this.kmPerActiveMember, contestTopLevel.kmPerActiveMember) &&
        NullSafeObjects.equal(this.kmPerActiveMemberInsideBoundary, contestTopLevel.kmPerActiveMemberInsideBoundary) &&
        NullSafeObjects.equal(this.percentageOfMembers, contestTopLevel.percentageOfMembers) &&
        NullSafeObjects.equal(this.percentageOfActiveMembers, contestTopLevel.percentageOfActiveMembers) &&
        NullSafeObjects.equal(this.totalKmProportional, contestTopLevel.totalKmProportional) &&
        NullSafeObjects.equal(this.totalKmInsideBoundaryProportional, contestTopLevel.totalKmInsideBoundaryProportional) &&
        NullSafeObjects.equal(this.kmPerPeopleProportional, contestTopLevel.kmPerPeopleProportional) &&
        NullSafeObjects.equal(this.kmPerPeopleInsideBoundaryProportional, contestTopLevel.kmPerPeopleInsideBoundaryProportional) &&
        NullSafeObjects.equal(this.kmPerMemberProportional, contestTopLevel.kmPerMemberProportional) &&
        NullSafeObjects.equal(this.kmPerMemberInsideBoundaryProportional, contestTopLevel.kmPerMemberInsideBoundaryProportional) &&
        NullSafeObjects.equal(this.kmPerActiveMemberProportional, contestTopLevel.kmPerActiveMemberProportional) &&
        NullSafeObjects.equal(this.kmPerActiveMemberInsideBoundaryProportional, contestTopLevel.kmPerActiveMemberInsideBoundaryProportional) &&
        NullSafeObjects.equal(this.totalDrivenTime, contestTopLevel.totalDrivenTime) &&
        NullSafeObjects.equal(this.drivenTimePerPeople, contestTopLevel.drivenTimePerPeople) &&
        NullSafeObjects.equal(this.drivenTimePerMember, contestTopLevel.drivenTimePerMember) &&
        NullSafeObjects.equal(this.drivenTimePerActiveMember, contestTopLevel.drivenTimePerActiveMember) &&
        NullSafeObjects.equal(this.rank, contestTopLevel.rank) &&
        NullSafeObjects.equal(this.mapLongitude, contestTopLevel.mapLongitude) &&
        NullSafeObjects.equal(this.mapLatitude, contestTopLevel.mapLatitude) &&
        NullSafeObjects.equal(this.controlQuestion, contestTopLevel.controlQuestion) &&
        NullSafeObjects.equal(this.withTimePeriod, contestTopLevel.withTimePeriod) &&
        NullSafeObjects.equal(this.startTime, contestTopLevel.startTime) &&
        NullSafeObjects.equal(this.endTime, contestTopLevel.endTime) &&
        NullSafeObjects.equal(this.isFinished, contestTopLevel.isFinished) &&
        NullSafeObjects.equal(this.isStarted, contestTopLevel.isStarted);
  }

  /**
   * Hashes exactly the fields equals compares, so equal instances get equal hashes. Because every
   * field is mutable, changing one after the object is stored in a HashSet or used as a HashMap
   * key leaves it in the wrong bucket, and lookups then miss it.
   */
  @Override
  public int hashCode() {
    // The argument list matches the equals chain field for field; a field added to one and not the
    // other breaks the equals and hashCode contract.
    return NullSafeObjects.hashCode(uid, title, shortTitle, logo, contestId, type, isHeatmapEnabled, isTeamModificationAllowed, totalKm, totalKmInsideBoundary, numberOfPeople, kmPerPeople, kmPerPeopleInsideBoundary, numberOfMember, kmPerMember, kmPerMemberInsideBoundary, numberOfActiveMember, kmPerActiveMember, kmPerActiveMemberInsideBoundary, percentageOfMembers, percentageOfActiveMembers, totalKmProportional, totalKmInsideBoundaryProportional, kmPerPeopleProportional, kmPerPeopleInsideBoundaryProportional, kmPerMemberProportional, kmPerMemberInsideBoundaryProportional, kmPerActiveMemberProportional, kmPerActiveMemberInsideBoundaryProportional, totalDrivenTime, drivenTimePerPeople, drivenTimePerMember, drivenTimePerActiveMember, rank, mapLongitude, mapLatitude, controlQuestion, withTimePeriod, startTime, endTime, isFinished, isStarted);
  }


  /**
   * Builds a multi-line dump with one "name: value" line per field, wrapped in "class
   * ContestTopLevel {" and "}"; the output is not JSON, and Gson cannot read it back.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestTopLevel {\n");
    
    // Each value goes through toIndentedString, so a null field prints as the word null and a
    // multi-line value keeps its indentation under its field name.
    sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    shortTitle: ").append(toIndentedString(shortTitle)).append("\n");
    sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
    sb.append("    contestId: ").append(toIndentedString(contestId)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    isHeatmapEnabled: ").append(toIndentedString(isHeatmapEnabled)).append("\n");
    sb.append("    isTeamModificationAllowed: ").append(toIndentedString(isTeamModificationAllowed)).append("\n");
    sb.append("    totalKm: ").append(toIndentedString(totalKm)).append("\n");
    sb.append("    totalKmInsideBoundary: ").append(toIndentedString(totalKmInsideBoundary)).append("\n");
    sb.append("    numberOfPeople: ").append(toIndentedString(numberOfPeople)).append("\n");
    sb.append("    kmPerPeople: ").append(toIndentedString(kmPerPeople)).append("\n");
    sb.append("    kmPerPeopleInsideBoundary: ").append(toIndentedString(kmPerPeopleInsideBoundary)).append("\n");
    sb.append("    numberOfMember: ").append(toIndentedString(numberOfMember)).append("\n");
    sb.append("    kmPerMember: ").append(toIndentedString(kmPerMember)).append("\n");
    sb.append("    kmPerMemberInsideBoundary: ").append(toIndentedString(kmPerMemberInsideBoundary)).append("\n");
    sb.append("    numberOfActiveMember: ").append(toIndentedString(numberOfActiveMember)).append("\n");
    sb.append("    kmPerActiveMember: ").append(toIndentedString(kmPerActiveMember)).append("\n");
    sb.append("    kmPerActiveMemberInsideBoundary: ").append(toIndentedString(kmPerActiveMemberInsideBoundary)).append("\n");
    sb.append("    percentageOfMembers: ").append(toIndentedString(percentageOfMembers)).append("\n");
    sb.append("    percentageOfActiveMembers: ").append(toIndentedString(percentageOfActiveMembers)).append("\n");
    sb.append("    totalKmProportional: ").append(toIndentedString(totalKmProportional)).append("\n");
    sb.append("    totalKmInsideBoundaryProportional: ").append(toIndentedString(totalKmInsideBoundaryProportional)).append("\n");
    sb.append("    kmPerPeopleProportional: ").append(toIndentedString(kmPerPeopleProportional)).append("\n");
    sb.append("    kmPerPeopleInsideBoundaryProportional: ").append(toIndentedString(kmPerPeopleInsideBoundaryProportional)).append("\n");
    sb.append("    kmPerMemberProportional: ").append(toIndentedString(kmPerMemberProportional)).append("\n");
    sb.append("    kmPerMemberInsideBoundaryProportional: ").append(toIndentedString(kmPerMemberInsideBoundaryProportional)).append("\n");
    sb.append("    kmPerActiveMemberProportional: ").append(toIndentedString(kmPerActiveMemberProportional)).append("\n");
    sb.append("    kmPerActiveMemberInsideBoundaryProportional: ").append(toIndentedString(kmPerActiveMemberInsideBoundaryProportional)).append("\n");
    sb.append("    totalDrivenTime: ").append(toIndentedString(totalDrivenTime)).append("\n");
    sb.append("    drivenTimePerPeople: ").append(toIndentedString(drivenTimePerPeople)).append("\n");
    sb.append("    drivenTimePerMember: ").append(toIndentedString(drivenTimePerMember)).append("\n");
    sb.append("    drivenTimePerActiveMember: ").append(toIndentedString(drivenTimePerActiveMember)).append("\n");
    sb.append("    rank: ").append(toIndentedString(rank)).append("\n");
    sb.append("    mapLongitude: ").append(toIndentedString(mapLongitude)).append("\n");
    sb.append("    mapLatitude: ").append(toIndentedString(mapLatitude)).append("\n");
    // controlQuestion can span several lines. For example, inner text "class Q {\n    text: a\n}"
    // is appended as "class Q {\n        text: a\n    }", with each following line shifted four
    // more spaces to sit under this field.
    sb.append("    controlQuestion: ").append(toIndentedString(controlQuestion)).append("\n");
    sb.append("    withTimePeriod: ").append(toIndentedString(withTimePeriod)).append("\n");
    sb.append("    startTime: ").append(toIndentedString(startTime)).append("\n");
    sb.append("    endTime: ").append(toIndentedString(endTime)).append("\n");
    sb.append("    isFinished: ").append(toIndentedString(isFinished)).append("\n");
    sb.append("    isStarted: ").append(toIndentedString(isStarted)).append("\n");
    // The closing brace is at column zero with no trailing newline, so when this object is nested
    // in another model's toString, the caller's indenting helper shifts only the inner lines.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Checked first because o.toString() below would throw NullPointerException for a null field;
    // the literal text null is printed instead.
    if (o == null) {
      return "null";
    }
    // Only line breaks are rewritten, so the first line stays right after "name: " on the caller's
    // line and later lines gain four spaces. A single-line value such as the Float 12.5 comes back
    // unchanged as "12.5".
    return o.toString().replace("\n", "\n    ");
  }

}
