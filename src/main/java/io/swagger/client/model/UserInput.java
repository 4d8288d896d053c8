/*
 * Carries a user's message about a place, with an optional user id and float coordinates, as a
 * serializable object mapped by Gson. Values go in through chaining methods or void setters and
 * come out through getters. equals, hashCode and toString all use the same four fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
User can give feedback or infos about a specific location.
**/
@ApiModel(description = "User can give feedback or infos about a specific location.")
public class UserInput implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each SerializedName sets the JSON key that Gson uses for the field below it. uid stays null
     * until it is set.
     */
    @SerializedName("uid")
    private Integer uid = null;

    @SerializedName("message")
    private String message = null;

    /**
     * Float keeps only about seven significant decimal digits, so a coordinate with many decimals
     * may come back slightly rounded.
     */
    @SerializedName("longitude")
    private Float longitude = null;

    @SerializedName("latitude")
    private Float latitude = null;




    /**
     * Indents every line after the first by four spaces for nested output. A null value gives
     * "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means a subclass instance is never equal to a plain UserInput.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserInput userInput = (UserInput) o;
        // Compares all four fields in order and stops at the first mismatch. Keep this list in
        // step with hashCode.
        return NullSafeObjects.areEqual(uid, userInput.uid) &&
            NullSafeObjects.areEqual(message, userInput.message) &&
            NullSafeObjects.areEqual(longitude, userInput.longitude) &&
            NullSafeObjects.areEqual(latitude, userInput.latitude);
    }

    @ApiModelProperty(value = "")

    public Float getLatitude() {
        return latitude;
    }

    @ApiModelProperty(value = "")

    public Float getLongitude() {
        return longitude;
    }

    /**
     * message is the only property marked required, but nothing in the class rejects a null
     * message.
     */
    @ApiModelProperty(required = true, value = "")

    public String getMessage() {
        return message;
    }

    @ApiModelProperty(value = "")

    public Integer getUid() {
        return uid;
    }


    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return NullSafeObjects.hashAll(uid, message, longitude, latitude);
    }

    public UserInput latitude(Float latitude) {
        this.latitude = latitude;
        return this;
    }

    public UserInput longitude(Float longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
    Sets the message.
    @param message the message
    @return userInput
    **/
    public UserInput message(String message) {
        // Returning this lets the setters chain, e.g. new UserInput().message("x").latitude(1f).
        this.message = message;
        return this;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }


    /**
     * Prints uid, message, longitude and latitude in that order, each on its own indented line.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserInput {\n");

        sb.append("    uid: ").append(toIndentedString(uid)).append("\n");
        sb.append("    message: ").append(toIndentedString(message)).append("\n");
        sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
        sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Chaining setter for uid. It behaves like the other fluent setters even though it comes last.
     */
    public UserInput uid(Integer uid) {
        this.uid = uid;
        return this;
    }
}
