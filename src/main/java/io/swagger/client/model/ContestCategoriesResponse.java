/*
 * Carries one page of contest categories from a search, together with the paging values offset,
 * limit and count and the search key that was used. Gson fills the fields from the JSON keys named
 * in @SerializedName, and callers can also build it with chained fluent methods or plain setters.
 * equals, hashCode and toString cover the same five fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestCategoriesResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, unlike the other fields, so a newly built response lists no
     * categories instead of holding null.
     */
    @SerializedName("categories")
    private List<ContestCategory> categories = new ArrayList<ContestCategory>();

    @SerializedName("offset")
    private Integer offset = null;

    @SerializedName("limit")
    private Integer limit = null;

    @SerializedName("count")
    private Integer count = null;

    @SerializedName("searchKey")
    private String searchKey = null;

    /**
     * Adds four spaces after each newline in a nested value's text, so multi-line category output
     * stays aligned under "categories:"; null prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Appends directly to the current list with no null check. It relies on the list created at
     * construction, so after categories(null) or setCategories(null) this call throws
     * NullPointerException. Returns this for chaining.
     */
    public ContestCategoriesResponse addCategoriesItem(ContestCategory categoriesItem) {
        this.categories.add(categoriesItem);
        return this;
    }

    /**
     * Replaces the list with the caller's own object, not a copy; a later addCategoriesItem
     * appends into that same list.
     */
    public ContestCategoriesResponse categories(List<ContestCategory> categories) {
        this.categories = categories;
        return this;
    }

    public ContestCategoriesResponse count(Integer count) {
        this.count = count;
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContestCategoriesResponse contestCategoriesResponse = (ContestCategoriesResponse) o;
        return NullSafeObjects.equals(this.categories, contestCategoriesResponse.categories) &&
                NullSafeObjects.equals(this.offset, contestCategoriesResponse.offset) &&
                NullSafeObjects.equals(this.limit, contestCategoriesResponse.limit) &&
                NullSafeObjects.equals(this.count, contestCategoriesResponse.count) &&
                NullSafeObjects.equals(this.searchKey, contestCategoriesResponse.searchKey);
    }

    /**
     * required = true is documentation metadata only; nothing in this class checks that the value
     * is set.
     */
    @ApiModelProperty(required = true, value = "")
    public List<ContestCategory> getCategories() {
        return categories;
    }

    @ApiModelProperty(required = true, value = "The max object count")
    public Integer getCount() {
        return count;
    }

    @ApiModelProperty(required = true, value = "The limit (default=20)")
    public Integer getLimit() {
        return limit;
    }

    @ApiModelProperty(required = true, value = "The offset (default=0)")
    public Integer getOffset() {
        return offset;
    }

    @ApiModelProperty(value = "The search key")
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public int hashCode() {
        return NullSafeObjects.hash(categories, offset, limit, count, searchKey);
    }

    public ContestCategoriesResponse limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public ContestCategoriesResponse offset(Integer offset) {
        this.offset = offset;
        return this;
    }

    public ContestCategoriesResponse searchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public void setCategories(List<ContestCategory> categories) {
        this.categories = categories;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String toString() {
        return "class ContestCategoriesResponse {\n" +
                "    categories: " + toIndentedString(this.categories) + "\n" + "    offset: " +
                toIndentedString(this.offset) + "\n" + "    limit: " + toIndentedString(this.limit) +
                "\n" + "    count: " + toIndentedString(this.count) + "\n" + "    searchKey: " +
                toIndentedString(this.searchKey) + "\n" + "}";
    }
}
