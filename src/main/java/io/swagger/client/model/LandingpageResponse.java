/*
 * Wraps the list of landing pages under the JSON key "landingpages" for Gson to read and write.
 * The list starts as an empty ArrayList, so addLandingpagesItem can append at once, while
 * landingpages and setLandingpages replace the whole list. equals, hashCode and toString all work
 * from that one list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class LandingpageResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Starts empty rather than null, which addLandingpagesItem relies on because it appends without
   * a null check.
   */
  @SerializedName("landingpages")
  private List<Landingpage> landingpages = new ArrayList<Landingpage>();

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  public LandingpageResponse addLandingpagesItem(Landingpage landingpagesItem) {
    // Appends to the held list; after landingpages(null) or setLandingpages(null) this throws
    // NullPointerException.
    this.landingpages.add(landingpagesItem);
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
    LandingpageResponse landingpageResponse = (LandingpageResponse) o;
    // Equal when both lists hold equal pages in the same order, or when both are null.
    return ObjectUtils.equals(this.landingpages, landingpageResponse.landingpages);
  }

  /**
   * Get landingpages
   * @return landingpages
   **/
  @ApiModelProperty(required = true, value = "")
  public List<Landingpage> getLandingpages() {
    // Returns the stored list itself, so changes made through it show up in this object.
    return landingpages;
  }

  @Override
  public int hashCode() {
    // An empty list has hash 1, so a fresh instance hashes to 1 * 31 + 1 = 32.
    return ObjectUtils.hashCodeMulti(landingpages);
  }

  public LandingpageResponse landingpages(List<Landingpage> landingpages) {
    // Keeps the caller's list, not a copy; later addLandingpagesItem calls change that same list.
    this.landingpages = landingpages;
    return this;
  }

  public void setLandingpages(List<Landingpage> landingpages) {
    this.landingpages = landingpages;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LandingpageResponse {\n");
    
    sb.append("    landingpages: ").append(toIndentedString(landingpages)).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
