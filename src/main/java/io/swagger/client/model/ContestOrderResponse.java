/*
 * Holds two strings, orderId and payPalStatus, bound to the JSON keys of the same names through
 * Gson's @SerializedName, with plain setters, fluent methods that return this, and equals,
 * hashCode and toString over both fields.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * ContestOrderResponse
 */

public class ContestOrderResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Both fields start null and stay null when their key is missing from the JSON.
   */
  @SerializedName("orderId")
  private String orderId = null;

  @SerializedName("payPalStatus")
  private String payPalStatus = null;

  /**
   * Get orderId
   *
   * @return orderId
   **/
  @ApiModelProperty(value = "")
  public String getOrderId() {
    return orderId;
  }

  /**
   * Get payPalStatus
   *
   * @return payPalStatus
   **/
  @ApiModelProperty(value = "")
  public String getPayPalStatus() {
    return payPalStatus;
  }



public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setPayPalStatus(String payPalStatus) {
    this.payPalStatus = payPalStatus;
  }

  public ContestOrderResponse orderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

  public ContestOrderResponse payPalStatus(String payPalStatus) {
    this.payPalStatus = payPalStatus;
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
    ContestOrderResponse contestOrderResponse = (ContestOrderResponse) o;
    // Equal only when both fields match pairwise through NullSafeObjects.equals; the getClass
    // check above keeps subclass instances from comparing equal.
    return NullSafeObjects.equals(this.orderId, contestOrderResponse.orderId) && NullSafeObjects.equals(this.payPalStatus, contestOrderResponse.payPalStatus);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals uses, so equal responses share a hash code.
    return NullSafeObjects.hash(orderId, payPalStatus);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ContestOrderResponse {\n");

    sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
    sb.append("    payPalStatus: ").append(toIndentedString(payPalStatus)).append("\n");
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
    // Prints null for unset values and indents any continuation lines by four spaces, e.g. "a\nb"
    // becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }


}
