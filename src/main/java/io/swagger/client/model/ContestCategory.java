/*
 * Describes one contest category as the API returns it: identity (uid, title, logo), distance and
 * driven-time totals with their per-member and inside-boundary variants, member count, rank and a
 * type code. All twelve fields are reference types that start null, so a key missing from the JSON
 * leaves its field null rather than zero. Gson maps each field by its @SerializedName key, and
 * callers may also set values through chained fluent methods or plain setters. equals, hashCode
 * and toString each list all twelve fields in the same order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("uid")
    private Integer uid = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("logo")
    private String logo = null;

    /**
     * Float wrapper rather than float, so a missing distance is null, not 0.0; code that reads it
     * must handle null before unboxing.
     */
    @SerializedName("totalKm")
    private Float totalKm = null;

    @SerializedName("totalKmInsideBoundary")
    private Float totalKmInsideBoundary = null;

    /**
     * Only stored, never computed here; nothing derives it from totalKm and numberOfMember, so the
     * value is kept exactly as it was received.
     */
    @SerializedName("kmPerMember")
    private Float kmPerMember = null;

    @SerializedName("kmPerMemberInsideBoundary")
    private Float kmPerMemberInsideBoundary = null;

    @SerializedName("totalDrivenTime")
    private Float totalDrivenTime = null;

    @SerializedName("drivenTimePerMember")
    private Float drivenTimePerMember = null;

    @SerializedName("numberOfMember")
    private Integer numberOfMember = null;

    @SerializedName("rank")
    private Integer rank = null;

    /**
     * Kept as a raw Integer code; nothing here limits it to the values listed on getType, so any
     * number from the JSON is stored.
     */
    @SerializedName("type")
    private Integer type = null;

    /**
     * Only values whose text contains a newline are changed; a Float such as 12.5 prints as "12.5"
     * unchanged, and null prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public ContestCategory drivenTimePerMember(Float drivenTimePerMember) {
        this.drivenTimePerMember = drivenTimePerMember;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ContestCategory.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestCategory contestCategory = (ContestCategory) o;
        // Compares all twelve fields and stops at the first mismatch, so two categories with the
        // same uid but a different rank are not equal.
        return NullSafeObjects.equals(this.uid, contestCategory.uid) &&
                NullSafeObjects.equals(this.title, contestCategory.title) &&
                NullSafeObjects.equals(this.logo, contestCategory.logo) &&
                NullSafeObjects.equals(this.totalKm, contestCategory.totalKm) &&
                NullSafeObjects.equals(this.totalKmInsideBoundary, contestCategory.totalKmInsideBoundary) &&
                NullSafeObjects.equals(this.kmPerMember, contestCategory.kmPerMember) &&
                NullSafeObjects.equals(this.kmPerMemberInsideBoundary, contestCategory.kmPerMemberInsideBoundary) &&
                NullSafeObjects.equals(this.totalDrivenTime, contestCategory.totalDrivenTime) &&
                NullSafeObjects.equals(this.drivenTimePerMember, contestCategory.drivenTimePerMember) &&
                NullSafeObjects.equals(this.numberOfMember, contestCategory.numberOfMember) &&
                NullSafeObjects.equals(this.rank, contestCategory.rank) &&
                NullSafeObjects.equals(this.type, contestCategory.type);
    }

    @ApiModelProperty(value = "Driven time per member")
    public Float getDrivenTimePerMember() {
        return drivenTimePerMember;
    }

    @ApiModelProperty(value = "The kilometers per member")
    public Float getKmPerMember() {
        return kmPerMember;
    }

    @ApiModelProperty(value = "The kilometers within the contest / top level boundary per member")
    public Float getKmPerMemberInsideBoundary() {
        return kmPerMemberInsideBoundary;
    }

    @ApiModelProperty(value = "The url of the logo")
    public String getLogo() {
        return logo;
    }

    @ApiModelProperty(value = "Number of member")
    public Integer getNumberOfMember() {
        return numberOfMember;
    }

    @ApiModelProperty(value = "The rank/placement.")
    public Integer getRank() {
        return rank;
    }

    @ApiModelProperty(required = true, value = "The title")
    public String getTitle() {
        return title;
    }

    @ApiModelProperty(value = "Total driven time")
    public Float getTotalDrivenTime() {
        return totalDrivenTime;
    }

    @ApiModelProperty(value = "The total kilometers of team")
    public Float getTotalKm() {
        return totalKm;
    }

    @ApiModelProperty(value = "The kilometers within the boundary")
    public Float getTotalKmInsideBoundary() {
        return totalKmInsideBoundary;
    }

    @ApiModelProperty(value = "* 0 - Team Category * 1 - Member Category")
    public Integer getType() {
        return type;
    }

    /**
     * required = true on uid and title is documentation only; setUid(null) and setTitle(null) are
     * accepted without complaint.
     */
    @ApiModelProperty(required = true, value = "Unique id in Typo3 database table")
    public Integer getUid() {
        return uid;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, keeping the two in step; a field
        // added to one must be added to the other and to toString.
        return NullSafeObjects.hash(uid, title, logo, totalKm, totalKmInsideBoundary, kmPerMember,
                kmPerMemberInsideBoundary, totalDrivenTime, drivenTimePerMember, numberOfMember, rank,
                type);
    }

    public ContestCategory kmPerMember(Float kmPerMember) {
        this.kmPerMember = kmPerMember;
        return this;
    }

    public ContestCategory kmPerMemberInsideBoundary(Float kmPerMemberInsideBoundary) {
        this.kmPerMemberInsideBoundary = kmPerMemberInsideBoundary;
        return this;
    }

    public ContestCategory logo(String logo) {
        this.logo = logo;
        return this;
    }

    public ContestCategory numberOfMember(Integer numberOfMember) {
        this.numberOfMember = numberOfMember;
        return this;
    }

    public ContestCategory rank(Integer rank) {
        this.rank = rank;
        return this;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNumberOfMember(Integer numberOfMember) {
        this.numberOfMember = numberOfMember;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public ContestCategory title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Builds one "    name: value" line per field between "class ContestCategory {" and "}",
        // so a category with only uid 7 and title "A" set prints uid: 7, title: A and null for the
        // other ten fields.
        return "class ContestCategory {\n" + "    uid: " + toIndentedString(this.uid) + "\n" +
                "    title: " + toIndentedString(this.title) + "\n" + "    logo: " +
                toIndentedString(this.logo) + "\n" + "    totalKm: " + toIndentedString(this.totalKm) +
                "\n" + "    totalKmInsideBoundary: " + toIndentedString(this.totalKmInsideBoundary) +
                "\n" + "    kmPerMember: " + toIndentedString(this.kmPerMember) + "\n" +
                "    kmPerMemberInsideBoundary: " + toIndentedString(this.kmPerMemberInsideBoundary) +
                "\n" + "    totalDrivenTime: " + toIndentedString(this.totalDrivenTime) + "\n" +
                "    drivenTimePerMember: " + toIndentedString(this.drivenTimePerMember) + "\n" +
                "    numberOfMember: " + toIndentedString(this.numberOfMember) + "\n" + "    rank: " +
                toIndentedString(this.rank) + "\n" + "    type: " + toIndentedString(this.type) + "\n" +
                "}";
    }

    public ContestCategory totalDrivenTime(Float totalDrivenTime) {
        this.totalDrivenTime = totalDrivenTime;
        return this;
    }

    public ContestCategory totalKm(Float totalKm) {
        this.totalKm = totalKm;
        return this;
    }

    public ContestCategory totalKmInsideBoundary(Float totalKmInsideBoundary) {
        this.totalKmInsideBoundary = totalKmInsideBoundary;
        return this;
    }

    public ContestCategory type(Integer type) {
        this.type = type;
        return this;
    }

    public ContestCategory uid(Integer uid) {
        this.uid = uid;
        return this;
    }
}
