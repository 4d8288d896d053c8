/*
 * Holds one contest product record that Gson maps to and from JSON through the @SerializedName
 * keys. It has sixteen nullable fields: name, sku and summary, a price, member and duration
 * limits, and ten Boolean flags. Each field can be read through a getter and written through a
 * void setter, or through a same-named fluent method that returns this so calls chain. equals and
 * hashCode both walk the same sixteen fields, and toString prints them in declaration order with
 * nested values indented. No method checks or derives a value; the object only carries what was
 * set or parsed.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * ContestProduct
 */

public class ContestProduct implements Serializable {
    /**
     * Fixed at 1L so Java serialization does not derive a version from the class shape; adding or
     * removing a field keeps the same identifier, and stream fields are then matched by name.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name = null;

    @SerializedName("sku")
    private String sku = null;

    @SerializedName("summary")
    private String summary = null;

    /**
     * BigDecimal keeps the exact decimal digits the JSON carried, without binary rounding; it also
     * keeps scale, so 9.9 and 9.90 are unequal under BigDecimal.equals.
     */
    @SerializedName("price")
    private BigDecimal price = null;

    /**
     * A boxed Integer rather than int, so an unset limit stays null instead of silently becoming
     * 0.
     */
    @SerializedName("maxMemberCount")
    private Integer maxMemberCount = null;

    /**
     * Each flag is a boxed Boolean with three states: true, false, or null when the JSON omitted
     * it or nothing was set.
     */
    @SerializedName("isTopLevelAllowed")
    private Boolean isTopLevelAllowed = null;

    @SerializedName("isMemberCategoryAllowed")
    private Boolean isMemberCategoryAllowed = null;

    @SerializedName("isTeamCategoryAllowed")
    private Boolean isTeamCategoryAllowed = null;

    @SerializedName("isTeamAllowed")
    private Boolean isTeamAllowed = null;

    @SerializedName("isControlQuestionForTopLevelAllowed")
    private Boolean isControlQuestionForTopLevelAllowed = null;

    @SerializedName("isPersonalHeatmapAllowed")
    private Boolean isPersonalHeatmapAllowed = null;

    @SerializedName("isTeamHeatmapAllowed")
    private Boolean isTeamHeatmapAllowed = null;

    @SerializedName("isContestHeatmapAllowed")
    private Boolean isContestHeatmapAllowed = null;

    @SerializedName("isTeamMessageAllowed")
    private Boolean isTeamMessageAllowed = null;

    @SerializedName("isPushMessagingAllowed")
    private Boolean isPushMessagingAllowed = null;

    /**
     * No range is enforced here, so zero or negative day counts are stored exactly as given, and
     * null means no value was provided.
     */
    @SerializedName("maxDurationDays")
    private Integer maxDurationDays = null;

    /**
     * Get maxDurationDays
     *
     * @return maxDurationDays
     **/
    @ApiModelProperty("")
    public Integer getMaxDurationDays() {
        return maxDurationDays;
    }

    /**
     * Get maxMemberCount
     *
     * @return maxMemberCount
     **/
    @ApiModelProperty("")
    public Integer getMaxMemberCount() {
        return maxMemberCount;
    }

    /**
     * Get name
     *
     * @return name
     **/
    @ApiModelProperty("")
    public String getName() {
        return name;
    }

    /**
     * Get price
     *
     * @return price
     **/
    @ApiModelProperty("")
    public BigDecimal getPrice() {
        // Returns the stored BigDecimal reference itself; because BigDecimal is immutable, a
        // caller cannot change the price through it.
        return price;
    }

    /**
     * Get sku
     *
     * @return sku
     **/
    @ApiModelProperty("")
    public String getSku() {
        return sku;
    }

    /**
     * Get summary
     *
     * @return summary
     **/
    @ApiModelProperty("")
    public String getSummary() {
        return summary;
    }

