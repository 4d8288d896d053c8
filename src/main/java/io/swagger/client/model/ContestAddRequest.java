/*
 * Holds the request body for adding a contest: the contest itself, its top-level entries, its
 * ranking types, a user contest order uid and a sku, each mapped by Gson to the JSON key in its
 * @SerializedName. Callers can fill it with plain setters or with the same-named fluent methods,
 * which return this so calls can be chained. The two list fields can also be grown one item at a
 * time. equals, hashCode and toString all cover the same five fields, so a new field must be added
 * to each of them.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestAddRequest implements Serializable {

    /**
     * Fixed at 1L; Java serialization compares it with the stored value when reading an instance
     * back.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("contest")
    private Contest contest = null;

    /**
     * Starts null rather than empty, so no list and an empty list are different states;
     * addTopLevelItem creates the list on first use.
     */
    @SerializedName("topLevel")
    private List<ContestTopLevel> topLevel = null;

    @SerializedName("rankingTypes")
    private List<ContestRankingType> rankingTypes = null;

    @SerializedName("userContestOrderUid")
    private Integer userContestOrderUid = null;

    @SerializedName("sku")
    private String sku = null;

    /**
     * Adds four spaces after each newline so a nested object's multi-line toString sits under its
     * field label; "class Contest {\n    uid: 1\n}" comes back with its inner and closing lines
     * four spaces deeper. Null prints as the word null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the list on the first call, so on a fresh request one call with item R leaves
     * rankingTypes as [R]. If a list was passed in earlier through rankingTypes or
     * setRankingTypes, R is appended to that same caller-owned list.
     */
    public ContestAddRequest addRankingTypesItem(ContestRankingType rankingTypesItem) {
        if (this.rankingTypes == null) {
            this.rankingTypes = new ArrayList<ContestRankingType>();
        }
        this.rankingTypes.add(rankingTypesItem);
        return this;
    }

    public ContestAddRequest addTopLevelItem(ContestTopLevel topLevelItem) {
        if (this.topLevel == null) {
            this.topLevel = new ArrayList<ContestTopLevel>();
        }
        this.topLevel.add(topLevelItem);
        return this;
    }

    public ContestAddRequest contest(Contest contest) {
        this.contest = contest;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ContestAddRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestAddRequest contestAddRequest = (ContestAddRequest) o;
        return NullSafeObjects.equals(this.contest, contestAddRequest.contest) &&
                NullSafeObjects.equals(this.topLevel, contestAddRequest.topLevel) &&
                NullSafeObjects.equals(this.rankingTypes, contestAddRequest.rankingTypes) &&
                NullSafeObjects.equals(this.userContestOrderUid, contestAddRequest.userContestOrderUid) &&
                NullSafeObjects.equals(this.sku, contestAddRequest.sku);
    }

    @ApiModelProperty(value = "")
    public Contest getContest() {
        return contest;
    }

    @ApiModelProperty(value = "")
    public List<ContestRankingType> getRankingTypes() {
        return rankingTypes;
    }

    @ApiModelProperty(value = "")
    public String getSku() {
        return sku;
    }

    @ApiModelProperty(value = "")
    public List<ContestTopLevel> getTopLevel() {
        return topLevel;
    }

    @ApiModelProperty(value = "")
    public Integer getUserContestOrderUid() {
        return userContestOrderUid;
    }

    @Override
    public int hashCode() {
        return NullSafeObjects.hash(contest, topLevel, rankingTypes, userContestOrderUid, sku);
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes made through either
     * reference are seen by both.
     */
    public ContestAddRequest rankingTypes(List<ContestRankingType> rankingTypes) {
        this.rankingTypes = rankingTypes;
        return this;
    }

    public void setContest(Contest contest) {
        this.contest = contest;
    }

    public void setRankingTypes(List<ContestRankingType> rankingTypes) {
        this.rankingTypes = rankingTypes;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTopLevel(List<ContestTopLevel> topLevel) {
        this.topLevel = topLevel;
    }

    public void setUserContestOrderUid(Integer userContestOrderUid) {
        this.userContestOrderUid = userContestOrderUid;
    }

    public ContestAddRequest sku(String sku) {
        this.sku = sku;
        return this;
    }

    @Override
    public String toString() {
        return "class ContestAddRequest {\n" +
                "    contest: " + toIndentedString(this.contest) + "\n" + "    topLevel: " +
                toIndentedString(this.topLevel) + "\n" + "    rankingTypes: " +
                toIndentedString(this.rankingTypes) + "\n" + "    userContestOrderUid: " +
                toIndentedString(this.userContestOrderUid) + "\n" + "    sku: " +
                toIndentedString(this.sku) + "\n" + "}";
    }

    public ContestAddRequest topLevel(List<ContestTopLevel> topLevel) {
        this.topLevel = topLevel;
        return this;
    }

    public ContestAddRequest userContestOrderUid(Integer userContestOrderUid) {
        this.userContestOrderUid = userContestOrderUid;
        return this;
    }
}
