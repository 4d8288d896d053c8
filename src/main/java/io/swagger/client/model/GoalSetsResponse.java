/*
 * Wraps a list of GoalSetResponse objects under the JSON key goals, which is the shape Gson reads
 * for a collection of goal-sets. The list starts as null and exists only once addGoalsItem creates
 * it or goals or setGoals supplies one. equals, hashCode and toString all depend on that single
 * list.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of goal-set objects
 */
@ApiModel(description = "A list of goal-set objects")
public class GoalSetsResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Stays null until filled, so an absent goals key and an empty array are different states for
   * readers.
   */
  @SerializedName("goals")
  private List<GoalSetResponse> goals = null;

  public GoalSetsResponse goals(List<GoalSetResponse> goals) {
    this.goals = goals;
    return this;
  }

  /**
   * Creates an ArrayList on the first call, so adding works on a fresh object; later calls append
   * in call order.
   */
  public GoalSetsResponse addGoalsItem(GoalSetResponse goalsItem) {
    if (this.goals == null) {
      this.goals = new ArrayList<GoalSetResponse>();
    }
    this.goals.add(goalsItem);
    return this;
  }

   /**
   * Get goals
   * @return goals
  **/
  @ApiModelProperty(value = "")
  public List<GoalSetResponse> getGoals() {
    return goals;
  }

  public void setGoals(List<GoalSetResponse> goals) {
    this.goals = goals;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoalSetsResponse goalSetsResponse = (GoalSetsResponse) o;
    return NullSafeObjects.equals(this.goals, goalSetsResponse.goals);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(goals);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GoalSetsResponse {\n");
    
    // toIndentedString indents the multi-line text of each nested goal-set, and the goals inside
    // those sets are indented one level further by their own toString.
    sb.append("    goals: ").append(toIndentedString(goals)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