    /**
     * Get isContestHeatmapAllowed
     *
     * @return isContestHeatmapAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsContestHeatmapAllowed() {
        // Returns the boxed flag as stored; assigning the result to a primitive boolean throws
        // NullPointerException when the flag was never set or was absent from the JSON.
        return isContestHeatmapAllowed;
    }

    /**
     * Get isControlQuestionForTopLevelAllowed
     *
     * @return isControlQuestionForTopLevelAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsControlQuestionForTopLevelAllowed() {
        return isControlQuestionForTopLevelAllowed;
    }

    /**
     * Get isMemberCategoryAllowed
     *
     * @return isMemberCategoryAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsMemberCategoryAllowed() {
        return isMemberCategoryAllowed;
    }

    /**
     * Get isPersonalHeatmapAllowed
     *
     * @return isPersonalHeatmapAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsPersonalHeatmapAllowed() {
        return isPersonalHeatmapAllowed;
    }

    /**
     * Get isPushMessagingAllowed
     *
     * @return isPushMessagingAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsPushMessagingAllowed() {
        return isPushMessagingAllowed;
    }

    /**
     * Get isTeamAllowed
     *
     * @return isTeamAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsTeamAllowed() {
        return isTeamAllowed;
    }

    /**
     * Get isTeamCategoryAllowed
     *
     * @return isTeamCategoryAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsTeamCategoryAllowed() {
        return isTeamCategoryAllowed;
    }

    /**
     * Get isTeamHeatmapAllowed
     *
     * @return isTeamHeatmapAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsTeamHeatmapAllowed() {
        return isTeamHeatmapAllowed;
    }

    /**
     * Get isTeamMessageAllowed
     *
     * @return isTeamMessageAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsTeamMessageAllowed() {
        return isTeamMessageAllowed;
    }

    /**
     * Get isTopLevelAllowed
     *
     * @return isTopLevelAllowed
     **/
    @ApiModelProperty("")
    public Boolean isIsTopLevelAllowed() {
        return isTopLevelAllowed;
    }

    /**
     * Writes the same field as setIsContestHeatmapAllowed but returns this, so several values can
     * be set in one chained expression, for example new
     * ContestProduct().name("Basic").isTeamAllowed(true).
     */
    public ContestProduct isContestHeatmapAllowed(Boolean isContestHeatmapAllowed) {
        this.isContestHeatmapAllowed = isContestHeatmapAllowed;
        return this;
    }

    public ContestProduct isControlQuestionForTopLevelAllowed(Boolean isControlQuestionForTopLevelAllowed) {
        this.isControlQuestionForTopLevelAllowed = isControlQuestionForTopLevelAllowed;
        return this;
    }

    public ContestProduct isMemberCategoryAllowed(Boolean isMemberCategoryAllowed) {
        this.isMemberCategoryAllowed = isMemberCategoryAllowed;
        return this;
    }

    public ContestProduct isPersonalHeatmapAllowed(Boolean isPersonalHeatmapAllowed) {
        this.isPersonalHeatmapAllowed = isPersonalHeatmapAllowed;
        return this;
    }

    public ContestProduct isPushMessagingAllowed(Boolean isPushMessagingAllowed) {
        this.isPushMessagingAllowed = isPushMessagingAllowed;
        return this;
    }

    public ContestProduct isTeamAllowed(Boolean isTeamAllowed) {
        this.isTeamAllowed = isTeamAllowed;
        return this;
    }

    public ContestProduct isTeamCategoryAllowed(Boolean isTeamCategoryAllowed) {
        this.isTeamCategoryAllowed = isTeamCategoryAllowed;
        return this;
    }

    public ContestProduct isTeamHeatmapAllowed(Boolean isTeamHeatmapAllowed) {
        this.isTeamHeatmapAllowed = isTeamHeatmapAllowed;
        return this;
    }

    public ContestProduct isTeamMessageAllowed(Boolean isTeamMessageAllowed) {
        this.isTeamMessageAllowed = isTeamMessageAllowed;
        return this;
    }

