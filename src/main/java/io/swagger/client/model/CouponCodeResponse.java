/*
 * Holds two strings, signature and receipt, as a Gson-mapped, Serializable bean with void setters
 * and chaining methods that return this. equals and hashCode both use exactly these two fields,
 * and toString prints each one on its own indented line.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

public class CouponCodeResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("signature")
  private String signature = null;

  @SerializedName("receipt")
  private String receipt = null;

  /**
   * Prefixes every embedded newline with four spaces so multi-line values stay indented; a null
   * field prints as null.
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
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    CouponCodeResponse couponCodeResponse = (CouponCodeResponse) o;
    // True only when both signature and receipt match; a difference in either one makes the
    // ternary return false.
    return !NullSafeObjects.areEqual(this.signature, couponCodeResponse.signature)
        || !NullSafeObjects.areEqual(this.receipt, couponCodeResponse.receipt) ? false : true;
  }

  @ApiModelProperty(required = true, value = "signed receipt answer")
  public String getReceipt() {
    return this.receipt;
  }

  /**
   * Returns the stored string as given; nothing here decodes or checks it.
   */
  @ApiModelProperty(required = true, value = "base64 encoded signature string")
  public String getSignature() {
    return this.signature;
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(this.signature, this.receipt);
  }

  public CouponCodeResponse receipt(String receipt) {
    this.receipt = receipt;
    return this;
  }

  public void setReceipt(String receipt) {
    this.receipt = receipt;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public CouponCodeResponse signature(String signature) {
    this.signature = signature;
    return this;
  }

  @Override
  public String toString() {
    return "class CouponCodeResponse {\n" +
        "    signature: " + toIndentedString(this.signature) + "\n" +
        "    receipt: " + toIndentedString(this.receipt) + "\n" +
        "}";
  }
}
