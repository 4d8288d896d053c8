/*
 * Holds one contest team's figures as a plain value object that Gson reads from and writes to
 * JSON, using the key named in each @SerializedName annotation. Every property can be written two
 * ways: a fluent method named after the field that returns this for chaining, or a void
 * set-prefixed setter. Both write the same field and neither validates. equals, hashCode and
 * toString each walk all 22 fields in the same order. So two teams are equal only when every field
 * matches, including the nested ContestTopLevel, whose own equals and toString take part.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Implements Serializable, so Java serialization can write an instance, but only when the
 * referenced ContestTopLevel is serializable too; otherwise writing throws
 * NotSerializableException.
 */
public class ContestTeam implements Serializable {
	/**
	 * Fixed at 1L, so a stream written before fields were added or removed still carries a
	 * matching id and reads back without InvalidClassException. Fields unknown to the class are
	 * dropped and new ones stay null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a boxed type starting at null, so a key absent from the JSON leaves the field
	 * null rather than 0. Callers must check before unboxing: for example, int id = getUid()
	 * throws NullPointerException when uid was never set.
	 */
	@SerializedName("uid")
	private Integer uid = null;

	/**
	 * Nothing in this class stops name from being null; a team built only with uid(...) keeps name
	 * null.
	 */
	@SerializedName("name")
	private String name = null;

	@SerializedName("topLevelId")
	private Integer topLevelId = null;

	@SerializedName("contestId")
	private Integer contestId = null;

	@SerializedName("categoryId")
	private Integer categoryId = null;

	/**
	 * The km and time figures are Float, which holds about seven significant digits; for example,
	 * 123456.78f is actually stored as 123456.78125.
	 */
	@SerializedName("totalKm")
	private Float totalKm = null;

	@SerializedName("totalKmInsideBoundary")
	private Float totalKmInsideBoundary = null;

	/**
	 * Stored as given; changing totalKm or numberOfMembers does not recompute it.
	 */
	@SerializedName("kmPerMember")
	private Float kmPerMember = null;

	@SerializedName("kmPerMemberInsideBoundary")
	private Float kmPerMemberInsideBoundary = null;

	/**
	 * The four Proportional fields mirror the names of totalKm, totalKmInsideBoundary, kmPerMember
	 * and kmPerMemberInsideBoundary, but this class never derives one from another. Setting
	 * totalKm leaves totalKmProportional unchanged.
	 */
	@SerializedName("totalKmProportional")
	private Float totalKmProportional = null;

	@SerializedName("totalKmInsideBoundaryProportional")
	private Float totalKmInsideBoundaryProportional = null;

	@SerializedName("kmPerMemberProportional")
	private Float kmPerMemberProportional = null;

	@SerializedName("kmPerMemberInsideBoundaryProportional")
	private Float kmPerMemberInsideBoundaryProportional = null;

	@SerializedName("totalDrivenTime")
	private Float totalDrivenTime = null;

	@SerializedName("drivenTimePerMember")
	private Float drivenTimePerMember = null;

	@SerializedName("captainId")
	private Integer captainId = null;

	@SerializedName("numberOfMembers")
	private Integer numberOfMembers = null;

	@SerializedName("numberOfCandidates")
	private Integer numberOfCandidates = null;

	@SerializedName("teamRole")
	private Integer teamRole = null;

	@SerializedName("rank")
	private Integer rank = null;

	@SerializedName("logo")
	private String logo = null;

	/**
	 * Held as an object reference next to topLevelId; the two are set separately and nothing here
	 * checks that they refer to the same top level.
	 */
	@SerializedName("topLevel")
	private ContestTopLevel topLevel = null;

	/**
	 * Assigns and returns this so calls chain: new ContestTeam().uid(7).name("A").captainId(3)
	 * builds a team in one expression. setCaptainId writes the same field without returning
	 * anything.
	 */
	public ContestTeam captainId(Integer captainId) {
		this.captainId = captainId;
		return this;
	}

	public ContestTeam categoryId(Integer categoryId) {
		this.categoryId = categoryId;
		return this;
	}