    /**
     * Passing null resets the flag to its unset state; the fluent and void setters are
     * interchangeable and leave identical state.
     */
    public ContestProduct isTopLevelAllowed(Boolean isTopLevelAllowed) {
        this.isTopLevelAllowed = isTopLevelAllowed;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        // The identity check returns true at once without comparing any field.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain ContestProduct, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestProduct contestProduct = (ContestProduct) o;
        // Fields are compared pairwise in declaration order and joined with &&, so the first
        // differing field ends the comparison. A field added to the class must be added here and
        // in hashCode together, or two equal objects could produce different hashes.
        return (
                NullSafeObjects.equal(name, contestProduct.name) &&
                        NullSafeObjects.equal(sku, contestProduct.sku) &&
                        NullSafeObjects.equal(summary, contestProduct.summary) &&
                        NullSafeObjects.equal(price, contestProduct.price) &&
                        NullSafeObjects.equal(maxMemberCount, contestProduct.maxMemberCount) &&
                        NullSafeObjects.equal(isTopLevelAllowed, contestProduct.isTopLevelAllowed) &&
                        NullSafeObjects.equal(isMemberCategoryAllowed, contestProduct.isMemberCategoryAllowed) &&
                        NullSafeObjects.equal(isTeamCategoryAllowed, contestProduct.isTeamCategoryAllowed) &&
                        NullSafeObjects.equal(isTeamAllowed, contestProduct.isTeamAllowed) &&
                        NullSafeObjects.equal(isControlQuestionForTopLevelAllowed, contestProduct.isControlQuestionForTopLevelAllowed) &&
                        NullSafeObjects.equal(isPersonalHeatmapAllowed, contestProduct.isPersonalHeatmapAllowed) &&
                        NullSafeObjects.equal(isTeamHeatmapAllowed, contestProduct.isTeamHeatmapAllowed) &&
                        NullSafeObjects.equal(isContestHeatmapAllowed, contestProduct.isContestHeatmapAllowed) &&
                        NullSafeObjects.equal(isTeamMessageAllowed, contestProduct.isTeamMessageAllowed) &&
                        NullSafeObjects.equal(isPushMessagingAllowed, contestProduct.isPushMessagingAllowed) &&
                        NullSafeObjects.equal(maxDurationDays, contestProduct.maxDurationDays));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the sixteen fields that equals compares, so objects equal under equals
        // yield the same hash, as hash-based collections require; the argument order changes the
        // hash value but not that consistency.
        return NullSafeObjects.hash(name,
                sku,
                summary,
                price,
                maxMemberCount,
                isTopLevelAllowed,
                isMemberCategoryAllowed,
                isTeamCategoryAllowed,
                isTeamAllowed,
                isControlQuestionForTopLevelAllowed,
                isPersonalHeatmapAllowed,
                isTeamHeatmapAllowed,
                isContestHeatmapAllowed,
                isTeamMessageAllowed,
                isPushMessagingAllowed,
                maxDurationDays);
    }

    /**
     * Stores the given Integer as is, with no check for negative or zero durations.
     */
    public ContestProduct maxDurationDays(Integer maxDurationDays) {
        this.maxDurationDays = maxDurationDays;
        return this;
    }

    public ContestProduct maxMemberCount(Integer maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
        return this;
    }

    public ContestProduct name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the BigDecimal reference passed in, without rescaling or rounding it.
     */
    public ContestProduct price(BigDecimal price) {
        this.price = price;
        return this;
    }

    /**
     * Set isContestHeatmapAllowed
     **/
    public void setIsContestHeatmapAllowed(Boolean isContestHeatmapAllowed) {
        // Writes the same field as the fluent isContestHeatmapAllowed method; the void form suits
        // code that expects bean-style setters.
        this.isContestHeatmapAllowed = isContestHeatmapAllowed;
    }

    /**
     * Set isControlQuestionForTopLevelAllowed
     **/
    public void setIsControlQuestionForTopLevelAllowed(Boolean isControlQuestionForTopLevelAllowed) {
        this.isControlQuestionForTopLevelAllowed = isControlQuestionForTopLevelAllowed;
    }

    /**
     * Set isMemberCategoryAllowed
     **/
    public void setIsMemberCategoryAllowed(Boolean isMemberCategoryAllowed) {
        this.isMemberCategoryAllowed = isMemberCategoryAllowed;
    }

    /**
     * Set isPersonalHeatmapAllowed
     **/
    public void setIsPersonalHeatmapAllowed(Boolean isPersonalHeatmapAllowed) {
        this.isPersonalHeatmapAllowed = isPersonalHeatmapAllowed;
    }

