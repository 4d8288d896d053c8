/*
 * Holds totals for a set of ways, namely length, elevation and a currency symbol, plus a list of
 * StatisticResponse series, all mapped to JSON by Gson. The statistics list starts as null and is
 * created by addStatisticsItem on first use, or replaced whole by statistics or setStatistics.
 * equals, hashCode and toString go through the same four fields, and the nested series bring along
 * their own values.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticsResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * length and elevation are boxed Doubles, so an absent key stays null rather than 0.0.
     */
    @SerializedName("length")
    private Double length = null;
    @SerializedName("elevation")
    private Double elevation = null;
    @SerializedName("currencySymbol")
    private String currencySymbol = null;
    /**
     * Null by default, unlike the list inside StatisticResponse; callers reading it must handle
     * null until an item is added or a list is set.
     */
    @SerializedName("statistics")
    private List<StatisticResponse> statistics = null;

    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Creates the ArrayList lazily, so the first call turns a null field into a list with one
     * item; later calls append to whatever list is stored.
     */
    public StatisticsResponse addStatisticsItem(StatisticResponse statisticsItem) {
        if (statistics == null) {
            statistics = new ArrayList<>();
        }
        statistics.add(statisticsItem);
        return this;
    }

    /**
     * Fluent form of setCurrencySymbol; any string is accepted.
     */
    public StatisticsResponse currencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        return this;
    }

    /**
     * Fluent form of setElevation; returns this for chaining.
     */
    public StatisticsResponse elevation(Double elevation) {
        this.elevation = elevation;
        return this;
    }

    /**
     * Compares the objects of a StatisticsResponse with each other to see if they are the same and all variables have the same value.
     * @param object The object to compare with
     * @return true if all variables have the same value
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StatisticsResponse response = (StatisticsResponse) object;
        // Compares all four fields through NullSafeObjects.equal, with the nested
        // StatisticResponse entries compared by their own equals; keep this list the same as the
        // one in hashCode.
        return NullSafeObjects.equal(length, response.length) &&
                NullSafeObjects.equal(elevation, response.elevation) &&
                NullSafeObjects.equal(currencySymbol, response.currencySymbol) &&
                NullSafeObjects.equal(statistics, response.statistics);
    }

    /**
     * symbol of current currency as string (e.g. EUR)
     * @return currencySymbol
     **/
    @ApiModelProperty(value = "symbol of current currency as string (e.g. EUR)")
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * The cumulated elevation of the Ways in meters
     * @return elevation
     **/
    @ApiModelProperty(value = "The cumulated elevation of the Ways in meters")
    public Double getElevation() {
        return elevation;
    }

    /**
     * The cumulated length of the Ways in KM
     * @return length
     **/
    @ApiModelProperty(value = "The cumulated length of the Ways in KM")
    public Double getLength() {
        return length;
    }

    /**
     * Returns statistics
     * @return statistics
     **/
    @ApiModelProperty(value = "")
    public List<StatisticResponse> getStatistics() {
        // Returns the stored list itself, or null if none was ever set or added.
        return statistics;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal responses hash alike.
        return NullSafeObjects.hash(
                length,
                elevation,
                currencySymbol,
                statistics
        );
    }

    /**
     * Fluent form of setLength; returns this for chaining.
     */
    public StatisticsResponse length(Double length) {
        this.length = length;
        return this;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public void setStatistics(List<StatisticResponse> statistics) {
        this.statistics = statistics;
    }

    /**
     * Keeps the caller's list reference, so an unmodifiable list makes a later addStatisticsItem
     * throw UnsupportedOperationException.
     */
    public StatisticsResponse statistics(List<StatisticResponse> statistics) {
        this.statistics = statistics;
        return this;
    }

    @Override
    public String toString() {
        // Each nested StatisticResponse prints on several lines; toIndentedString indents them
        // four spaces under the statistics label.
        return "class StatisticsResponse {\n" +
                "    length: " + toIndentedString(length) + "\n" +
                "    elevation: " + toIndentedString(elevation) + "\n" +
                "    currencySymbol: " + toIndentedString(currencySymbol) + "\n" +
                "    statistics: " + toIndentedString(statistics) + "\n" +
                "}";
    }
}