	public ContestTeam contestId(Integer contestId) {
		this.contestId = contestId;
		return this;
	}

	public ContestTeam drivenTimePerMember(Float drivenTimePerMember) {
		this.drivenTimePerMember = drivenTimePerMember;
		return this;
	}

	/**
	 * Matching on getClass() rather than instanceof means a subclass instance never equals a plain
	 * ContestTeam, which keeps equals symmetric. The && chain stops at the first mismatch, so the
	 * topLevel comparison, which calls into ContestTopLevel, runs last and only when the other 21
	 * fields already match.
	 */
	@Override
	public boolean equals(java.lang.Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContestTeam o = (ContestTeam) obj;
		return NullSafeObjects.areEqual(this.uid, o.uid)
				&& NullSafeObjects.areEqual(this.name, o.name)
				&& NullSafeObjects.areEqual(this.topLevelId, o.topLevelId)
				&& NullSafeObjects.areEqual(this.contestId, o.contestId)
				&& NullSafeObjects.areEqual(this.categoryId, o.categoryId)
				&& NullSafeObjects.areEqual(this.totalKm, o.totalKm)
				&& NullSafeObjects.areEqual(this.totalKmInsideBoundary, o.totalKmInsideBoundary)
				&& NullSafeObjects.areEqual(this.kmPerMember, o.kmPerMember)
				&& NullSafeObjects.areEqual(this.kmPerMemberInsideBoundary, o.kmPerMemberInsideBoundary)
				&& NullSafeObjects.areEqual(this.totalKmProportional, o.totalKmProportional)
				&& NullSafeObjects.areEqual(this.totalKmInsideBoundaryProportional, o.totalKmInsideBoundaryProportional)
				&& NullSafeObjects.areEqual(this.kmPerMemberProportional, o.kmPerMemberProportional)
				&& NullSafeObjects.areEqual(this.kmPerMemberInsideBoundaryProportional, o.kmPerMemberInsideBoundaryProportional)
				&& NullSafeObjects.areEqual(this.totalDrivenTime, o.totalDrivenTime)
				&& NullSafeObjects.areEqual(this.drivenTimePerMember, o.drivenTimePerMember)
				&& NullSafeObjects.areEqual(this.captainId, o.captainId)
				&& NullSafeObjects.areEqual(this.numberOfMembers, o.numberOfMembers)
				&& NullSafeObjects.areEqual(this.numberOfCandidates, o.numberOfCandidates)
				&& NullSafeObjects.areEqual(this.teamRole, o.teamRole)
				&& NullSafeObjects.areEqual(this.rank, o.rank)
				&& NullSafeObjects.areEqual(this.logo, o.logo)
				&& NullSafeObjects.areEqual(this.topLevel, o.topLevel);
	}

	/**
	 * Unique id of team captain
	 * 
	 * @return captainId
	 **/
	@ApiModelProperty(value = "Unique id of team captain")

	public Integer getCaptainId() {
		// Returns the field as is, null included; the same holds for every getter in this class.
		return captainId;
	}

	/**
	 * Unique id of category
	 * 
	 * @return categoryId
	 **/
	@ApiModelProperty(value = "Unique id of category")

	public Integer getCategoryId() {
		return categoryId;
	}

	/**
	 * Unique id of contest
	 * 
	 * @return contestId
	 **/
	@ApiModelProperty(value = "Unique id of contest")

	public Integer getContestId() {
		return contestId;
	}

	/**
	 * Driven time per member
	 * 
	 * @return drivenTimePerMember
	 **/
	@ApiModelProperty(value = "Driven time per member")

	public Float getDrivenTimePerMember() {
		return drivenTimePerMember;
	}

	/**
	 * The kilometers per team member
	 * 
	 * @return kmPerMember
	 **/
	@ApiModelProperty(value = "The kilometers per team member")

	public Float getKmPerMember() {
		return kmPerMember;
	}

	/**
	 * The kilometers within the contest / top level boundary per team
	 * member
	 * 
	 * @return kmPerMemberInsideBoundary
	 **/
	@ApiModelProperty(value = "The kilometers within the contest / top level boundary per team member")

