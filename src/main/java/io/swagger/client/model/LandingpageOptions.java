/*
 * Holds four numeric option values for a landing page, mapped to and from JSON by Gson through the
 * @SerializedName keys. Each value can be set through a void setter or a fluent method that
 * returns this, and all four start null. equals, hashCode and toString read the four fields in the
 * same order, so a new option must be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.apache.commons.lang3.ObjectUtils;

public class LandingpageOptions implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Boxed Integer keeps an absent value as null, which equals treats as different from 0.
   */
  @SerializedName("showCategories")
  private Integer showCategories = null;

  @SerializedName("targetWithAddress")
  private Integer targetWithAddress = null;

  @SerializedName("hideInLayer")
  private Integer hideInLayer = null;

  @SerializedName("disableClusterLayer")
  private Integer disableClusterLayer = null;

  /**
   * null prints as the text "null", and each newline inside a value gains four spaces of indent so
   * nested output stays aligned.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  public LandingpageOptions disableClusterLayer(Integer disableClusterLayer) {
    this.disableClusterLayer = disableClusterLayer;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass check: an instance of a subclass is never equal to a plain LandingpageOptions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LandingpageOptions landingpageOptions = (LandingpageOptions) o;
    // Null-safe comparison field by field; for example showCategories null against showCategories
    // 0 gives false, while two instances with all four fields null are equal.
    return ObjectUtils.equals(this.showCategories, landingpageOptions.showCategories)
        && ObjectUtils.equals(this.targetWithAddress, landingpageOptions.targetWithAddress)
        && ObjectUtils.equals(this.hideInLayer, landingpageOptions.hideInLayer)
        && ObjectUtils.equals(this.disableClusterLayer, landingpageOptions.disableClusterLayer);
  }

  /**
   * Disable ClusterLayer
   * @return disableClusterLayer
   **/
  @ApiModelProperty(value = "Disable ClusterLayer")
  public Integer getDisableClusterLayer() {
    return disableClusterLayer;
  }

  /**
   * Hide in Layer
   * @return hideInLayer
   **/
  @ApiModelProperty(value = "Hide in Layer")
  public Integer getHideInLayer() {
    return hideInLayer;
  }

  /**
   * Landingpage Categories
   * @return showCategories
   **/
  @ApiModelProperty(value = "Landingpage Categories")
  public Integer getShowCategories() {
    return showCategories;
  }

  /**
   * Target with Address
   * @return targetWithAddress
   **/
  @ApiModelProperty(value = "Target with Address")
  public Integer getTargetWithAddress() {
    return targetWithAddress;
  }

  @Override
  public int hashCode() {
    // Folds the values in the same order as equals: start at 1, then hash * 31 + value hash for
    // each, with null as 0. With showCategories 1 and the rest null: 1*31+1 = 32, 32*31 = 992,
    // 992*31 = 30752, 30752*31 = 953312; with all four null the result is 31^4 = 923521.
    return ObjectUtils.hashCodeMulti(showCategories, targetWithAddress, hideInLayer, disableClusterLayer);
  }

  public LandingpageOptions hideInLayer(Integer hideInLayer) {
    this.hideInLayer = hideInLayer;
    return this;
  }

  /**
   * Setters and fluent methods write the same fields, so either can be used in any order and the
   * last write wins.
   */
  public void setDisableClusterLayer(Integer disableClusterLayer) {
    this.disableClusterLayer = disableClusterLayer;
  }

  public void setHideInLayer(Integer hideInLayer) {
    this.hideInLayer = hideInLayer;
  }

  public void setShowCategories(Integer showCategories) {
    this.showCategories = showCategories;
  }

  public void setTargetWithAddress(Integer targetWithAddress) {
    this.targetWithAddress = targetWithAddress;
  }

  public LandingpageOptions showCategories(Integer showCategories) {
    this.showCategories = showCategories;
    return this;
  }

  public LandingpageOptions targetWithAddress(Integer targetWithAddress) {
    this.targetWithAddress = targetWithAddress;
    return this;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LandingpageOptions {\n");
    
    // Prints the four options one per line in field order.
    sb.append("    showCategories: ").append(toIndentedString(showCategories)).append("\n");
    sb.append("    targetWithAddress: ").append(toIndentedString(targetWithAddress)).append("\n");
    sb.append("    hideInLayer: ").append(toIndentedString(hideInLayer)).append("\n");
    sb.append("    disableClusterLayer: ").append(toIndentedString(disableClusterLayer)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
