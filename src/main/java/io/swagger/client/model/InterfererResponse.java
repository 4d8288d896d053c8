/*
 * Wraps the list of Interferer records sent under the JSON key "interferers", with the same Gson
 * mapping, chained and bean-style accessors, equals, hashCode and toString as the single-record
 * model.
 */
package io.swagger.client.model;

import util.NullSafeObjects;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * InterfererResponse
 */
public class InterfererResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Starts as an empty ArrayList so addInterferersItem works on a new instance without first
   * calling a setter.
   */
  @SerializedName("interferers")
  private List<Interferer> interferers = new ArrayList<Interferer>();


  public InterfererResponse interferers(List<Interferer> interferers) {
    // Stores the caller's list itself, so later addInterferersItem calls change that list; after
    // passing null or an unmodifiable list, addInterferersItem throws.
    this.interferers = interferers;
    return this;
  }

  public InterfererResponse addInterferersItem(Interferer interferersItem) {
    this.interferers.add(interferersItem);
    return this;
  }

  /**
   * Get interferers
   * @return interferers
   **/
  @ApiModelProperty(required = true, value = "")
  public List<Interferer> getInterferers() {
    return interferers;
  }
  public void setInterferers(List<Interferer> interferers) {
    this.interferers = interferers;
  }



  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InterfererResponse interfererResponse = (InterfererResponse) o;
    return NullSafeObjects.equal(this.interferers, interfererResponse.interferers);
  }

  @Override
  public int hashCode() {
    return NullSafeObjects.hash(interferers);
  }

  @Override
  public String toString() {
    // The list's own toString output is passed through toIndentedString, so every line of each
    // nested Interferer is shifted four spaces to sit inside this block.
    return "class InterfererResponse {\n" +
        "    interferers: " + toIndentedString(interferers) + "\n" +
        "}";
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