	public Float getKmPerMemberInsideBoundary() {
		return kmPerMemberInsideBoundary;
	}

	/**
	 * ranking value proportional to current period progress
	 * 
	 * @return kmPerMemberInsideBoundaryProportional
	 **/
	@ApiModelProperty(value = "ranking value proportional to current period progress")

	public Float getKmPerMemberInsideBoundaryProportional() {
		return kmPerMemberInsideBoundaryProportional;
	}

	/**
	 * ranking value proportional to current period progress
	 * 
	 * @return kmPerMemberProportional
	 **/
	@ApiModelProperty(value = "ranking value proportional to current period progress")

	public Float getKmPerMemberProportional() {
		return kmPerMemberProportional;
	}

	/**
	 * URL to an logo image of this item, optional
	 * 
	 * @return logo
	 **/
	@ApiModelProperty(value = "URL to an logo image of this item, optional")

	public String getLogo() {
		return logo;
	}

	/**
	 * The name
	 * 
	 * @return name
	 **/
	@ApiModelProperty(required = true, value = "The name ")

	public String getName() {
		// The required flag in the annotation above is only API metadata; this can still return
		// null.
		return name;
	}

	/**
	 * Number of team candidates
	 * 
	 * @return numberOfCandidates
	 **/
	@ApiModelProperty(value = "Number of team candidates")

	public Integer getNumberOfCandidates() {
		return numberOfCandidates;
	}

	/**
	 * Number of team members
	 * 
	 * @return numberOfMembers
	 **/
	@ApiModelProperty(value = "Number of team members")

