/*
 * Carries an error payload as a plain data object. It implements only Serializable and does not
 * extend Throwable, so it can be deserialized and inspected but cannot be thrown. Each of its six
 * fields is copied from the JSON key named in its annotation and is exposed through a chained
 * method, a void setter and a getter. equals, hashCode and toString all cover the same six fields
 * in declaration order.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * MibevelApiException
 */
public class MibevelApiException implements Serializable {
  /**
   * Java serialization version; keeping it fixed lets instances written earlier deserialize while
   * the fields stay compatible.
   */
  private static final long serialVersionUID = 1L;

  /**
   * All fields default to null, so a payload that omits a key leaves the matching getter returning
   * null.
   */
  @SerializedName("exceptionClass")
  private String exceptionClass = null;

  /**
   * code is a boxed Integer: comparing two codes with == compares references and only matches
   * reliably within the cached range -128 to 127, so use equals or unbox after a null check.
   */
  @SerializedName("code")
  private Integer code = null;

  @SerializedName("message")
  private String message = null;

  @SerializedName("errorUserTitle")
  private String errorUserTitle = null;

  @SerializedName("errorUserMessage")
  private String errorUserMessage = null;

  @SerializedName("traceId")
  private String traceId = null;


  public MibevelApiException exceptionClass(String exceptionClass) {
    this.exceptionClass = exceptionClass;
    return this;
  }

  /**
   * Get exceptionClass
   * @return exceptionClass
   **/
  @ApiModelProperty(value = "")
  public String getExceptionClass() {
    return exceptionClass;
  }
  public void setExceptionClass(String exceptionClass) {
    this.exceptionClass = exceptionClass;
  }


  public MibevelApiException code(Integer code) {
    this.code = code;
    return this;
  }

  /**
   * Get code
   * @return code
   **/
  @ApiModelProperty(required = true, value = "")
  public Integer getCode() {
    // The required = true on this getter's annotation is metadata only; a payload without code
    // still yields an object whose getCode returns null.
    return code;
  }
  public void setCode(Integer code) {
    this.code = code;
  }


  public MibevelApiException message(String message) {
    this.message = message;
    return this;
  }

  /**
   * Get message
   * @return message
   **/
  @ApiModelProperty(required = true, value = "")
  public String getMessage() {
    // message is likewise marked required only in the annotation; nothing here fills in a default
    // when it is missing.
    return message;
  }
  public void setMessage(String message) {
    this.message = message;
  }


  public MibevelApiException errorUserTitle(String errorUserTitle) {
    this.errorUserTitle = errorUserTitle;
    return this;
  }

  /**
   * Get errorUserTitle
   * @return errorUserTitle
   **/
  @ApiModelProperty(value = "")
  public String getErrorUserTitle() {
    return errorUserTitle;
  }
  public void setErrorUserTitle(String errorUserTitle) {
    this.errorUserTitle = errorUserTitle;
  }


  public MibevelApiException errorUserMessage(String errorUserMessage) {
    this.errorUserMessage = errorUserMessage;
    return this;
  }

  /**
   * Get errorUserMessage
   * @return errorUserMessage
   **/
  @ApiModelProperty(value = "")
  public String getErrorUserMessage() {
    return errorUserMessage;
  }
  public void setErrorUserMessage(String errorUserMessage) {
    this.errorUserMessage = errorUserMessage;
  }


  public MibevelApiException traceId(String traceId) {
    this.traceId = traceId;
    return this;
  }

  /**
   * Get traceId
   * @return traceId
   **/
  @ApiModelProperty(value = "")
  public String getTraceId() {
    return traceId;
  }
  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    // Identity shortcut before the field-by-field comparison.
    if (this == o) {
      return true;
    }
    // Exact class check: an instance of a subclass never compares equal, which keeps equals
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MibevelApiException mibevelApiException = (MibevelApiException) o;
    // All six fields must match through NullSafeObjects.equal; evaluation stops at the first
    // mismatch.
    return NullSafeObjects.equal(this.exceptionClass, mibevelApiException.exceptionClass) &&
        NullSafeObjects.equal(this.code, mibevelApiException.code) &&
        NullSafeObjects.equal(this.message, mibevelApiException.message) &&
        NullSafeObjects.equal(this.errorUserTitle, mibevelApiException.errorUserTitle) &&
        NullSafeObjects.equal(this.errorUserMessage, mibevelApiException.errorUserMessage) &&
        NullSafeObjects.equal(this.traceId, mibevelApiException.traceId);
  }

  @Override
  public int hashCode() {
    // Uses the same six fields as equals, so instances that are equal also hash alike.
    return NullSafeObjects.hash(exceptionClass, code, message, errorUserTitle, errorUserMessage, traceId);
  }

  @Override
  public String toString() {
    return "class MibevelApiException {\n" +
        "    exceptionClass: " + toIndentedString(exceptionClass) + "\n" +
        "    code: " + toIndentedString(code) + "\n" +
        "    message: " + toIndentedString(message) + "\n" +
        "    errorUserTitle: " + toIndentedString(errorUserTitle) + "\n" +
        "    errorUserMessage: " + toIndentedString(errorUserMessage) + "\n" +
        "    traceId: " + toIndentedString(traceId) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Needed because the toString call below would throw on a null field such as an absent
    // traceId.
    if (o == null) {
      return "null";
    }
    // A message of "line1\nline2" prints as "line1\n    line2", so the second line starts at the
    // same indent as the field labels.
    return o.toString().replace("\n", "\n    ");
  }

}
