/*
 * Pairs one ContestTeam with a ContestMember under the JSON keys team and me, via Gson. equals,
 * hashCode and toString simply delegate to those two objects, so their own implementations decide
 * the results.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestTeamResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("team")
	private ContestTeam team = null;

	/**
	 * Unlike team, me carries no required flag in its annotation, though either can be null here.
	 */
	@SerializedName("me")
	private ContestMember me = null;

	@Override
	public boolean equals(java.lang.Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContestTeamResponse o = (ContestTeamResponse) obj;
		// Compares team first, so ContestMember.equals is only reached when the teams already
		// match.
		return NullSafeObjects.areEqual(this.team, o.team)
				&& NullSafeObjects.areEqual(this.me, o.me);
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

	/**
	 * Get team
	 * 
	 * @return team
	 **/
	@ApiModelProperty(required = true, value = "")

	public ContestTeam getTeam() {
		return team;
	}

	@Override
	public int hashCode() {
		return NullSafeObjects.hash(team, me);
	}

	public ContestTeamResponse me(ContestMember me) {
		this.me = me;
		return this;
	}

	public void setMe(ContestMember me) {
		this.me = me;
	}

	public void setTeam(ContestTeam team) {
		this.team = team;
	}

	public ContestTeamResponse team(ContestTeam team) {
		this.team = team;
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ContestTeamResponse {\n");

		// ContestTeam prints several lines, so toIndentedString shifts its inner lines four spaces
		// deeper under "team:".
		sb.append("    team: ").append(toIndentedString(team)).append("\n");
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
		return o.toString().replace("\n", "\n    ");
	}
}
