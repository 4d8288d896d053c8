/*
 * Wraps a single Integer, unconfirmedGoalsCount, as a Gson-mapped, Serializable bean with a void
 * setter and a chaining method that returns this; equals, hashCode and toString are all based on
 * that one field.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class GoalConfirmationResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Starts null rather than zero, so callers that unbox the getter's result must handle null.
   */
  @SerializedName("unconfirmedGoalsCount")
  private Integer unconfirmedGoalsCount = null;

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
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    GoalConfirmationResponse goalConfirmationResponse = (GoalConfirmationResponse) o;
    // Two instances are equal exactly when their counts are equal; the negation and the ternary
    // together just return that comparison.
    return !NullSafeObjects.areEqual(this.unconfirmedGoalsCount, goalConfirmationResponse.unconfirmedGoalsCount)
        ? false : true;
  }

  @ApiModelProperty("Number of unconfirmed goals of a user.")
  public Integer getUnconfirmedGoalsCount() {
    return this.unconfirmedGoalsCount;
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(this.unconfirmedGoalsCount);
  }

  public void setUnconfirmedGoalsCount(Integer unconfirmedGoalsCount) {
    this.unconfirmedGoalsCount = unconfirmedGoalsCount;
  }

  @Override
  public String toString() {
    return "class GoalConfirmationResponse {\n" +
        "    unconfirmedGoalsCount: " + toIndentedString(this.unconfirmedGoalsCount) + "\n" +
        "}";
  }

  public GoalConfirmationResponse unconfirmedGoalsCount(Integer unconfirmedGoalsCount) {
    this.unconfirmedGoalsCount = unconfirmedGoalsCount;
    return this;
  }
}
