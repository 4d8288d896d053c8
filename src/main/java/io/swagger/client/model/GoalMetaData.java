/*
 * Describes the parameters of a goal as a Gson-mapped, Serializable bean: a type string, three
 * Float quantities (min, max and default), and a currency code and symbol. Each field has a void
 * setter and a fluent method that returns this for chained construction. equals, hashCode and
 * toString read the six fields in the same order, so a field added to one must be added to the
 * other two.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class GoalMetaData implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("typeOfGoal")
  private String typeOfGoal = null;

  @SerializedName("quantitativeMin")
  private Float quantitativeMin = null;

  @SerializedName("quantitativeMax")
  private Float quantitativeMax = null;

  @SerializedName("quantitativeDefault")
  private Float quantitativeDefault = null;

  @SerializedName("currencyCode")
  private String currencyCode = null;

  @SerializedName("currencySymbol")
  private String currencySymbol = null;

  /**
   * Turns each newline into a newline followed by four spaces, so a value printing as "a\nb" is
   * shown as "a\n    b" under its label; null becomes the text null.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public GoalMetaData currencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  public GoalMetaData currencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact runtime classes means a subclass instance never equals a GoalMetaData.
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    GoalMetaData goalMetaData = (GoalMetaData) o;
    // All six pairs must match for true; for example, two objects that differ only in
    // quantitativeMax, 100 versus 200, fail at the third check and return false.
    return !NullSafeObjects.areEqual(this.typeOfGoal, goalMetaData.typeOfGoal)
        || !NullSafeObjects.areEqual(this.quantitativeMin, goalMetaData.quantitativeMin)
        || !NullSafeObjects.areEqual(this.quantitativeMax, goalMetaData.quantitativeMax)
        || !NullSafeObjects.areEqual(this.quantitativeDefault, goalMetaData.quantitativeDefault)
        || !NullSafeObjects.areEqual(this.currencyCode, goalMetaData.currencyCode)
        || !NullSafeObjects.areEqual(this.currencySymbol, goalMetaData.currencySymbol) ? false : true;
  }

  @ApiModelProperty(required = true, value = "currency code (ISO), e.g. EUR")
  public String getCurrencyCode() {
    return this.currencyCode;
  }

  @ApiModelProperty(required = true, value = "currency symbol, e.g. \u20ac")
  public String getCurrencySymbol() {
    return this.currencySymbol;
  }

  /**
   * Unlike min and max, the default is not marked required in the API description.
   */
  @ApiModelProperty("Quantitative default (e.g. monetary value)")
  public Float getQuantitativeDefault() {
    return this.quantitativeDefault;
  }

  @ApiModelProperty(required = true, value = "Quantitative maximum (e.g. monetary value)")
  public Float getQuantitativeMax() {
    return this.quantitativeMax;
  }

  @ApiModelProperty(required = true, value = "Quantitative minimum (e.g. monetary value)")
  public Float getQuantitativeMin() {
    return this.quantitativeMin;
  }

  @ApiModelProperty(required = true, value = "The type of a goal (e.g. poi-category or distance-goal)")
  public String getTypeOfGoal() {
    return this.typeOfGoal;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, keeping the two consistent.
    return NullSafeObjects.hash(this.typeOfGoal, this.quantitativeMin, this.quantitativeMax, this.quantitativeDefault,
        this.currencyCode, this.currencySymbol);
  }

  public GoalMetaData quantitativeDefault(Float quantitativeDefault) {
    this.quantitativeDefault = quantitativeDefault;
    return this;
  }

  public GoalMetaData quantitativeMax(Float quantitativeMax) {
    this.quantitativeMax = quantitativeMax;
    return this;
  }

  public GoalMetaData quantitativeMin(Float quantitativeMin) {
    this.quantitativeMin = quantitativeMin;
    return this;
  }

  public void setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
  }

  public void setCurrencySymbol(String currencySymbol) {
    this.currencySymbol = currencySymbol;
  }

  public void setQuantitativeDefault(Float quantitativeDefault) {
    this.quantitativeDefault = quantitativeDefault;
  }

  public void setQuantitativeMax(Float quantitativeMax) {
    this.quantitativeMax = quantitativeMax;
  }

  public void setQuantitativeMin(Float quantitativeMin) {
    this.quantitativeMin = quantitativeMin;
  }

  public void setTypeOfGoal(String typeOfGoal) {
    this.typeOfGoal = typeOfGoal;
  }

  @Override
  public String toString() {
    return "class GoalMetaData {\n" +
        "    typeOfGoal: " + toIndentedString(this.typeOfGoal) + "\n" +
        "    quantitativeMin: " + toIndentedString(this.quantitativeMin) + "\n" +
        "    quantitativeMax: " + toIndentedString(this.quantitativeMax) + "\n" +
        "    quantitativeDefault: " + toIndentedString(this.quantitativeDefault) + "\n" +
        "    currencyCode: " + toIndentedString(this.currencyCode) + "\n" +
        "    currencySymbol: " + toIndentedString(this.currencySymbol) + "\n" +
        "}";
  }

  public GoalMetaData typeOfGoal(String typeOfGoal) {
    this.typeOfGoal = typeOfGoal;
    return this;
  }
}
