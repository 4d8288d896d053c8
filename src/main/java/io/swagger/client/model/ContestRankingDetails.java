/*
 * Carries one entry of a contest ranking as Gson maps it from JSON: titles and descriptive strings
 * for the ranked item, its current and next reachable rank position and value, member counts, and
 * the titles of its top level, team and category. Each of the fifteen fields has a getter, a void
 * setter and a same-named fluent method that returns this for chaining. equals and hashCode cover
 * the same fifteen fields, and toString lists them in declaration order. Values are kept exactly
 * as set; no rank, count or fallback is computed here.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class ContestRankingDetails implements Serializable {
    /**
     * Fixed at 1L so the serialized form keeps the same version identifier when fields are added
     * or removed.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    private String title = null;

    @SerializedName("shortTitle")
    private String shortTitle = null;

    @SerializedName("itemDescription")
    private String itemDescription = null;

    @SerializedName("location")
    private String location = null;

    @SerializedName("logo")
    private String logo = null;

    @SerializedName("link")
    private String link = null;

    /**
     * Position and value form a pair; per the property documentation both are null when the item
     * holds no rank position, so callers must check for null before unboxing either.
     */
    @SerializedName("rankPosition")
    private Integer rankPosition = null;

    /**
     * A Float holds the ranked quantity in whatever unit the contest measures, with single
     * precision, so values keep only about seven significant decimal digits.
     */
    @SerializedName("rankValue")
    private Float rankValue = null;

    /**
     * The next reachable position and its value describe the target above the current rank; both
     * are optional, and nothing here ties their nullness to rankPosition.
     */
    @SerializedName("nextRankPosition")
    private Integer nextRankPosition = null;

    @SerializedName("nextRankValue")
    private Float nextRankValue = null;

    @SerializedName("memberCount")
    private Integer memberCount = null;

    /**
     * The documented threshold for entering the ranking; it is stored beside memberCount but never
     * compared with it, so deciding whether an item qualifies falls to the caller.
     */
    @SerializedName("minMemberCount")
    private Integer minMemberCount = null;

    /**
     * topLevelTitle, teamTitle and categoryTitle give the surrounding context of the item; each is
     * optional and may be null.
     */
    @SerializedName("topLevelTitle")
    private String topLevelTitle = null;

    @SerializedName("teamTitle")
    private String teamTitle = null;

    @SerializedName("categoryTitle")
    private String categoryTitle = null;

    /**
     * Get categoryTitle
     *
     * @return categoryTitle
     **/
    @ApiModelProperty("title of relating category, optional")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Get itemDescription
     *
     * @return itemDescription
     **/
    @ApiModelProperty("(longer) description text of this object, optional")
    public String getItemDescription() {
        return itemDescription;
    }

    /**
     * Get link
     *
     * @return link
     **/
    @ApiModelProperty("URL to an external website of this item, optional")
    public String getLink() {
        return link;
    }

    /**
     * Get location
     *
     * @return location
     **/
    @ApiModelProperty("name of the location of this object, optional")
    public String getLocation() {
        return location;
    }

    /**
     * Get logo
     *
     * @return logo
     **/
    @ApiModelProperty("URL to an logo image of this item, optional")
    public String getLogo() {
        return logo;
    }

    /**
     * Get memberCount
     *
     * @return memberCount
     **/
    @ApiModelProperty("current number of members within this object")
    public Integer getMemberCount() {
        return memberCount;
    }

    /**
     * Get minMemberCount
     *
     * @return minMemberCount
     **/
    @ApiModelProperty("minimum numbers of members to get into ranking, optional")
    public Integer getMinMemberCount() {
        return minMemberCount;
    }

    /**
     * Get nextRankPosition
     *
     * @return nextRankPosition
     **/
    @ApiModelProperty("next reachable rank position of this object, optional")
    public Integer getNextRankPosition() {
        return nextRankPosition;
    }

    /**
     * Get nextRankValue
     *
     * @return nextRankValue
     **/
    @ApiModelProperty("rank value (km, count, etc) of next reachable rank position, optional")
    public Float getNextRankValue() {
        return nextRankValue;
    }

    /**
     * Get rankPosition
     *
     * @return rankPosition
     **/
    @ApiModelProperty("current rank position of this object, null for no rank position")
    public Integer getRankPosition() {
        // Returns null when the item has no rank position, so unboxing the result into an int
        // throws NullPointerException.
        return rankPosition;
    }

    /**
     * Get rankValue
     *
     * @return rankValue
     **/
    @ApiModelProperty("current rank value (km, count, etc) of this object, null for no rank position")
    public Float getRankValue() {
        return rankValue;
    }

    /**
     * Get shortTitle
     *
     * @return shortTitle
     **/
    @ApiModelProperty(required = true, value = "short title or shortcut, if missing complete title")
    public String getShortTitle() {
        // Returns the stored value only; no substitution of title happens in this class, so a
        // caller wanting the complete title in place of a missing short title must do that itself.
        return shortTitle;
    }

    /**
     * Get teamTitle
     *
     * @return teamTitle
     **/
    @ApiModelProperty("title of relating team, optional")
    public String getTeamTitle() {
        return teamTitle;
    }

    /**
     * Get title
     *
     * @return title
     **/
    @ApiModelProperty(required = true, value = "complete title of this object")
    public String getTitle() {
        return title;
    }

    /**
     * Get topLevelTitle
     *
     * @return topLevelTitle
     **/
    @ApiModelProperty("title of relating top level, optional")
    public String getTopLevelTitle() {
        return topLevelTitle;
    }

    /**
     * Writes the same field as setCategoryTitle and returns this, so calls chain, for example new
     * ContestRankingDetails().title("Team A").rankPosition(3).
     */
    public ContestRankingDetails categoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // The identity check returns true at once without comparing any field.
        if (this == o) {
            return true;
        }
        // getClass comparison makes subclass instances unequal to a plain ContestRankingDetails,
        // keeping equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestRankingDetails contestRankingDetails = (ContestRankingDetails) o;
        // All fifteen fields are compared pairwise and joined with &&, so the first mismatch ends
        // the comparison; keep this list and the one in hashCode identical when fields change.
        return (
                NullSafeObjects.equal(title, contestRankingDetails.title) &&
                        NullSafeObjects.equal(shortTitle, contestRankingDetails.shortTitle) &&
                        NullSafeObjects.equal(itemDescription, contestRankingDetails.itemDescription) &&
                        NullSafeObjects.equal(location, contestRankingDetails.location) &&
                        NullSafeObjects.equal(logo, contestRankingDetails.logo) &&
                        NullSafeObjects.equal(link, contestRankingDetails.link) &&
                        NullSafeObjects.equal(rankPosition, contestRankingDetails.rankPosition) &&
                        NullSafeObjects.equal(rankValue, contestRankingDetails.rankValue) &&
                        NullSafeObjects.equal(nextRankPosition, contestRankingDetails.nextRankPosition) &&
                        NullSafeObjects.equal(nextRankValue, contestRankingDetails.nextRankValue) &&
                        NullSafeObjects.equal(memberCount, contestRankingDetails.memberCount) &&
                        NullSafeObjects.equal(minMemberCount, contestRankingDetails.minMemberCount) &&
                        NullSafeObjects.equal(topLevelTitle, contestRankingDetails.topLevelTitle) &&
                        NullSafeObjects.equal(teamTitle, contestRankingDetails.teamTitle) &&
                        NullSafeObjects.equal(categoryTitle, contestRankingDetails.categoryTitle));
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, so equal entries produce equal
        // hashes and behave correctly as keys in hash-based collections.
        return NullSafeObjects.hash(title,
                shortTitle,
                itemDescription,
                location,
                logo,
                link,
                rankPosition,
                rankValue,
                nextRankPosition,
                nextRankValue,
                memberCount,
                minMemberCount,
                topLevelTitle,
                teamTitle,
                categoryTitle);
    }

    public ContestRankingDetails itemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
        return this;
    }

    public ContestRankingDetails link(String link) {
        this.link = link;
        return this;
    }

    public ContestRankingDetails location(String location) {
        this.location = location;
        return this;
    }

    public ContestRankingDetails logo(String logo) {
        this.logo = logo;
        return this;
    }

    public ContestRankingDetails memberCount(Integer memberCount) {
        this.memberCount = memberCount;
        return this;
    }

    public ContestRankingDetails minMemberCount(Integer minMemberCount) {
        this.minMemberCount = minMemberCount;
        return this;
    }

    public ContestRankingDetails nextRankPosition(Integer nextRankPosition) {
        this.nextRankPosition = nextRankPosition;
        return this;
    }

    public ContestRankingDetails nextRankValue(Float nextRankValue) {
        this.nextRankValue = nextRankValue;
        return this;
    }

    /**
     * Accepts null to mark that the item has no rank position; rankValue is not cleared with it
     * and must be set separately.
     */
    public ContestRankingDetails rankPosition(Integer rankPosition) {
        this.rankPosition = rankPosition;
        return this;
    }

    public ContestRankingDetails rankValue(Float rankValue) {
        this.rankValue = rankValue;
        return this;
    }

    /**
     * Set categoryTitle
     **/
    public void setCategoryTitle(String categoryTitle) {
        // Writes the same field as the fluent categoryTitle method; both paths leave identical
        // state.
        this.categoryTitle = categoryTitle;
    }

    /**
     * Set itemDescription
     **/
    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * Set link
     **/
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Set location
     **/
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Set logo
     **/
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Set memberCount
     **/
    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Set minMemberCount
     **/
    public void setMinMemberCount(Integer minMemberCount) {
        this.minMemberCount = minMemberCount;
    }

    /**
     * Set nextRankPosition
     **/
    public void setNextRankPosition(Integer nextRankPosition) {
        this.nextRankPosition = nextRankPosition;
    }

    /**
     * Set nextRankValue
     **/
    public void setNextRankValue(Float nextRankValue) {
        this.nextRankValue = nextRankValue;
    }

    /**
     * Set rankPosition
     **/
    public void setRankPosition(Integer rankPosition) {
        this.rankPosition = rankPosition;
    }

    /**
     * Set rankValue
     **/
    public void setRankValue(Float rankValue) {
        this.rankValue = rankValue;
    }

    /**
     * Set shortTitle
     **/
    public void setShortTitle(String shortTitle) {
        // No fallback is applied when null is stored; getShortTitle will then return null.
        this.shortTitle = shortTitle;
    }

    /**
     * Set teamTitle
     **/
    public void setTeamTitle(String teamTitle) {
        this.teamTitle = teamTitle;
    }

    /**
     * Set title
     **/
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set topLevelTitle
     **/
    public void setTopLevelTitle(String topLevelTitle) {
        this.topLevelTitle = topLevelTitle;
    }

    public ContestRankingDetails shortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
        return this;
    }

    public ContestRankingDetails teamTitle(String teamTitle) {
        this.teamTitle = teamTitle;
        return this;
    }

    public ContestRankingDetails title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Produces one labelled, four-space-indented line per field in declaration order, printing
        // null for unset values; an entry with only title "Team A" set shows title: Team A and
        // null on the fourteen remaining lines.
        StringBuilder sb = new StringBuilder();
        sb.append("class ContestRankingDetails {\n");

        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    shortTitle: ").append(toIndentedString(shortTitle)).append("\n");
        sb.append("    itemDescription: ").append(toIndentedString(itemDescription)).append("\n");
        sb.append("    location: ").append(toIndentedString(location)).append("\n");
        sb.append("    logo: ").append(toIndentedString(logo)).append("\n");
        sb.append("    link: ").append(toIndentedString(link)).append("\n");
        sb.append("    rankPosition: ").append(toIndentedString(rankPosition)).append("\n");
        sb.append("    rankValue: ").append(toIndentedString(rankValue)).append("\n");
        sb.append("    nextRankPosition: ").append(toIndentedString(nextRankPosition)).append("\n");
        sb.append("    nextRankValue: ").append(toIndentedString(nextRankValue)).append("\n");
        sb.append("    memberCount: ").append(toIndentedString(memberCount)).append("\n");
        sb.append("    minMemberCount: ").append(toIndentedString(minMemberCount)).append("\n");
        sb.append("    topLevelTitle: ").append(toIndentedString(topLevelTitle)).append("\n");
        sb.append("    teamTitle: ").append(toIndentedString(teamTitle)).append("\n");
        sb.append("    categoryTitle: ").append(toIndentedString(categoryTitle)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text "null"; otherwise each newline in the value gains four
        // spaces after it, so "x\ny" becomes "x\n    y".
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Stores the top-level title and returns this; null is allowed, since the property is
     * optional.
     */
    public ContestRankingDetails topLevelTitle(String topLevelTitle) {
        this.topLevelTitle = topLevelTitle;
        return this;
    }
}