	public Integer getNumberOfMembers() {
		return numberOfMembers;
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

	/**
	 * Team role of member
	 * 
	 * @return teamRole
	 **/
	@ApiModelProperty(value = "Team role of member")

	public Integer getTeamRole() {
		return teamRole;
	}

	/**
	 * Get topLevel
	 * 
	 * @return topLevel
	 **/
	@ApiModelProperty(value = "")

	public ContestTopLevel getTopLevel() {
		// Returns the held reference itself, not a copy. If ContestTopLevel is mutable, changes
		// made through it alter this team's equals and hashCode results.
		return topLevel;
	}

	/**
	 * Unique id of top level
	 * 
	 * @return topLevelId
	 **/
	@ApiModelProperty(value = "Unique id of top level")

	public Integer getTopLevelId() {
		return topLevelId;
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

	/**
	 * The total kilometers of team
	 * 
	 * @return totalKm
	 **/
	@ApiModelProperty(value = "The total kilometers of team")

	public Float getTotalKm() {
		return totalKm;
	}

	/**
	 * The kilometers within the boundary
	 * 
	 * @return totalKmInsideBoundary
	 **/
	@ApiModelProperty(value = "The kilometers within the boundary")

	public Float getTotalKmInsideBoundary() {
		return totalKmInsideBoundary;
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

	/**
	 * ranking value proportional to current period progress
	 * 
	 * @return totalKmProportional
	 **/
	@ApiModelProperty(value = "ranking value proportional to current period progress")

	public Float getTotalKmProportional() {
		return totalKmProportional;
	}

	/**
	 * Unique id in Typo3 database table
	 * 
	 * @return uid
	 **/
	@ApiModelProperty(required = true, value = "Unique id in Typo3 database table")

	public Integer getUid() {
		// Although uid comes first in equals, two teams with the same uid but any other differing
		// field are still unequal.
		return uid;
	}

	/**
	 * Hashes the same 22 fields that equals compares, so equal teams give equal hashes; a field
	 * added to equals must be added here and to toString as well. Every field is mutable, so
	 * changing a team after using it as a HashMap key or HashSet element leaves it filed under its
	 * old hash.
	 */
	@Override
	public int hashCode() {
		return NullSafeObjects.hash(uid, name, topLevelId, contestId,
				categoryId, totalKm, totalKmInsideBoundary, kmPerMember, kmPerMemberInsideBoundary,
				totalKmProportional, totalKmInsideBoundaryProportional, kmPerMemberProportional, kmPerMemberInsideBoundaryProportional,
				totalDrivenTime, drivenTimePerMember, captainId, numberOfMembers, numberOfCandidates,
				teamRole, rank, logo, topLevel);
	}

	public ContestTeam kmPerMember(Float kmPerMember) {
		this.kmPerMember = kmPerMember;
		return this;
	}

	public ContestTeam kmPerMemberInsideBoundary(Float kmPerMemberInsideBoundary) {
		this.kmPerMemberInsideBoundary = kmPerMemberInsideBoundary;
		return this;
	}

	public ContestTeam kmPerMemberInsideBoundaryProportional(Float kmPerMemberInsideBoundaryProportional) {
		this.kmPerMemberInsideBoundaryProportional = kmPerMemberInsideBoundaryProportional;
		return this;
	}

	public ContestTeam kmPerMemberProportional(Float kmPerMemberProportional) {
		this.kmPerMemberProportional = kmPerMemberProportional;
		return this;
	}

	public ContestTeam logo(String logo) {
		this.logo = logo;
		return this;
	}

	public ContestTeam name(String name) {
		this.name = name;
		return this;
	}

	public ContestTeam numberOfCandidates(Integer numberOfCandidates) {
		this.numberOfCandidates = numberOfCandidates;
		return this;
	}

	public ContestTeam numberOfMembers(Integer numberOfMembers) {
		this.numberOfMembers = numberOfMembers;
		return this;
	}

	public ContestTeam rank(Integer rank) {
		this.rank = rank;
		return this;
	}

	/**
	 * Void counterpart of captainId(...): same effect, but it cannot be chained.
	 */
	public void setCaptainId(Integer captainId) {
		this.captainId = captainId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public void setContestId(Integer contestId) {
		this.contestId = contestId;
	}

	public void setDrivenTimePerMember(Float drivenTimePerMember) {
		this.drivenTimePerMember = drivenTimePerMember;
	}

	public void setKmPerMember(Float kmPerMember) {
		this.kmPerMember = kmPerMember;
	}

	public void setKmPerMemberInsideBoundary(Float kmPerMemberInsideBoundary) {
		this.kmPerMemberInsideBoundary = kmPerMemberInsideBoundary;
	}

	public void setKmPerMemberInsideBoundaryProportional(Float kmPerMemberInsideBoundaryProportional) {
		this.kmPerMemberInsideBoundaryProportional = kmPerMemberInsideBoundaryProportional;
	}

	public void setKmPerMemberProportional(Float kmPerMemberProportional) {
		this.kmPerMemberProportional = kmPerMemberProportional;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumberOfCandidates(Integer numberOfCandidates) {
		this.numberOfCandidates = numberOfCandidates;
	}

	public void setNumberOfMembers(Integer numberOfMembers) {
		this.numberOfMembers = numberOfMembers;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public void setTeamRole(Integer teamRole) {
		this.teamRole = teamRole;
	}

	/**
	 * Stores the caller's reference, so the caller and this team share one ContestTopLevel.
	 */
	public void setTopLevel(ContestTopLevel topLevel) {
		this.topLevel = topLevel;
	}

	public void setTopLevelId(Integer topLevelId) {
		this.topLevelId = topLevelId;
	}

	public void setTotalDrivenTime(Float totalDrivenTime) {
		this.totalDrivenTime = totalDrivenTime;
	}

	public void setTotalKm(Float totalKm) {
		this.totalKm = totalKm;
	}

	public void setTotalKmInsideBoundary(Float totalKmInsideBoundary) {
		this.totalKmInsideBoundary = totalKmInsideBoundary;
	}

	public void setTotalKmInsideBoundaryProportional(Float totalKmInsideBoundaryProportional) {
		this.totalKmInsideBoundaryProportional = totalKmInsideBoundaryProportional;
	}

	public void setTotalKmProportional(Float totalKmProportional) {
		this.totalKmProportional = totalKmProportional;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public ContestTeam teamRole(Integer teamRole) {
		this.teamRole = teamRole;
		return this;
	}

	/**
	 * Writes one "name: value" line per field, in the same order as equals. A team with only uid 7
	 * set starts with the line "class ContestTeam {" followed by "    uid: 7" and "    name:
	 * null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ContestTeam {\n");

		sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
		sb.append("    name: ").append(toIndentedString(name)).append("\n");
		sb.append("    topLevelId: ").append(toIndentedString(topLevelId)).append("\n");
		sb.append("    contestId: ").append(toIndentedString(contestId)).append("\n");
		sb.append("    categoryId: ").append(toIndentedString(categoryId)).append("\n");
		sb.append("    totalKm: ").append(toIndentedString(totalKm)).append("\n");
		sb.append("    totalKmInsideBoundary: ").append(toIndentedString(totalKmInsideBoundary)).append("\n");
		sb.append("    kmPerMember: ").append(toIndentedString(kmPerMember)).append("\n");
		sb.append("    kmPerMemberInsideBoundary: ")
				.append(toIndentedString(kmPerMemberInsideBoundary)).append("\n");
		sb.append("    totalKmProportional: ").append(toIndentedString(totalKmProportional)).append("\n");
		sb.append("    totalKmInsideBoundaryProportional: ")
				.append(toIndentedString(totalKmInsideBoundaryProportional)).append("\n");
		sb.append("    kmPerMemberProportional: ")
				.append(toIndentedString(kmPerMemberProportional)).append("\n");
		sb.append("    kmPerMemberInsideBoundaryProportional: ")
				.append(toIndentedString(kmPerMemberInsideBoundaryProportional)).append("\n");
		sb.append("    totalDrivenTime: ").append(toIndentedString(totalDrivenTime)).append("\n");
		sb.append("    drivenTimePerMember: ")
				.append(toIndentedString(drivenTimePerMember)).append("\n");
		sb.append("    captainId: ").append(toIndentedString(captainId)).append("\n");
		sb.append("    numberOfMembers: ").append(toIndentedString(numberOfMembers))
				.append("\n");
		sb.append("    numberOfCandidates: ")
				.append(toIndentedString(numberOfCandidates)).append("\n");
		sb.append("    teamRole: ").append(toIndentedString(teamRole)).append("\n");
		sb.append("    rank: ").append(toIndentedString(rank)).append("\n");
		sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
		sb.append("    topLevel: ").append(toIndentedString(topLevel)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	public ContestTeam topLevel(ContestTopLevel topLevel) {
		this.topLevel = topLevel;
		return this;
	}

	public ContestTeam topLevelId(Integer topLevelId) {
		this.topLevelId = topLevelId;
		return this;
	}

	public ContestTeam totalDrivenTime(Float totalDrivenTime) {
		this.totalDrivenTime = totalDrivenTime;
		return this;
	}

	public ContestTeam totalKm(Float totalKm) {
		this.totalKm = totalKm;
		return this;
	}

	public ContestTeam totalKmInsideBoundary(Float totalKmInsideBoundary) {
		this.totalKmInsideBoundary = totalKmInsideBoundary;
		return this;
	}

	public ContestTeam totalKmInsideBoundaryProportional(Float totalKmInsideBoundaryProportional) {
		this.totalKmInsideBoundaryProportional = totalKmInsideBoundaryProportional;
		return this;
	}

	public ContestTeam totalKmProportional(Float totalKmProportional) {
		this.totalKmProportional = totalKmProportional;
		return this;
	}

	/**
	 * Accepts any Integer or null; no uniqueness or range check happens here.
	 */
	public ContestTeam uid(Integer uid) {
		this.uid = uid;
		return this;
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Unset fields therefore print as the text null instead of causing a NullPointerException.
		if (o == null) {
			return "null";
		}
		// Adds four spaces after every line break, so a nested three-line dump "class X {", "
		// a: 1", "}" comes back as "class X {", "        a: 1", "    }". Its fields then sit one
		// level under the outer field name. Values without line breaks pass through unchanged.
		return o.toString().replace("\n", "\n    ");
	}
}