    /**
     * Set isPushMessagingAllowed
     **/
    public void setIsPushMessagingAllowed(Boolean isPushMessagingAllowed) {
        this.isPushMessagingAllowed = isPushMessagingAllowed;
    }

    /**
     * Set isTeamAllowed
     **/
    public void setIsTeamAllowed(Boolean isTeamAllowed) {
        this.isTeamAllowed = isTeamAllowed;
    }

    /**
     * Set isTeamCategoryAllowed
     **/
    public void setIsTeamCategoryAllowed(Boolean isTeamCategoryAllowed) {
        this.isTeamCategoryAllowed = isTeamCategoryAllowed;
    }

    /**
     * Set isTeamHeatmapAllowed
     **/
    public void setIsTeamHeatmapAllowed(Boolean isTeamHeatmapAllowed) {
        this.isTeamHeatmapAllowed = isTeamHeatmapAllowed;
    }

    /**
     * Set isTeamMessageAllowed
     **/
    public void setIsTeamMessageAllowed(Boolean isTeamMessageAllowed) {
        this.isTeamMessageAllowed = isTeamMessageAllowed;
    }

    /**
     * Set isTopLevelAllowed
     **/
    public void setIsTopLevelAllowed(Boolean isTopLevelAllowed) {
        this.isTopLevelAllowed = isTopLevelAllowed;
    }

    /**
     * Set maxDurationDays
     **/
    public void setMaxDurationDays(Integer maxDurationDays) {
        // Accepts null to clear the limit back to its unset state.
        this.maxDurationDays = maxDurationDays;
    }

    /**
     * Set maxMemberCount
     **/
    public void setMaxMemberCount(Integer maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }

    /**
     * Set name
     **/
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set price
     **/
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Set sku
     **/
    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Set summary
     **/
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ContestProduct sku(String sku) {
        this.sku = sku;
        return this;
    }

    public ContestProduct summary(String summary) {
        this.summary = summary;
        return this;
    }

    @Override
    public String toString() {
        // Builds a multi-line text with one labelled line per field, each indented four spaces, in
        // declaration order; a product with only name "Basic" set prints name: Basic followed by
        // fifteen lines ending in null.
        StringBuilder sb = new StringBuilder();
        sb.append("class ContestProduct {\n");

        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    sku: ").append(toIndentedString(sku)).append("\n");
        sb.append("    summary: ").append(toIndentedString(summary)).append("\n");
        sb.append("    price: ").append(toIndentedString(price)).append("\n");
        sb.append("    maxMemberCount: ").append(toIndentedString(maxMemberCount)).append("\n");
        sb.append("    isTopLevelAllowed: ").append(toIndentedString(isTopLevelAllowed)).append("\n");
        sb.append("    isMemberCategoryAllowed: ").append(toIndentedString(isMemberCategoryAllowed)).append("\n");
        sb.append("    isTeamCategoryAllowed: ").append(toIndentedString(isTeamCategoryAllowed)).append("\n");
        sb.append("    isTeamAllowed: ").append(toIndentedString(isTeamAllowed)).append("\n");
        sb.append("    isControlQuestionForTopLevelAllowed: ").append(toIndentedString(isControlQuestionForTopLevelAllowed)).append("\n");
        sb.append("    isPersonalHeatmapAllowed: ").append(toIndentedString(isPersonalHeatmapAllowed)).append("\n");
        sb.append("    isTeamHeatmapAllowed: ").append(toIndentedString(isTeamHeatmapAllowed)).append("\n");
        sb.append("    isContestHeatmapAllowed: ").append(toIndentedString(isContestHeatmapAllowed)).append("\n");
        sb.append("    isTeamMessageAllowed: ").append(toIndentedString(isTeamMessageAllowed)).append("\n");
        sb.append("    isPushMessagingAllowed: ").append(toIndentedString(isPushMessagingAllowed)).append("\n");
        sb.append("    maxDurationDays: ").append(toIndentedString(maxDurationDays)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Turns null into the text "null" and indents every line after the first of a value's own
     * toString by four spaces, so a value spanning several lines stays under its label; "a\nb"
     * becomes "a\n    b".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
