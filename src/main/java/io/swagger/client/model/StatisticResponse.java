/*
 * Holds one statistic series: a list of Double values, an optional sum, a type label and a
 * time-unit code, all mapped to JSON by Gson. Unlike the other list models, the list starts empty
 * rather than null, so items can be appended straight away. Fluent methods and void setters write
 * the same fields. equals, hashCode and toString cover all four fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty ArrayList, so addStatisticItem can append without a null check as long as
     * no null list has been stored since.
     */
    @SerializedName("statistic")
    private List<Double> statistic = new ArrayList<>();
    /**
     * statisticSum is stored as its own field; nothing here computes it from the list, so the two
     * can differ if only one is updated.
     */
    @SerializedName("statisticSum")
    private Double statisticSum = null;
    @SerializedName("statisticType")
    private String statisticType = null;
    /**
     * A plain Integer, so codes outside those named on the getter are stored as given.
     */
    @SerializedName("statisticTimeUnit")
    private Integer statisticTimeUnit = null;

    private String toIndentedString(Object obj) {
        if (obj == null) {
            return "null";
        }
        return obj.toString().replace("\n", "\n    ");
    }

    /**
     * Appends to whatever list is current. After statistic(null) or setStatistic(null), this
     * throws NullPointerException; after an unmodifiable list has been set, it throws
     * UnsupportedOperationException.
     */
    public StatisticResponse addStatisticItem(Double statisticItem) {
        statistic.add(statisticItem);
        return this;
    }

    /**
     * Compares the objects of a StatisticResponse with each other to see if they are the same and all variables have the same value.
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
        StatisticResponse response = (StatisticResponse) object;
        // The list is compared as a whole through NullSafeObjects.equal, together with the other
        // three fields; keep this list the same as the one in hashCode.
        return NullSafeObjects.equal(statistic, response.statistic) &&
                NullSafeObjects.equal(statisticSum, response.statisticSum) &&
                NullSafeObjects.equal(statisticType, response.statisticType) &&
                NullSafeObjects.equal(statisticTimeUnit, response.statisticTimeUnit);
    }

    /**
     * Returns statistic
     * @return statistic
     **/
    @ApiModelProperty(required = true, value = "")
    public List<Double> getStatistic() {
        // Returns the live list, not a copy, so a caller's changes alter this object.
        return statistic;
    }

    /**
     * The cumulated value of given statistics
     * @return statisticSum
     **/
    @ApiModelProperty(value = "The cumulated value of given statistics")
    public Double getStatisticSum() {
        return statisticSum;
    }

    /**
     * Unit regarding timespan of given statistics data (1 = days, 7 = weeks, 30 = months, 365 = years)
     * @return statisticTimeUnit
     **/
    @ApiModelProperty(value = "Unit regarding timespan of given statistics data (1 = days, 7 = weeks, 30 = months, 365 = years)")
    public Integer getStatisticTimeUnit() {
        return statisticTimeUnit;
    }

    /**
     * Type of data of given statistics
     * @return statisticType
     **/
    @ApiModelProperty(required = true, value = "Type of data of given statistics")
    public String getStatisticType() {
        return statisticType;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return NullSafeObjects.hash(
                statistic,
                statisticSum,
                statisticType,
                statisticTimeUnit
        );
    }

    /**
     * Replaces the list reference; passing null disables addStatisticItem until a list is set
     * again.
     */
    public void setStatistic(List<Double> statistic) {
        this.statistic = statistic;
    }

    public void setStatisticSum(Double statisticSum) {
        this.statisticSum = statisticSum;
    }

    public void setStatisticTimeUnit(Integer statisticTimeUnit) {
        this.statisticTimeUnit = statisticTimeUnit;
    }

    public void setStatisticType(String statisticType) {
        this.statisticType = statisticType;
    }

    /**
     * Fluent form of setStatistic; stores the reference it is given, so later changes to that list
     * show up here.
     */
    public StatisticResponse statistic(List<Double> statistic) {
        this.statistic = statistic;
        return this;
    }

    public StatisticResponse statisticSum(Double statisticSum) {
        this.statisticSum = statisticSum;
        return this;
    }

    public StatisticResponse statisticTimeUnit(Integer statisticTimeUnit) {
        this.statisticTimeUnit = statisticTimeUnit;
        return this;
    }

    public StatisticResponse statisticType(String statisticType) {
        this.statisticType = statisticType;
        return this;
    }

    @Override
    public String toString() {
        // The list prints through its own toString on the statistic line, for example [1.0, 2.5].
        return "class StatisticResponse {\n" +
                "    statistic: " + toIndentedString(statistic) + "\n" +
                "    statisticSum: " + toIndentedString(statisticSum) + "\n" +
                "    statisticType: " + toIndentedString(statisticType) + "\n" +
                "    statisticTimeUnit: " + toIndentedString(statisticTimeUnit) + "\n" +
                "}";
    }
}
