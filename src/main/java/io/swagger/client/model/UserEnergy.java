/*
 * Holds one user's energy and savings figures as a serializable object that Gson maps to JSON. The
 * figures are average speed, CO2 saved, car costs saved in two currencies, calories burned, an
 * energy unit code and a currency symbol. Every field starts as null. It can be filled either
 * through a chaining method that returns this or through a void setter, and read back through a
 * getter. equals, hashCode and toString all use the same seven fields, so an instance used as a
 * map key must not change afterwards.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class UserEnergy implements Serializable {
    /**
     * The serialVersionUID is fixed at 1L, so Java serialization accepts earlier streams of this
     * class. If fields change, revisit this value, or old data may deserialize wrongly or fail.
     */
    private static final long serialVersionUID = 1L;
    /**
     * SerializedName sets the JSON key that Gson reads and writes. Renaming the Java field keeps
     * the wire name only while this annotation stays the same.
     */
    @SerializedName("avgSpeed")
    private Double avgSpeed = null;

    @SerializedName("co2Savings")
    private Double co2Savings = null;

    @SerializedName("savedCarCosts")
    private Double savedCarCosts = null;

    @SerializedName("savedCarCostsConverted")
    private Double savedCarCostsConverted = null;

    @SerializedName("caloriesBurned")
    private Double caloriesBurned = null;

    /**
     * This is a plain Integer code, not an enum. The getter documents 10 as kcal and 20 as kJ. Any
     * other number is stored and returned without a check.
     */
    @SerializedName("energyUnit")
    private Integer energyUnit = null;

    @SerializedName("currencySymbol")
    private String currencySymbol = null;

    /**
     * Puts four spaces after every line break, so a multi-line value stays indented under its
     * label in toString. For example, "a\nb" becomes "a\n    b". A null value gives the text
     * "null" instead of throwing.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Assigns the value and returns the same instance so calls can chain, e.g. new
     * UserEnergy().avgSpeed(12.5).co2Savings(0.8).
     */
    public UserEnergy avgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
        return this;
    }

    public UserEnergy caloriesBurned(Double caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
        return this;
    }

    public UserEnergy co2Savings(Double co2Savings) {
        this.co2Savings = co2Savings;
        return this;
    }

    public UserEnergy currencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        return this;
    }

    public UserEnergy energyUnit(Integer energyUnit) {
        this.energyUnit = energyUnit;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain UserEnergy, even when all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserEnergy userEnergy = (UserEnergy) o;
        // Compares the fields pairwise in declaration order, and && stops at the first mismatch. A
        // field added to the class must be added both here and in hashCode, or equal objects could
        // hash differently.
        return NullSafeObjects.areEqual(avgSpeed, userEnergy.avgSpeed) &&
            NullSafeObjects.areEqual(co2Savings, userEnergy.co2Savings) &&
            NullSafeObjects.areEqual(savedCarCosts, userEnergy.savedCarCosts) &&
            NullSafeObjects.areEqual(savedCarCostsConverted, userEnergy.savedCarCostsConverted) &&
            NullSafeObjects.areEqual(caloriesBurned, userEnergy.caloriesBurned) &&
            NullSafeObjects.areEqual(energyUnit, userEnergy.energyUnit) &&
            NullSafeObjects.areEqual(currencySymbol, userEnergy.currencySymbol);
    }

    /**
    Average speed in Km/h
    @return avgSpeed
    **/
    @ApiModelProperty(required = true, value = "Average speed in Km/h")
    
    public Double getAvgSpeed() {
        return avgSpeed;
    }

    /**
    Burned calories in Kcal
    @return caloriesBurned
    **/
    @ApiModelProperty(required = true, value = "Burned calories in Kcal")
    
    public Double getCaloriesBurned() {
        return caloriesBurned;
    }

    /**
    CO2 saved in kg
    @return co2Savings
    **/
    @ApiModelProperty(required = true, value = "CO2 saved in kg")
    
    public Double getCo2Savings() {
        return co2Savings;
    }

    /**
    symbol of current currency as string (e.g. EUR)
    @return currencySymbol
    **/
    @ApiModelProperty(required = true, value = "symbol of current currency as string (e.g. EUR)")
    
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
    10 &#x3D; kcal, 20 &#x3D; kJ
    @return energyUnit
    **/
    @ApiModelProperty(required = true, value = "10 = kcal, 20 = kJ")
    
    public Integer getEnergyUnit() {
        // Returns the raw code. The caller has to map it to a unit.
        return energyUnit;
    }

    /**
    Costs saved in euros.
    @return savedCarCosts
    **/
    @ApiModelProperty(required = true, value = "Costs saved in euros.")

    public Double getSavedCarCosts() {
        // It is marked required only in the API documentation. The field is still null until a
        // setter or the JSON fills it.
        return savedCarCosts;
    }

    /**
    Costs saved in current client currency.
    @return savedCarCostsConverted
    **/
    @ApiModelProperty(value = "Costs saved in current client currency.")

    public Double getSavedCarCostsConverted() {
        // Unlike savedCarCosts, this is not marked required, so expect null whenever the JSON
        // lacks the key.
        return savedCarCostsConverted;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the seven fields that equals compares, so two equal objects always get
        // the same hash code.
        return NullSafeObjects.hashAll(avgSpeed, co2Savings, savedCarCosts, savedCarCostsConverted, caloriesBurned, energyUnit, currencySymbol);
    }

    public UserEnergy savedCarCosts(Double savedCarCosts) {
        this.savedCarCosts = savedCarCosts;
        return this;
    }

    public UserEnergy savedCarCostsConverted(Double savedCarCostsConverted) {
        this.savedCarCostsConverted = savedCarCostsConverted;
        return this;
    }

    /**
     * Does the same assignment as the chaining avgSpeed(...) but returns nothing. The other void
     * setters below mirror their chaining versions in the same way.
     */
    public void setAvgSpeed(Double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCaloriesBurned(Double caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public void setCo2Savings(Double co2Savings) {
        this.co2Savings = co2Savings;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setEnergyUnit(Integer energyUnit) {
        this.energyUnit = energyUnit;
    }

    public void setSavedCarCosts(Double savedCarCosts) {
        this.savedCarCosts = savedCarCosts;
    }

    public void setSavedCarCostsConverted(Double savedCarCostsConverted) {
        this.savedCarCostsConverted = savedCarCostsConverted;
    }


    /**
     * Lists the fields in declaration order, one per line with a four-space indent, e.g. "class
     * UserEnergy {\n    avgSpeed: 12.5\n ... }".
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserEnergy {\n");

        sb.append("    avgSpeed: ").append(toIndentedString(avgSpeed)).append("\n");
        sb.append("    co2Savings: ").append(toIndentedString(co2Savings)).append("\n");
        sb.append("    savedCarCosts: ").append(toIndentedString(savedCarCosts)).append("\n");
        sb.append("    savedCarCostsConverted: ").append(toIndentedString(savedCarCostsConverted)).append("\n");
        sb.append("    caloriesBurned: ").append(toIndentedString(caloriesBurned)).append("\n");
        sb.append("    energyUnit: ").append(toIndentedString(energyUnit)).append("\n");
        sb.append("    currencySymbol: ").append(toIndentedString(currencySymbol)).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
