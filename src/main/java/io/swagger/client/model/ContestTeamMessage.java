/*
 * Holds one message posted to a contest team: its id, creation time, team, creator and text,
 * mapped to JSON keys by the Gson @SerializedName annotations. Each field has a chaining method
 * that returns this and a void setter writing the same field, and neither validates. equals,
 * hashCode and toString all cover the same six fields in the same order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * All six fields are Integer or String, both serializable, so Java serialization of a message
 * depends on no other type.
 */
public class ContestTeamMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("uid")
	private Integer uid = null;

	/**
	 * Held as a 32-bit Integer count of seconds, so converting to milliseconds must widen first,
	 * as in crDate * 1000L. Plain crDate * 1000 overflows int for any value above 2147483.
	 */
	@SerializedName("crDate")
	private Integer crDate = null;

	/**
	 * Only the team's id is held, not a ContestTeam object.
	 */
	@SerializedName("teamId")
	private Integer teamId = null;

	@SerializedName("creatorMemberId")
	private Integer creatorMemberId = null;

	/**
	 * Kept as a separate value beside creatorMemberId; nothing here keeps the two in step.
	 */
	@SerializedName("creatorMemberName")
	private String creatorMemberName = null;

	@SerializedName("content")
	private String content = null;

	/**
	 * Chains like the other fluent methods: new ContestTeamMessage().teamId(4).content("hi")
	 * yields a message whose other four fields stay null despite their required flags.
	 */
	public ContestTeamMessage content(String content) {
		this.content = content;
		return this;
	}

	public ContestTeamMessage crDate(Integer crDate) {
		this.crDate = crDate;
		return this;
	}

	public ContestTeamMessage creatorMemberId(Integer creatorMemberId) {
		this.creatorMemberId = creatorMemberId;
		return this;
	}

	public ContestTeamMessage creatorMemberName(String creatorMemberName) {
		this.creatorMemberName = creatorMemberName;
		return this;
	}

	/**
	 * Needs an exact class match, then compares field by field in declaration order; two messages
	 * with the same uid but different content are unequal.
	 */
	@Override
	public boolean equals(java.lang.Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContestTeamMessage o = (ContestTeamMessage) obj;
		return NullSafeObjects.areEqual(this.uid, o.uid)
				&& NullSafeObjects.areEqual(this.crDate, o.crDate)
				&& NullSafeObjects.areEqual(this.teamId, o.teamId)
				&& NullSafeObjects.areEqual(this.creatorMemberId, o.creatorMemberId)
				&& NullSafeObjects.areEqual(this.creatorMemberName, o.creatorMemberName)
				&& NullSafeObjects.areEqual(this.content, o.content);
	}

	/**
	 * message text
	 * 
	 * @return content
	 **/
	@ApiModelProperty(required = true, value = "message text")

	public String getContent() {
		return content;
	}

	/**
	 * The time of way creation on the server in seconds since 1.1.1970
	 * 
	 * @return crDate
	 **/
	@ApiModelProperty(required = true, value = "The time of way creation on the server in seconds since 1.1.1970")

	public Integer getCrDate() {
		return crDate;
	}

	/**
	 * Unique id in Typo3 database table
	 * 
	 * @return creatorMemberId
	 **/
	@ApiModelProperty(required = true, value = "Unique id in Typo3 database table")

	public Integer getCreatorMemberId() {
		return creatorMemberId;
	}

	/**
	 * Username of contest member that created the message or an empty
	 * string
	 * 
	 * @return creatorMemberName
	 **/
	@ApiModelProperty(required = true, value = "Username of contest member that created the message or an empty string")

	public String getCreatorMemberName() {
		return creatorMemberName;
	}

	/**
	 * Unique id in Typo3 database table
	 * 
	 * @return teamId
	 **/
	@ApiModelProperty(required = true, value = "Unique id in Typo3 database table")

	public Integer getTeamId() {
		return teamId;
	}

	/**
	 * Unique id in Typo3 database table
	 * 
	 * @return uid
	 **/
	@ApiModelProperty(required = true, value = "Unique id in Typo3 database table")

	public Integer getUid() {
		return uid;
	}

	/**
	 * Covers exactly the fields equals compares, so equal messages hash alike; both lists must
	 * change together.
	 */
	@Override
	public int hashCode() {
		return NullSafeObjects.hash(uid, crDate, teamId, creatorMemberId, creatorMemberName, content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCrDate(Integer crDate) {
		this.crDate = crDate;
	}

	public void setCreatorMemberId(Integer creatorMemberId) {
		this.creatorMemberId = creatorMemberId;
	}

	public void setCreatorMemberName(String creatorMemberName) {
		this.creatorMemberName = creatorMemberName;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public ContestTeamMessage teamId(Integer teamId) {
		this.teamId = teamId;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ContestTeamMessage {\n");

		sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
		sb.append("    crDate: ").append(toIndentedString(crDate)).append("\n");
		sb.append("    teamId: ").append(toIndentedString(teamId)).append("\n");
		sb.append("    creatorMemberId: ").append(toIndentedString(creatorMemberId))
				.append("\n");
		sb.append("    creatorMemberName: ")
				.append(toIndentedString(creatorMemberName)).append("\n");
		sb.append("    content: ").append(toIndentedString(content)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	public ContestTeamMessage uid(Integer uid) {
		this.uid = uid;
		return this;
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Multi-line content gains four spaces after each line break, so a second line of text
		// prints indented under the "content:" line.
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}
}
